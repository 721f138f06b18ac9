/*
 * Shows the bundled mosques.pdf asset in a PDFView and keeps the reader's place. Each page change
 * is written to the private preferences file "mosques" under "intkey", and each load reads that
 * value back as its starting page. onCreate styles the status bar and toolbar, wires the buttons
 * and performs the first load, then starts a banner ad and loads an interstitial. The floating
 * buttons reload the same PDF in horizontal paging, vertical paging or continuous scrolling mode.
 * Leaving by back key, toolbar arrow, home button or night-mode button shows the interstitial
 * first when one is loaded and moves on only after it closes; otherwise it moves on at once.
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
 * Every load passes this activity to onPageChange, so its own onPageChanged is the one PDFView
 * calls to update the title button and save the page.
 */
public class mosques extends Activity implements OnPageChangeListener, OnLoadCompleteListener{

    /**
     * Asset name passed to fromAsset on every load, so all three modes and the first load show the
     * same file.
     */
    public static final String pdffile = "mosques.pdf";
    /**
     * Assigned at the end of onCreate, after the listeners that use it are registered; those
     * handlers read it only when a click or back press happens, by which time it is set.
     */
    private InterstitialAd interstitial;
    FloatingActionButton fab;
    final Context context = this;
    public FloatingActionMenu menu;
    /**
     * Editor for the "mosques" preferences; first set near the end of addListenerOnButton, before
     * the first load, and onPageChanged needs it to be non-null.
     */
    SharedPreferences.Editor edit;
    SharedPreferences sharePref;
    PDFView pdfView;
    /**
     * Zero-based page index, as PDFView reports it; 0 is the first page and also the default when
     * nothing has been saved yet.
     */
    int pageNumber = 0;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainreadinglayout);

        // Drawing system bar backgrounds has to be enabled for the setStatusBarColor call below to
        // take effect.
        Window window = this.getWindow();


        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // set the status bar color
        window.setStatusBarColor(this.getResources().getColor(R.color.mosquesdark));

        // Runs before the navigation icon and listener are set, so a bad color extra only affects
        // the title and colors.
        setUserChanges(getIntent());




        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded interstitial the screen closes at once; with one, finish is
                // deferred to onAdClosed.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // The close listener is attached right after show; when the ad closes it
                    // requests the next interstitial, then finishes.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                            interstitial.loadAd(adRequest);
                            finish();
                        }

                    });
                }
                else {
                    finish();
                }
            }
        });

        // Also performs the first PDF load from the saved page, so it must run after
        // setContentView for findViewById to return the views.
        addListenerOnButton();

        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest bannerRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(bannerRequest);
        // Separate request for the interstitial; the banner above uses its own request with a
        // request agent set.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(adRequest);
    }
        // add button listener
    public void addListenerOnButton() {

        // The fab field is reused for each button; each listener is attached before the field is
        // reassigned, so every button keeps its own handler.
        fab = (FloatingActionButton) findViewById(R.id.gotonightmode);

        final Context context = this;

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                            interstitial.loadAd(adRequest);
                            // Night mode opens as a new activity and this one finishes, so it is
                            // removed from the back stack.
                            Intent intent = new Intent(context, mosquesnight.class);
                            startActivity(intent);
                            finish();
                        }


                    });

                } else {

                    Intent intent = new Intent(context, mosquesnight.class);
                    startActivity(intent);
                    finish();

                }

            }

        });


        // Home button follows the same ad-then-navigate pattern, opening the drawer activity and
        // finishing this one.
        fab = (FloatingActionButton) findViewById(R.id.gohome);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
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


        fab = (FloatingActionButton) findViewById(R.id.paginatedview);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each mode re-reads the saved page and takes a fresh editor, so switching modes
                // resumes at the page the reader was on.
                sharePref = getSharedPreferences("mosques", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Horizontal paging: pages are laid side by side and swiped horizontally, each
                // fitted to the view's width.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .onPageChange(mosques.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .linkHandler(null)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlenew(mosques.this))
                        .enableAntialiasing(true)
                        .load();
            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                final Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sharePref = getSharedPreferences("mosques", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Vertical layout, because swipeHorizontal is left unset, with the same fling and
                // width-fit settings as the horizontal mode.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .onPageChange(mosques.this)
                        .pageFling(true)
                        .linkHandler(null)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlenew(mosques.this))
                        .enableAntialiasing(true)
                        .load();
            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                final Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        fab = (FloatingActionButton) findViewById(R.id.scrollingview);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sharePref = getSharedPreferences("mosques", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);
                // Continuous scrolling: pageSnap(false) lets the view stop between pages instead
                // of aligning to a page edge.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .linkHandler(null)
                        .onPageChange(mosques.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(mosques.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                final Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }
        });

        // Runs once during onCreate, opening the preferences and editor before the first load so
        // onPageChanged can save from the first page event onward.
        sharePref = getSharedPreferences("mosques", MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The first load uses the same continuous-scroll settings as the scrolling button,
        // starting at the saved page.
        pdfView.fromAsset(pdffile)
                .enableDoubletap(true)
                .enableSwipe(true) // allows to block changing pages using swipe
                .defaultPage(pageNumber)
                .linkHandler(null)
                .onPageChange(this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(this))
                .enableAntialiasing(true)
                .load();


    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Called by PDFView on every page change in any mode; e.g. page 0 of a 12-page file shows
        // "Page Number 1 / 12" and stores 0.
        pageNumber = page;
        final Button button = (Button) findViewById(R.id.titlebutton);
        button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
        edit.putInt("intkey", pageNumber);
        // commit writes to storage before returning, and it runs on every page change, so the
        // stored page always matches the last page shown.
        edit.commit();
    }

    @Override
    public void loadComplete(int nbPages) {


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the floating menu is set to close on outside touches; the event then
        // continues to normal dispatch, so the PDF and buttons still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the toolbar title, text color and background color from the optional extras
     * "toolbar_title", "toolbar_title_color" and "toolbar_bg_color", falling back to the mosques
     * string, white and the mosques color. Default colors are turned into hex and parsed back,
     * e.g. white 0xFFFFFFFF becomes "#ffffffff".
     */
    private void setUserChanges(final Intent intent) {

        // Color.parseColor throws on a string it cannot read; the catch logs it and any later
        // setters are skipped, so a bad title color also leaves the background unset.
        try {

            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.mosques));

            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(
                    intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ?

                            Color.parseColor(intent.getExtras().getString("toolbar_title_color")) :

                            Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));

            (findViewById(R.id.toolbar)).setBackgroundColor(
                    intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ?

                            Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) :

                            Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.mosques))));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // Back follows the same rule as the toolbar arrow: show the ad if one is loaded and finish
        // after it closes, otherwise finish at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                    interstitial.loadAd(adRequest);
                    finish();
                }

            });
        }

        else{

            finish();
        }


    }

}
