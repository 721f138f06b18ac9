/*
 * Shows the same PDF asset as the day reader in night mode, with a dark status bar and toolbar and
 * the night scroll handle. onCreate sets up the window and toolbar and calls addListenerOnButton,
 * which wires the menu and performs the first load at the page stored under "intkey".
 * onPageChanged then saves every page turn back to that key. Menu buttons either reload the
 * PDFView in another paging style or leave for the day reader or the drawer screen. Each way out
 * shows the interstitial first when one is loaded and finishes once it is closed.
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
 * The activity is passed to onPageChange, so the viewer calls its onPageChanged on each page turn.
 */
public class azannight extends Activity implements OnPageChangeListener,  OnLoadCompleteListener {
    final Context context = this;
    /**
     * Zero-based page index, set from preferences before each load and updated on each page turn.
     */
    int pageNumber = 0;
    SharedPreferences sharePref;
    /**
     * Shared editor for page saves; every load path assigns it before calling load(), so page
     * callbacks never run before it is set.
     */
    SharedPreferences.Editor edit;
    /**
     * Same asset name as the day reader, so both readers display one document.
     */
    public static final String pdffile = "azan.pdf";
    PDFView pdfView;
    private AdRequest adRequest;
    /**
     * Built only after addListenerOnButton has attached the click listeners that read it; those
     * listeners run on later clicks, when it is already assigned.
     */
    private InterstitialAd interstitial;
    FloatingActionButton fab;
    public FloatingActionMenu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mainreadinglayoutnight);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar-background flag and the cleared translucent flag are both required for the dark
        // status bar color to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.lightblack));
        // Needs the layout set just above, since it finds the toolbar by id.
        setUserChanges(getIntent());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an ad ready, the activity stays open until onAdClosed, which requests a new
                // ad and then finishes; without one it finishes immediately.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            finish();
                        }

                    });

                } else {

                    finish();
                }
            }
        });
        // The first PDF load happens inside this call, before the ads are set up.
        addListenerOnButton();
        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest bannerRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(bannerRequest);
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(azannight.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));

        interstitial.loadAd(adRequest);
    }

    /**
     * This wires the night menu buttons and then loads the PDF from the page saved under "intkey"
     * in the "azan" preferences.
     */
    public void addListenerOnButton() {
        final Context context = this;
        // The fab field is overwritten for each button; the listeners stay attached to their own
        // buttons.
        fab = (FloatingActionButton) findViewById(R.id.gotodaymode);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // The day-mode button opens azan.class and then finishes this
                            // activity.
                            Intent intent = new Intent(context, azan.class);
                            startActivity(intent);


                            azannight.this.finish();
                        }

                    });

                } else {
                    // Without a ready ad, the switch to the day reader happens at once.
                    Intent intent = new Intent(context, azan.class);
                    startActivity(intent);
                    azannight.this.finish();
                }






            }

        });

        // Home opens the drawer screen and finishes this reader, either after the ad closes or
        // immediately.
        fab = (FloatingActionButton) findViewById(R.id.gohome);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            Intent intent = new Intent(context, drawer.class);
                            startActivity(intent);


                            azannight.this.finish();
                        }

                    });

                } else {
                    Intent intent = new Intent(context, drawer.class);
                    startActivity(intent);
                    azannight.this.finish();
                }

            }

        });

        fab = (FloatingActionButton) findViewById(R.id.paginatedview);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The page position comes from the "azan" preferences, so the day and night
                // readers share one saved page.
                sharePref = azannight.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                // With no saved value, getInt returns 0 and the document opens at its first page.
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // Horizontal swiping with page fling shows one page per swipe, with night-mode
                // rendering and the width-fit policy.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azannight.this)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .pageFling(true)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(azannight.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey",pageNumber);
                edit.commit();
            }

        });
        fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePref = azannight.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // No swipeHorizontal here, so pages stack vertically while still flinging one page
                // at a time.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azannight.this)
                        .pageFling(true)
                        .nightMode(true)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlernight(azannight.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey",pageNumber);
                edit.commit();

            }
        });
        fab = (FloatingActionButton) findViewById(R.id.scrollingview);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sharePref = azannight.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // pageSnap(false) lets scrolling stop anywhere instead of settling on a page edge.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azannight.this)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(azannight.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey",pageNumber);
                edit.commit();
            }



        });

        // Initial load from onCreate; it sets neither pageSnap nor pageFling, so those follow the
        // viewer's defaults.
        sharePref = azannight.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
        edit = sharePref.edit();

        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);
        pdfView = (PDFView)findViewById( R.id.pdfView );
        pdfView.fromAsset( pdffile )
                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .pageFitPolicy( FitPolicy.WIDTH )
                .enableAnnotationRendering(true)
                .nightMode(true)
                .scrollHandle(new DefaultScrollHandlernight(this))
                .enableAntialiasing(true)
                .load();

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The label adds one to the zero-based page, e.g. page 4 of 20 shows "Page Number 5 / 20".
        // commit() stores the value synchronously before returning.
        pageNumber = page;
        ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number",page+1, pageCount));
        edit.putInt("intkey",pageNumber);
        edit.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down the floating menu is told to close on outside touches, and the event
        // then goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu)  findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Toolbar title, title color and background come from intent extras when present, otherwise
     * from resources; the night fallback background is the Black color resource.
     */
    private void setUserChanges(Intent intent) {
        // A malformed color string makes Color.parseColor throw, and the catch skips every
        // remaining setting in the block. The fallback colors go through hex, e.g. opaque white
        // 0xFFFFFFFF becomes "#ffffffff" and parses back unchanged.
        try {
            //Title
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.azan));
            //Title Color
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor( "#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));

            //Toolbar
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // Back follows the same rule as the toolbar arrow: finish after the ad closes, or at once
        // when none is loaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    azannight.this.finish();
                }

            });

        } else {

            azannight.this.finish();
        }


    }


    /**
     * Required by OnLoadCompleteListener; the body is empty.
     */
    @Override
    public void loadComplete(int i) {

    }
}
