/*
 * Shows the bundled privacy PDF in night mode in a PDFView, with a toolbar, a banner ad and an
 * interstitial ad. onCreate styles the window and toolbar, wires the buttons through
 * addListenerOnButton, which also does the first PDF load, and then creates the interstitial. The
 * back arrow, the back key, the day-mode button and the home button all show the interstitial when
 * it is loaded and act once it closes; otherwise they act at once. Three buttons reload the same
 * PDF with different swipe and snap settings, opening at the current pageNumber. The page callback
 * saves each page in preferences.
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
 * Implements the PDF viewer's page-change and load-complete listeners so the activity itself can
 * be passed to each load's onPageChange call.
 */
public class privacynight extends Activity implements OnPageChangeListener, OnLoadCompleteListener {
    /**
     * Replaced before every PDF load. onPageChanged writes through it, so it must be set before
     * load() is called.
     */
    SharedPreferences.Editor edit;
    SharedPreferences sharePref;

    private AdRequest adRequest;
    PDFView pdfView;
    /**
     * Asset name passed to fromAsset on every load path.
     */
    public static final String pdffile = "privacy.pdf";
    FloatingActionButton fab;
    private InterstitialAd interstitial;

    public FloatingActionMenu menu;

    final Context context = this;

    /**
     * The order matters: the layout must be set before the toolbar and buttons are looked up, and
     * the listeners are wired before the interstitial exists, which is fine because they read it
     * only when clicked.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readingnoscrollbarnight);
        Window w = getWindow();
        // Draw system bar backgrounds and drop the translucent status bar
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent-status flag lets the status bar color set below show.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // This color only shows because the translucent flag was cleared and the bar-background
        // flag added above.
        w.setStatusBarColor(getResources().getColor(R.color.lightblack));



        // Applies optional title and color extras from the launching intent to the toolbar.
        setUserChanges(getIntent());
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

        myToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        // Back arrow: if an ad is ready, closing is put off until the user dismisses it.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (privacynight.this.interstitial.isLoaded()) {
                    privacynight.this.interstitial.show();
                    // The listener is set just after show(). On close it requests a fresh
                    // interstitial so a later navigation can show one, then finishes.
                    privacynight.this.interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            privacynight.this.interstitial.loadAd(adRequest);
                            privacynight.this.finish();
                        }
                    });
                } else {
                    privacynight.this.finish();
                }
            }
        });

        // Besides wiring the buttons, this also performs the first PDF load.
        addListenerOnButton();

        ((AdView) this.findViewById(R.id.bannerad))
                .loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());

        // The interstitial is built and loaded last. Until the request finishes, isLoaded() is
        // false and navigation acts at once.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.interstitial));
        this.interstitial.loadAd(interstitialRequest);
    }

    /**
     * Zero-based current page, 0 whenever the activity is created. onPageChanged keeps it current
     * so a layout switch reopens at the same page.
     */
    int pageNumber = 0;

    public void addListenerOnButton() {
        // This local variable shadows the context field and serves as the Intent origin below.
        final privacynight context = this;
        ((FloatingActionButton) findViewById(R.id.gotodaymode)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Day-mode button: shows the ad if ready and waits for it to close, otherwise
                // switches at once.
                if (privacynight.this.interstitial.isLoaded()) {
                    privacynight.this.interstitial.show();
                    privacynight.this.interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            privacynight.this.interstitial.loadAd(adRequest);
                            // Starts the day-mode privacy screen and finishes this one, so back
                            // does not return to night mode.
                            Intent startActivityIntent = new Intent(context, privacy.class);
                            privacynight.this.startActivity(startActivityIntent);
                            privacynight.this.finish();
                        }
                    });
                } else {
                    Intent startActivityIntent = new Intent(context, privacy.class);
                    privacynight.this.startActivity(startActivityIntent);
                    privacynight.this.finish();
                }
            }
        });
        ((FloatingActionButton) findViewById(R.id.gohome)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Home button: the same ad gating as the day-mode button, but it opens drawer.
                if (privacynight.this.interstitial.isLoaded()) {
                    privacynight.this.interstitial.show();
                    privacynight.this.interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            privacynight.this.interstitial.loadAd(adRequest);
                            Intent startActivityIntent = new Intent(context, drawer.class);
                            privacynight.this.startActivity(startActivityIntent);
                            privacynight.this.finish();
                        }
                    });
                } else {
                    Intent startActivityIntent = new Intent(context, drawer.class);
                    privacynight.this.startActivity(startActivityIntent);
                    privacynight.this.finish();
                }
            }
        });
        ((FloatingActionButton) findViewById(R.id.paginatedview)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reopens the preferences and takes a fresh editor before reloading, so the page
                // callback fired by the load has an editor to write to.
                privacynight.this.sharePref = privacynight.this.getSharedPreferences("privacy", Context.MODE_PRIVATE);
                privacynight.this.edit = privacynight.this.sharePref.edit();
                privacynight.this.sharePref.getAll();
                privacynight.this.pdfView = (PDFView) privacynight.this.findViewById(R.id.pdfView);
                // Horizontal layout: swiping moves sideways, and pageFling moves one page per
                // fling. Width fitting and night mode match the other paths.
                privacynight.this.pdfView.fromAsset(privacynight.pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(privacynight.this.pageNumber).onPageChange(privacynight.this).pageFitPolicy(FitPolicy.WIDTH).pageFling(true).nightMode(true).enableAnnotationRendering(true).swipeHorizontal(true).scrollHandle(null).enableAntialiasing(true).load();
            }

            public void onPageChanged(int page, int pageCount) {
                privacynight.this.pageNumber = page;
                ((Button) privacynight.this.findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                privacynight.this.edit.putInt("intkey", privacynight.this.pageNumber);
                privacynight.this.edit.commit();
            }
        });
        ((FloatingActionButton) findViewById(R.id.verticalpaginated)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same preference setup as the horizontal button.
                privacynight.this.sharePref = privacynight.this.getSharedPreferences("privacy", Context.MODE_PRIVATE);
                privacynight.this.edit = privacynight.this.sharePref.edit();
                privacynight.this.sharePref.getAll();
                privacynight.this.pdfView = (PDFView) privacynight.this.findViewById(R.id.pdfView);
                // Vertical layout with pageFling, so each fling moves one page.
                privacynight.this.pdfView.fromAsset(privacynight.pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(privacynight.this.pageNumber).onPageChange(privacynight.this).nightMode(true).pageFling(true).pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true).scrollHandle(null).enableAntialiasing(true).load();
            }

            public void onPageChanged(int page, int pageCount) {
                privacynight.this.pageNumber = page;
                ((Button) privacynight.this.findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                privacynight.this.edit.putInt("intkey", privacynight.this.pageNumber);
                privacynight.this.edit.commit();
            }
        });
        ((FloatingActionButton) findViewById(R.id.scrollingview)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same preference setup as the other layout buttons.
                privacynight.this.sharePref = privacynight.this.getSharedPreferences("privacy", Context.MODE_PRIVATE);
                privacynight.this.edit = privacynight.this.sharePref.edit();
                privacynight.this.sharePref.getAll();
                privacynight.this.pdfView = (PDFView) privacynight.this.findViewById(R.id.pdfView);
                // Vertical layout with pageSnap off, so scrolling is continuous and pages do not
                // lock into place.
                privacynight.this.pdfView.fromAsset(privacynight.pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(privacynight.this.pageNumber).onPageChange(privacynight.this).pageFitPolicy(FitPolicy.WIDTH).nightMode(true).enableAnnotationRendering(true).pageSnap(false).scrollHandle(null).enableAntialiasing(true).load();
            }

            public void onPageChanged(int page, int pageCount) {
                privacynight.this.pageNumber = page;
                ((Button) privacynight.this.findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                privacynight.this.edit.putInt("intkey", privacynight.this.pageNumber);
                privacynight.this.edit.commit();
            }
        });
        // Initial load in onCreate: vertical, with neither fling nor snap options set. The editor
        // is created first for the same reason as in the buttons.
        this.sharePref = getSharedPreferences("privacy", Context.MODE_PRIVATE);
        this.edit = this.sharePref.edit();
        this.sharePref.getAll();
        this.pdfView = (PDFView) findViewById(R.id.pdfView);
        this.pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(this.pageNumber).onPageChange(this).pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true).nightMode(true).scrollHandle(null).enableAntialiasing(true).load();
    }

    public void loadComplete(int nbPages) {
    }

    /**
     * Single page callback for all load paths; stores the zero-based page under "intkey" in the
     * "privacy" preferences.
     */
    public void onPageChanged(int page, int pageCount) {
        // Example: on the first page of a 5-page file the callback gets page 0 and pageCount 5, so
        // the title shows "Page Number 1 / 5" and 0 is stored.
        this.pageNumber = page;
        ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
        this.edit.putInt("intkey", this.pageNumber);
        // commit() writes synchronously on every page change, so the stored page is on disk before
        // the callback returns.
        this.edit.commit();
    }

    /**
     * Looks up the floating menu on each ACTION_DOWN and sets it to close on outside touches, then
     * passes the event on as normal.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On every touch down the menu is set to close when tapped outside it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each of the three extras is optional and falls back to a default when the extras bundle is
     * null or lacks the key. Color.parseColor throws on a malformed color string; the catch then
     * logs it, and any toolbar settings already applied stay in place.
     */
    private void setUserChanges(Intent intent) {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title comes from "toolbar_title", or else the string resource privacy.
            toolbar.setTitle((intent.getExtras() == null || !intent.getExtras().containsKey("toolbar_title")) ? getString(R.string.privacy) : intent.getExtras().getString("toolbar_title"));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor((intent.getExtras() == null || !intent.getExtras().containsKey("toolbar_title_color")) ? Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))) : Color.parseColor(intent.getExtras().getString("toolbar_title_color")));
            // The default colors are rebuilt from resource ints as hex strings. For example,
            // white, 0xFFFFFFFF, becomes "ffffffff", so "#ffffffff" is parsed.
            findViewById(R.id.toolbar).setBackgroundColor((intent.getExtras() == null || !intent.getExtras().containsKey("toolbar_bg_color")) ? Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))) : Color.parseColor(intent.getExtras().getString("toolbar_bg_color")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back key: the same ad gating as the toolbar arrow.
     */
    public void onBackPressed() {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    privacynight.this.interstitial.loadAd(adRequest);
                    privacynight.this.finish();
                }
            });
            // Returning here keeps the activity open until onAdClosed finishes it.
            return;
        }
        finish();
    }
}
