/*
 * Shows a bundled PDF asset in night mode and remembers the last page viewed in the private
 * preferences file "sixkalima" under the key "intkey". On creation the toolbar is styled from
 * intent extras, the floating buttons are wired, and the PDF opens at the saved page. Each layout
 * button reloads the PDF from that same saved page, so switching layouts keeps the reader's place.
 * Page-change callbacks from the viewer go to onPageChanged, which updates the title button and
 * saves the page through the shared edit field, so edit must be set before any load. Leaving the
 * screen shows a loaded interstitial first and finishes only after it closes.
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

public class sixkalimanight extends Activity implements OnPageChangeListener, OnLoadCompleteListener  {
    /**
     * Asset path passed to every fromAsset call, so all layouts render the same document.
     */
    public static final String pdffile = "sixkalima.pdf";

    PDFView pdfView;
    /**
     * Zero-based index of the current page; it is read from preferences before each load and
     * overwritten on every page change.
     */
    int pageNumber = 0;
    SharedPreferences sharePref;
    /**
     * Editor shared by the load paths and onPageChanged; each load path assigns it before calling
     * load, so the activity's page callback finds it set.
     */
    SharedPreferences.Editor edit;


    FloatingActionButton fab;
    public FloatingActionMenu menu;
    final Context context = this;
    /**
     * Created in onCreate after the button listeners are wired; the listeners touch it only when
     * clicked, which happens after onCreate has created it.
     */
    private InterstitialAd interstitial;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayoutnight);
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour takes effect only when the window draws system bar backgrounds and
        // is not translucent, which is why the two flag changes come first.
        w.setStatusBarColor(getResources().getColor(R.color.lightblack));

        // Applies the title and colours from the launching intent before the navigation icon and
        // its listener are added.
        setUserChanges(getIntent());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an interstitial ready, finishing is deferred to onAdClosed, which also
                // requests the next ad; otherwise the screen closes at once.
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            finish();
                        }
                    });
                }else{
                    finish();}
            }
        });

        // Wires the floating buttons and performs the first PDF load; the interstitial is used
        // only inside click handlers, so creating it further down is enough.
        addListenerOnButton();



        AdView adView = (AdView) this.findViewById(R.id.bannerad);
        // The banner gets its own request, tagged with a request agent, separate from the
        // interstitial request.
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The ad unit id comes from a string resource and is set before loadAd.
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(adRequest);


    }

    public void addListenerOnButton() {
        // Shadows the context field; the click handlers below use it to build explicit intents.
        final Context context = this;

        FloatingActionButton gotodaymode = (FloatingActionButton) findViewById(R.id.gotodaymode);
        gotodaymode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same deferral as the back arrow: with a loaded ad, the sixkalima screen opens
                // only after the ad closes and this screen then finishes; without one it switches
                // immediately.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            Intent i = new Intent(context, sixkalima.class);
                            startActivity(i);
                            finish();

                        }
                    });
                } else {
                    Intent i = new Intent(context, sixkalima.class);
                    startActivity(i);
                    finish();


                }
            }
        });

        FloatingActionButton gohome = (FloatingActionButton) findViewById(R.id.gohome);
        gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Returns to the drawer screen, first waiting for a loaded interstitial to close.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            Intent i = new Intent(context, drawer.class);
                            startActivity(i);
                            finish();

                        }
                    });
                } else {
                    Intent i = new Intent(context, drawer.class);
                    startActivity(i);
                    finish();


                }
            }
        });



        FloatingActionButton paginatedview = (FloatingActionButton) findViewById(R.id.paginatedview);
        paginatedview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Re-reads the saved page so the horizontal layout opens where the reader left off
                // in any earlier layout.
                sharePref = getSharedPreferences("sixkalima",
                        Activity.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Horizontal paged layout: swipeHorizontal together with pageFling moves one page
                // per swipe, and pages are fitted to the view width.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalimanight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(sixkalimanight.this))
                        .enableAntialiasing(true)
                        .load();
            }


            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }


        });

        FloatingActionButton verticalpaginated = (FloatingActionButton) findViewById(R.id.verticalpaginated);
        verticalpaginated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                sharePref = getSharedPreferences("sixkalima",
                        Activity.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Vertical layout with pageFling, so a fling settles on a single page; it differs
                // from the horizontal button only in leaving out swipeHorizontal.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalimanight.this)
                        .pageFling(true)
                        .nightMode(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlernight(sixkalimanight.this))
                        .enableAntialiasing(true)
                        .load();
            }


            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });


        FloatingActionButton scrollingview = (FloatingActionButton) findViewById(R.id.scrollingview);
        scrollingview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePref = getSharedPreferences("sixkalima",
                        Activity.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);


                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Continuous scrolling: pageSnap(false) lets a page stop part-way instead of
                // settling on a page edge.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalimanight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(sixkalimanight.this))
                        .enableAntialiasing(true)
                        .load();
            }


            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s",  "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        // The startup load uses the same preferences file and key as the buttons and defaults to
        // page 0 when nothing has been saved.
        sharePref =getSharedPreferences("sixkalima",
                Activity.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber =sharePref.getInt("intkey",0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The default layout scrolls vertically and continuously without pageFling; this activity
        // is passed as the page listener, so onPageChanged below receives the updates.
        pdfView.fromAsset(pdffile)
                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .nightMode(true)
                .scrollHandle(new DefaultScrollHandlernight(this))
                .enableAntialiasing(true)
                .load();

    }


    /**
     * Receives the viewer's zero-based page and the total page count; for page 0 of a 12-page file
     * the title button reads "Page Number 1 / 12". commit writes the page synchronously, so it is
     * stored even if the activity finishes right afterwards.
     */
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        ((Button)findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
        edit.putInt("intkey", pageNumber);
        edit.commit();
    }

    //TouchEvent on FloatingActionMenu
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down the floating menu is set to close on outside touches; the event is
        // then passed on unchanged, so the PDF view and buttons still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }

        return super.dispatchTouchEvent(event);
    }

    public void loadComplete(int nbPages) {
    }

    //Applies the toolbar title and colours passed in the intent extras
    private void setUserChanges(Intent intent) {
        try{

            // Each extra is optional; a missing key falls back to the string-resource title, white
            // title text or a black background.
            if (intent.getExtras() != null && (intent.getExtras().containsKey("toolbar_title"))) {
                ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras().getString("toolbar_title"));
            } else {
                ((Toolbar) findViewById(R.id.toolbar)).setTitle(getString(R.string.sixkalima));
            }
            if (intent.getExtras() != null && (intent.getExtras().containsKey("toolbar_title_color"))) {
                ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(Color.parseColor(intent.getExtras().getString("toolbar_title_color")));
            } else {
                ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            }
            if (intent.getExtras() != null && (intent.getExtras().containsKey("toolbar_bg_color"))) {
                findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(intent.getExtras().getString("toolbar_bg_color")));
            } else {
                findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
            }
        }catch (Exception e){
            // A malformed colour extra makes parseColor throw; the catch logs it and the later
            // steps are skipped, so the title may be set while the colours keep their layout
            // values.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar arrow: with a loaded ad it shows the ad and finishes once
        // it closes, otherwise it finishes immediately.
        if (interstitial.isLoaded())
        {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    finish();
                }
            });
        }else{
            finish();}
    }
}
