/*
 * Shows the bundled PDF asset in night mode, reopening it at the page saved in SharedPreferences
 * and saving each new page as the reader moves. The activity is the PDF view's page-change
 * listener, so every load path shares the same page counter, preference editor and title button.
 * Floating buttons reload the same document in a horizontal paged, vertical paged or continuous
 * scrolling layout, or go to the day-mode reader or the drawer screen. Leaving by the toolbar
 * arrow, the back key or either navigation button first shows a loaded interstitial ad and only
 * acts once the ad is closed.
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
 * The activity registers itself through onPageChange on every load, so its own onPageChanged below
 * is the one the PDF view calls.
 */
public class mainreadingnight extends Activity implements OnPageChangeListener, OnLoadCompleteListener {

    final Context context = this;

    /**
     * Asset name used by every fromAsset call, so all layouts open the same document.
     */
    public static final String pdffile = "tajweed.pdf";

    PDFView pdfView;
    /**
     * Zero-based page index, read from preferences before each load and overwritten on every page
     * change.
     */
    int pageNumber = 0;

    /**
     * Shared by all load paths and onPageChanged; edit is assigned before each load, so page
     * changes always have an editor to write to.
     */
    SharedPreferences sharePref;
    SharedPreferences.Editor edit;

    /**
     * Created at the end of onCreate; click listeners and onBackPressed read it only after
     * onCreate has returned.
     */
    private InterstitialAd interstitial;

    private AdRequest adRequest;

    FloatingActionButton fab;
    public FloatingActionMenu menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, or the casts and calls on
        // findViewById results fail.
        setContentView(R.layout.mainreadinglayoutnight);



        // colour status bar
        Window window = this.getWindow();

        // The status bar colour only shows when the window draws system bar backgrounds and the
        // translucent status flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.lightblack));


        //Theme
        setUserChanges(getIntent());

        // Navigation arrow in the toolbar, using the context field as the drawable source.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready it is shown first, and leaving waits for onAdClosed, which
                // also starts loading the next ad; without a ready ad the screen closes at once.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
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








        // Wires the floating buttons and performs the first PDF load, which is also where
        // sharePref and edit first get their values.
        addListenerOnButton();



        // Banner ad loaded with its own request, independent of the interstitial.
        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        mAdView.loadAd(adRequest);


        // The first interstitial starts loading here; until it arrives, isLoaded returns false and
        // every exit path skips the ad.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }


    /**
     * Attaches one listener per floating button, then loads the PDF in the default vertical layout
     * at the saved page.
     */
    public void addListenerOnButton() {

        // Local copy of the activity used to build intents inside the anonymous listeners.
        final Context context = this;

        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.gotodaymode);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Switching to day mode starts the day reader and finishes this one, after the ad
                // closes if one was shown.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            Intent intent = new Intent(context, mainreading.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else {
                    Intent intent = new Intent(context, mainreading.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same ad-then-leave pattern, but the target is the drawer screen.
        button = (FloatingActionButton) findViewById(R.id.gohome);

        // add button listener
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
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

        button = (FloatingActionButton) findViewById(R.id.paginatedview);

        // add button listener
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Re-reading the saved page lets each layout switch resume where the reader was; a
                // stored 14 reopens at the fifteenth page.
                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById(R.id.pdfView);
                // Horizontal swiping with page fling gives one page per swipe.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)

                        .onPageChange(mainreadingnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(mainreadingnight.this))
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;

                ((Button) findViewById(R.id.titlebutton)). setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        button = (FloatingActionButton) findViewById(R.id.verticalpaginated);

        // add button listener
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById(R.id.pdfView);
                // Same settings without swipeHorizontal, so pages flip vertically, still one per
                // fling.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)

                        .onPageChange(mainreadingnight.this)
                        .pageFling(true)
                        .nightMode(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlernight(mainreadingnight.this))
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;

                ((Button) findViewById(R.id.titlebutton)). setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        button = (FloatingActionButton) findViewById(R.id.scrollingview);

        // add button listener
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById(R.id.pdfView);
                // No page fling and pageSnap off, so pages scroll continuously and stop anywhere.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)

                        .onPageChange(mainreadingnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(mainreadingnight.this))
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;

                ((Button) findViewById(R.id.titlebutton)). setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });


        // Initial load when the activity is created: vertical layout without page fling, starting
        // at the last saved page or 0 when nothing is stored.
        sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
        edit = sharePref.edit();

        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView)findViewById(R.id.pdfView);
        pdfView.fromAsset(pdffile)
                .enableDoubletap(true)
                .enableSwipe(true) // allows to block changing pages using swipe
                .defaultPage(pageNumber)

                .onPageChange(this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .nightMode(true)
                .scrollHandle(new DefaultScrollHandlernight(this))
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .load();

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the zero-based index for the next load but shows it one-based; page 0 of 120 reads
        // "Page Number 1 / 120".
        pageNumber = page;

        ((Button) findViewById(R.id.titlebutton)). setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

        // commit writes synchronously, so a layout switch right after reads the new page.
        edit.putInt("intkey", pageNumber);
        edit.commit();
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    //Below method will close FAB menu on touch outside
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down sets the floating menu to close on outside touches; the event is then
        // passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((FloatingActionMenu) findViewById(R.id.menufloating)).setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(ev);
    }



    private void setUserChanges(Intent intent){
        // Extras toolbar_title, toolbar_title_color and toolbar_bg_color override the app name,
        // white title and black background; the defaults turn a colour resource into an ARGB hex
        // string and parse it back.
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.app_name));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
        }catch (Exception e){
           // A colour extra Color.parseColor rejects throws here, so the settings after it in the
           // try block are skipped and the layout's values remain.
           e.printStackTrace();
        }



    }

    @Override
    public void onBackPressed() {
        // The back key follows the toolbar arrow's rule: show a ready ad and finish when it
        // closes, otherwise finish straight away.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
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
