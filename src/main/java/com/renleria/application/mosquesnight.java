/*
 * Shows a bundled PDF asset in a dark-themed reader screen and remembers the last page viewed.
 * onCreate styles the status bar and toolbar, wires the back arrow, then calls
 * addListenerOnButton, which loads the PDF at the page stored under "intkey" in the "mosques"
 * preferences and sets up floating buttons that reload it in another layout or leave the screen.
 * Page changes reach onPageChanged, which updates the title button and writes the page back, so
 * the next load resumes there. The back arrow, back key, day-mode and home buttons first show the
 * interstitial ad if one is loaded and leave only after it closes.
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

/**
 * Implements the PDF viewer listener interfaces so this activity itself can be passed to
 * onPageChange in every load call.
 */
public class mosquesnight extends  Activity implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Asset name read by every fromAsset call, so all four layouts always show this same document.
     */
    public static final String pdffile = "mosques.pdf";
    /**
     * Shared editor used by onPageChanged; it is assigned in addListenerOnButton before the first
     * load, so it is non-null by the time any page change arrives.
     */
    SharedPreferences.Editor edit;
    SharedPreferences sharePref;
    final Context context = this;
    /**
     * Zero-based index of the current page, read from preferences before each load and updated on
     * every page change.
     */
    int pageNumber = 0;
    FloatingActionButton fab;
    PDFView pdfView;
    public FloatingActionMenu menu;
    private AdRequest adRequest;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the toolbar, buttons and
        // PDF view would not be found.
        setContentView(R.layout.mainreadinglayoutnight);

        Window window = getWindow();

// draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor( getResources().getColor(R.color.lightblack));

        // Runs after setContentView because it looks up the toolbar to apply the title and colors
        // passed in the launching intent.
        setUserChanges(getIntent());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close listener is attached after show(); when the ad closes it requests a
                // fresh ad so a later exit can show one again, then finishes. With no ad ready the
                // screen closes at once.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            finish();
                        }
                    });
                } else {
                    finish();
                }

            }
        });


        // This must run after setContentView, because it finds the reader views and loads the PDF.
        // The interstitial is only used on click, so creating it afterwards is fine.
        addListenerOnButton();



        // Banner ad in the reading layout; it loads independently of the interstitial used on
        // exit.
        final AdView mAdView = (AdView) this.findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        // The interstitial is built here with its unit id from resources and starts loading
        // immediately, so isLoaded() can be true by the time the user leaves.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }



    /**
     * Wires the five floating buttons and performs the first PDF load. The three layout buttons
     * each re-read the saved page and reload the same asset with different scrolling options,
     * passing this activity as the page-change listener.
     */
    public  void addListenerOnButton() {

        // Captured so the anonymous listeners can build intents, since inside them this refers to
        // the listener, not the activity.
        final Context context = this;

        // Code for Interstitial Ad




        FloatingActionButton fab=findViewById(R.id.gotodaymode);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);

                            // Opens the day-mode reader and finishes this one, so back from there
                            // does not return to the night view.
                            Intent intent = new Intent(context, mosques.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(context, mosques.class);
                    startActivity(intent);
                    finish();
                }
            }

        });

        // The same local variable is reused for each button after its listener is set.
        fab=findViewById(R.id.gohome);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // Goes to the drawer screen and finishes this activity, with the same
                            // ad-first order as the other exits.
                            Intent intent = new Intent(context, drawer.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(context, drawer.class);
                    startActivity(intent);
                    finish();
                }
            }

        });

        // Horizontal paged layout: swipeHorizontal with pageFling moves one page per fling.
        fab=findViewById(R.id.paginatedview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Preferences are re-read on each click so the reload resumes at the latest saved
                // page; if the user stopped on index 4, intkey holds 4 and defaultPage(4) opens
                // the fifth page.
                sharePref = getSharedPreferences("mosques", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();


                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = findViewById(R.id.pdfView);

                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)


                        .defaultPage(pageNumber)
                        .onPageChange( mosquesnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .linkHandler(null)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(mosquesnight.this) )
                        .enableAntialiasing(true)
                        .load();


            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button mbutton = findViewById(R.id.titlebutton);
                mbutton.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber); // value to store
                edit.commit();
            }

        });


        // Vertical paged layout: same options as the horizontal one but without swipeHorizontal,
        // so pages fling top to bottom.
        final FloatingActionButton verticalpaginated=findViewById(R.id.verticalpaginated);
        verticalpaginated.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                sharePref = getSharedPreferences("mosques", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();


                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = findViewById(R.id.pdfView);


                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)


                        .defaultPage(pageNumber)
                        .onPageChange( mosquesnight.this)
                        .pageFling(true)
                        .nightMode(true)
                        .linkHandler(null)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlernight(mosquesnight.this) )
                        .enableAntialiasing(true)
                        .load();

            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button mbutton = findViewById(R.id.titlebutton);
                mbutton.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber); // value to store
                edit.commit();
            }


        });

        // Continuous scrolling layout: no pageFling and pageSnap(false), so the view can rest
        // between page boundaries.
        fab=findViewById(R.id.scrollingview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                sharePref = getSharedPreferences("mosques", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();


                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = findViewById(R.id.pdfView);


                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange( mosquesnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .linkHandler(null)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(mosquesnight.this) )
                        .enableAntialiasing(true)
                        .load();



            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button mbutton = findViewById(R.id.titlebutton);
                mbutton.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber); // value to store
                edit.commit();
            }

        });


        // Initial load when the screen opens, at the saved page with vertical scrolling and the
        // viewer's default snapping.
        sharePref = getSharedPreferences("mosques", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();


        pageNumber = sharePref.getInt("intkey", 0);
        pdfView = findViewById(R.id.pdfView);

        pdfView.fromAsset(pdffile)
                .enableDoubletap(true)
                .enableSwipe(true)


                .defaultPage(pageNumber)
                .onPageChange( mosquesnight.this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .linkHandler(null)
                .enableAnnotationRendering(true)
                .nightMode(true)

                .scrollHandle(new DefaultScrollHandlernight(mosquesnight.this))
                .enableAntialiasing(true)
                .load();







    }

    /**
     * Required by OnLoadCompleteListener; nothing is done when loading ends.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * The viewer reports zero-based pages, so the title adds one: page 0 of 12 shows "Page Number
     * 1 / 12". The zero-based value is stored because defaultPage reads it back unchanged, and
     * commit writes it synchronously before returning.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        Button mbutton = findViewById(R.id.titlebutton);
        mbutton.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
        edit.putInt("intkey", pageNumber); // value to store
        edit.commit();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // On each finger-down the floating menu is told to close on outside touches; this runs
        // before super dispatches the event, so the setting is in place when the touch reaches the
        // views.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Applies optional intent extras toolbar_title, toolbar_title_color and toolbar_bg_color,
     * falling back to the mosques string, white and black. The fallbacks turn a resolved color int
     * into a hex string with "#" and parse it back; white 0xFFFFFFFF becomes "#ffffffff".
     */
    private void setUserChanges(Intent intent) {
        // Set toolBar New Title
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null
                    && intent.getExtras().containsKey("toolbar_title") ?
                    intent.getExtras().getString("toolbar_title") : getString(R.string.mosques));

            //Set toolbar new title color
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor((intent.getExtras() != null
                    && intent.getExtras().containsKey("toolbar_title_color") ?
                    Color.parseColor(intent.getExtras().getString("toolbar_title_color")) :
                    Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white)))));

            //Set toolbar background color
            (findViewById(R.id.toolbar)).setBackgroundColor(intent.getExtras() != null
                    && intent.getExtras().containsKey("toolbar_bg_color") ?
                    Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) :
                    Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
        } catch (Exception ex) {
            // Color.parseColor throws on a malformed color string; the exception is only printed,
            // so the screen still opens, but any setting after the failing one is not applied.
            ex.printStackTrace();
        }


    }
    /**
     * The system back key follows the same order as the toolbar arrow: show a loaded interstitial,
     * reload and finish when it closes, or finish at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener(){
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
