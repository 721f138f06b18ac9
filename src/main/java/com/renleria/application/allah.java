/*
 * PDF reader for the bundled asset 99namesofAllah.pdf that reopens at the last page read. The page
 * is kept under "intkey" in the "allah" preferences and is written back on each page change
 * through the shared editor. addListenerOnButton wires the floating menu and also performs the
 * first load. Each of its layout buttons reloads the same PDF in another swipe mode, starting from
 * the saved page. Leaving the screen through the toolbar arrow, the back key, the night-mode
 * button or the home button shows a loaded interstitial first and moves on once it closes, or
 * moves on at once when none is ready.
 */
package com.renleria.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renleria.application.drawer.drawer;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class allah extends Activity implements OnPageChangeListener,OnLoadCompleteListener {


    /**
     * Shared by every load and by onPageChanged; edit is assigned before the first load, so each
     * page change has an editor to write to.
     */
    SharedPreferences sharePref;
    SharedPreferences.Editor edit;
    PDFView pdfView;
    public static final String pdffile = "99namesofAllah.pdf";
    /**
     * Zero-based page index, also stored in preferences.
     */
    int pageNumber = 0;
    public FloatingActionMenu menu;
    /**
     * The activity itself, used by the anonymous listeners to build their intents.
     */
    final Context context = this;
    FloatingActionButton fab;
    private com.google.android.gms.ads.AdRequest adRequest;
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainreadinglayout);

        Window window = this.getWindow();

        // Drawing system bar backgrounds and clearing the translucent flag are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(getResources().getColor(R.color.namsofAllahdark));

        // Runs before the toolbar is given its icon, and only sets title and colors, so the two
        // don't overlap.
        setUserChanges(getIntent());

        //back arrow icon
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon( ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad listener is attached once the ad has been shown; its onAdClosed loads the
                // next ad and then finishes.
                if(interstitial.isLoaded()){
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            AdRequest addRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(addRequest);
                            finish();
                        }
                    });

                }else{
                    finish();
                }
            }
        });
        // This runs before interstitial is assigned below. That still works because the click
        // handlers read the field only when tapped.
        addListenerOnButton();

        AdView mAdView;

        mAdView = (AdView) findViewById(R.id.bannerad);

        // The banner ad has its own request carrying a request agent tag. This local shadows the
        // adRequest field, so the assignment a few lines down also goes to the local.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mAdView.loadAd(adRequest);

        adRequest=new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitial = new InterstitialAd(allah.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        //Load Ad Requesst
        interstitial.loadAd(adRequest);

    }

    /**
     * Sets the handlers for the floating menu buttons, then opens the PDF at the saved page. Each
     * layout button reads the saved page again at tap time, so switching modes keeps the reading
     * position.
     */
    public void addListenerOnButton() {

        ////////////Going to Night Mode////////////
        fab = (FloatingActionButton)findViewById(R.id.gotonightmode);
        // Opens the night-mode reader and finishes this one, after the interstitial closes if one
        // was loaded.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(interstitial.isLoaded()){
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            AdRequest addRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(addRequest);
                            Intent i = new Intent(context, allahnight.class);
                            startActivity(i);
                            finish();
                        }
                    });

                }else{
                    Intent i = new Intent(context, allahnight.class);
                    startActivity(i);
                    finish();
                }


            }

        });

        ////////////Going to Main Menu////////////
        fab = (FloatingActionButton)findViewById(R.id.gohome);
        // Returns to the drawer activity and finishes this reader, with the same ad gating as the
        // night-mode button.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(interstitial.isLoaded()){
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            AdRequest addRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(addRequest);
                            Intent i = new Intent(context, drawer.class);
                            startActivity(i);
                            finish();
                        }
                    });

                }else{
                    Intent i = new Intent(context, drawer.class);
                    startActivity(i);
                    finish();
                }


            }

        });
        

        ////////////Paginated View////////////
        fab = (FloatingActionButton)findViewById(R.id.paginatedview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Preferences file "allah" in private mode. The key "intkey" holds the last
                // 0-based page, with 0 on first launch.
                sharePref = getSharedPreferences("allah", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Horizontal swipe with page fling, fitting each page to the view width.
                pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber)
                        .onPageChange(allah.this).pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true).enableAnnotationRendering(true).swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlenew(allah.this)).enableAntialiasing(true).load();



            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button tView = (Button) findViewById(R.id.titlebutton);

                tView.setText(String.format("%s %s / %s", "Page Number",page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }



            });

        ////////////Vertical Paginated View////////////
        fab = (FloatingActionButton)findViewById(R.id.verticalpaginated);
        // Vertical layout with page fling; swipeHorizontal is not set here.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                sharePref = getSharedPreferences("allah", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber)
                        .onPageChange(allah.this)
                        .pageFling(true).pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlenew(allah.this)).enableAntialiasing(true).load();



            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button tView = (Button) findViewById(R.id.titlebutton);

                tView.setText(String.format("%s %s / %s", "Page Number",page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }



        });

        ////////////Scrolling View////////////
        fab = (FloatingActionButton)findViewById(R.id.scrollingview);
        // Continuous vertical scrolling: pageSnap(false) lets the view stop between pages.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                sharePref = getSharedPreferences("allah", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber)
                        .onPageChange(allah.this).pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true).pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(allah.this)).enableAntialiasing(true).load();
                                                                   }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button tView = (Button) findViewById(R.id.titlebutton);

                tView.setText(String.format("%s %s / %s", "Page Number",page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        //default scrolling view, resumed at the saved page
        sharePref = getSharedPreferences("allah", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // Same settings as the scrolling button, and onPageChange(this) registers the activity's
        // own onPageChanged, so position is saved from the very first page shown.
        pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber)
                .onPageChange(this).pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true).pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(this)).enableAntialiasing(true).load();




    }

    @Override
    public void loadComplete(int i) {
        ////////////On Complete Loading////////////



    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Stores the new page and shows it one-based. For page 4 of 10 the title button reads
        // "Page Number 5 / 10". commit writes synchronously, so the next load's getInt sees it at
        // once.
        pageNumber = page;
        Button tView = (Button) findViewById(R.id.titlebutton);

        tView.setText(String.format("%s %s / %s", "Page Number",page + 1, pageCount));
        edit.putInt("intkey", pageNumber);
        edit.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Re-arms close-on-outside-touch for the floating menu on each press. The event is still
        // passed to super so the PDF and buttons receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Same toolbar styling from extras as the wallpaper screen, defaulting to the namesofAllah
     * title and color. A color string that won't parse stops at the catch.
     */
    private void setUserChanges(Intent intent) {
        try {
            ((Toolbar)findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.namesofAllah));
            ((Toolbar)findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this,android.R.color.white))));
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null &&  intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this,R.color.namsofAllah))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same ad gate as the toolbar arrow. When no ad is loaded the
        // activity finishes at once.
        if(interstitial.isLoaded()){
            interstitial.show();
            interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    AdRequest addRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(addRequest);
                    finish();
                }
            });

        }else{
            finish();
        }
    }
}
