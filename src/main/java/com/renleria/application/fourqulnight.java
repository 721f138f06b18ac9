/*
 * Shows one bundled PDF asset in night mode and resumes at the last page read. Four floating
 * buttons reload the same file in different layouts: default, horizontal paginated, vertical
 * paginated and continuous scrolling. Every page change saves the page number to the "fourqul"
 * preferences, and every load reads it back as the start page. Leaving through the toolbar arrow,
 * the back key, or the day-mode and home buttons first shows the interstitial ad if one is loaded,
 * and acts only when the ad closes. Intent extras can override the toolbar title and colours.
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
 * Implements the viewer listeners so that each load can pass this activity to onPageChange and
 * receive page updates.
 */
public class fourqulnight extends Activity implements OnPageChangeListener, OnLoadCompleteListener {

    PDFView pdfView;

    final Context context = this;

    FloatingActionButton fab;

    /**
     * Zero-based index of the page the viewer last reported. It stays 0 until preferences are read
     * or a page change arrives.
     */
    int pageNumber=0;

    /**
     * Editor that onPageChanged writes through. It must be assigned before any load starts,
     * because the viewer reports the first page as soon as it renders.
     */
    SharedPreferences.Editor edit;

    SharedPreferences sharePref;

    public FloatingActionMenu menu;

    /**
     * Asset name passed to fromAsset in every layout, so all four views show the same document.
     */
    public static final String pdffile="fourqul.pdf";
    private AdRequest adRequest;
    /**
     * Created in onCreate and checked with isLoaded on every exit path. A fresh ad is requested
     * after each one closes.
     */
    private InterstitialAd interstitial;
    @Override
    protected void onCreate (Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.mainreadinglayoutnight); Window window = fourqulnight.this.getWindow(); window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);window.setStatusBarColor(getResources().getColor(R.color.lightblack));

        Intent intent =getIntent();
        // If an ad is ready, the toolbar arrow shows it and finishes only when it closes.
        // Otherwise it finishes at once. addListenerOnButton runs the initial PDF load, so the
        // document does not appear without this call.
        setUserChanges(intent); Toolbar toolbar = findViewById(R.id.toolbar); toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)); toolbar.setNavigationOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { if (interstitial.isLoaded()) { interstitial.show(); interstitial.setAdListener(new AdListener() { @Override public void onAdClosed() { AdRequest adRequest = new AdRequest.Builder().build(); interstitial.loadAd(adRequest); finish(); } }); } else { finish(); } } });addListenerOnButton();

       AdView mAdView = findViewById(R.id.bannerad); AdRequest adRequest = new AdRequest.Builder() .setRequestAgent("android_studio:ad_template").build(); mAdView.loadAd(adRequest);
        // The interstitial is assigned after the click handlers are registered. The handlers read
        // it only when clicked, so it is set by then.
        AdRequest interstitialRequest = new AdRequest.Builder().build(); interstitial = new InterstitialAd(this); interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }

    /**
     * Wires the navigation and layout buttons, then does the first load with the saved page.
     */
    public void addListenerOnButton()
    { final Activity context = this;
        // Switches to the day-mode reader fourqul, after the ad closes if one was shown, and
        // closes this night view.
        FloatingActionButton gotodaymode = (FloatingActionButton) findViewById(R.id.gotodaymode);
        gotodaymode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (interstitial.isLoaded()) { interstitial.show();


                interstitial.setAdListener(new AdListener() {
                    @Override public void onAdClosed() { AdRequest adRequest = new AdRequest.Builder().build(); interstitial.loadAd(adRequest); Intent intent = new Intent(context, fourqul.class); startActivity(intent);
                        finish();
                    }
                });
            } else { Intent intent = new Intent(context, fourqul.class); startActivity(intent); finish(); }
            }
        });
        // Returns to the drawer screen, using the same ad-then-navigate order as the day-mode
        // button.
        FloatingActionButton gohome = (FloatingActionButton) findViewById(R.id.gohome);
        gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (interstitial.isLoaded()) { interstitial.show();


                interstitial.setAdListener(new AdListener() {
                    @Override public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build(); interstitial.loadAd(adRequest);
                        // Paginated layout: horizontal swiping with page fling, so each swipe
                        // moves one page. It restarts at the stored page.
                        Intent intent = new Intent(context, drawer.class); startActivity(intent); finish(); } }); } else { Intent intent = new Intent(context, drawer.class); startActivity(intent); finish(); } }}); FloatingActionButton paginated = (FloatingActionButton) findViewById(R.id.paginatedview); paginated.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { sharePref = getSharedPreferences("fourqul", Context.MODE_PRIVATE); edit = sharePref.edit(); sharePref.getAll(); pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);

        pdfView.fromAsset(pdffile)
                .enableDoubletap(true)
                .enableSwipe(true)

                .defaultPage(pageNumber)
                .onPageChange(fourqulnight.this) .pageFitPolicy(FitPolicy.WIDTH) .pageFling(true) .nightMode(true) .enableAnnotationRendering(true) .swipeHorizontal(true) .scrollHandle(new DefaultScrollHandlernight(fourqulnight.this)) .enableAntialiasing(true) .load();

    }
            // Same update as the activity-level onPageChanged. Page changes from this load still
            // go to the activity, because onPageChange receives fourqulnight.this.
            public void onPageChanged(int intpageNumber, int intpageCount) {
                pageNumber = intpageNumber;
                Button bt = (Button) findViewById(R.id.titlebutton);
                bt.setText(String.format("%s %s / %s", "Page Number", intpageNumber + 1, intpageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }
        });

        // Vertical paginated layout: swipeHorizontal is not set, so pages stack vertically but
        // still fling one at a time.
        FloatingActionButton verticalpaginated = (FloatingActionButton) findViewById(R.id.verticalpaginated);
        verticalpaginated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("fourqul", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Each reload re-reads "intkey", so switching layouts keeps the reader's place.
                pdfView.fromAsset(pdffile)

                        .enableDoubletap(true)
                        .enableSwipe(true)

                        .defaultPage(pageNumber)
                        .onPageChange(fourqulnight.this)
                        .pageFling(true) .nightMode(true)

                        .pageFitPolicy(FitPolicy.WIDTH)

                        .enableAnnotationRendering(true)

                        .scrollHandle(new DefaultScrollHandlernight(fourqulnight.this))

                        .enableAntialiasing(true)

                        .load();

            }
            public void onPageChanged(int intpageNumber, int intpageCount) {
                pageNumber = intpageNumber;
                Button bt = (Button) findViewById(R.id.titlebutton);
                bt.setText(String.format("%s %s / %s", "Page Number", intpageNumber + 1, intpageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }
        });

        // Continuous scrolling layout: no page fling and pageSnap(false), so the view can rest
        // between pages.
        FloatingActionButton scrolling = (FloatingActionButton) findViewById(R.id.scrollingview);
        scrolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("fourqul", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);


                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Same settings as the other layouts apart from snapping and fling. Width fit and
                // night mode stay the same.
                pdfView.fromAsset(pdffile) .enableDoubletap(true) .enableSwipe(true) .defaultPage(pageNumber) .onPageChange(fourqulnight.this) .pageFitPolicy(FitPolicy.WIDTH)

                        .nightMode(true) .enableAnnotationRendering(true) .pageSnap(false) .scrollHandle(new DefaultScrollHandlernight(fourqulnight.this)) .enableAntialiasing(true) .load();

            }
            public void onPageChanged(int intpageNumber, int intpageCount) {
                pageNumber = intpageNumber;
                Button bt = (Button) findViewById(R.id.titlebutton);
                bt.setText(String.format("%s %s / %s", "Page Number", intpageNumber + 1, intpageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();
            }
        });

        // Opens the editor here so it exists before the initial load's first page callback writes
        // through it.
        sharePref = getSharedPreferences("fourqul", Context.MODE_PRIVATE);
        edit = sharePref.edit();

        sharePref.getAll();

        // Falls back to page 0 when nothing has been saved, so the first open starts at the first
        // page.
        pageNumber= sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);

        // Initial layout: vertical by default, with no fling or snap settings given.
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

    @Override
    public void onPageChanged(int intpageNumber, int intpageCount) {
        // Keeps the field current so a later layout switch has the latest page even before
        // preferences are read again.
        pageNumber = intpageNumber;
        Button bt = (Button) findViewById(R.id.titlebutton);
        // Page numbers arrive zero-based, so one is added for display. Index 4 of 20 pages shows
        // "Page Number 5 / 20".
        bt.setText(String.format("%s %s / %s", "Page Number", intpageNumber + 1, intpageCount));

        // commit writes synchronously on every page change, so the next load, including after a
        // restart, resumes on this page.
        edit.putInt("intkey", pageNumber);
        edit.commit();
    }

    @Override
    public void loadComplete(int i) {



    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down, the floating menu is set to close when touched outside. The event
        // then goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }

        return super.dispatchTouchEvent(ev);
    }
    /**
     * Applies optional extras "toolbar_title", "toolbar_title_color" and "toolbar_bg_color". Each
     * one falls back to the string resource, white, or the Black colour resource when absent.
     * Color.parseColor throws on a malformed colour string; the catch prints it and skips the
     * settings after the failing one.
     */
    private void setUserChanges(Intent intent) {
        try {

            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.fourqul));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            (findViewById(R.id.toolbar)).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
        } catch (Exception e) {
            // A bad colour extra only leaves the toolbar partly styled; the activity keeps
            // starting.
            e.printStackTrace();

        }
    }


    @Override
    public void onBackPressed() {
        // Back follows the toolbar arrow's rule: show a ready ad, finish after it closes and
        // request a new one, or finish at once if none is loaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    finish();
                }
            });
        } else {
            // No ad ready, so the activity closes immediately without waiting.
            finish();
        }

    }




}
