/*
 * Shows a bundled PDF asset in night mode inside a PDFView and reopens it at the page saved under
 * "intkey" in the "muhammad" shared preferences. onCreate styles the window and toolbar, attaches
 * the button listeners, loads the document once, and then loads a banner ad and an interstitial
 * ad. Every exit (toolbar arrow, back key, day-mode and home buttons) shows the interstitial if
 * one is loaded and leaves only after it is closed; otherwise it leaves at once. The three layout
 * buttons reload the same document with different swipe and snap settings from the saved page, and
 * the activity's own onPageChanged, registered with each load, writes the current page back.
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

public class muhammadnight extends Activity implements OnPageChangeListener, OnLoadCompleteListener{

    /**
     * Asset name read by every fromAsset call, so all four loads show the same document.
     */
    public static final String pdffile = "99namesofMuhammad.pdf";
    PDFView pdfView;
    FloatingActionButton fab;
    final Context context = this;
    SharedPreferences sharePref;
    SharedPreferences.Editor edit;
    /**
     * Zero-based index of the page on screen, read from preferences before each load and updated
     * on every page change.
     */
    int pageNumber = 0;
    public FloatingActionMenu menu;

    private AdRequest adRequest;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayoutnight);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.lightblack));

        // Runs right after setContentView, because it looks up the toolbar view and that view must
        // already be inflated.
        setUserChanges(getIntent());


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is created only after this listener is attached, but a click
                // can only arrive after onCreate returns, so the field is set by then.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // The listener is attached right after show(), and onAdClosed fires only when
                    // the user dismisses the ad, so the finish() inside it still runs.
                    interstitial.setAdListener(new AdListener() {
                        @Override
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
        // This also does the first PDF load and sets sharePref and edit, which onPageChanged needs
        // before any page event arrives.
        addListenerOnButton();

        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // One interstitial instance is shared by every exit path and is loaded again after each
        // close.
        interstitial = new InterstitialAd(muhammadnight.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }

    public void addListenerOnButton() {

        // Captured so the intents inside the anonymous listeners can use the activity, because
        // there `this` refers to the listener.
        final muhammadnight context = this;

        FloatingActionButton daymode = (FloatingActionButton)findViewById(R.id.gotodaymode);
        daymode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // The muhammad activity is started and this one finished, so the night
                            // view is not left on the back stack.
                            Intent intent = new Intent(context, muhammad.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(context, muhammad.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        FloatingActionButton home = (FloatingActionButton)findViewById(R.id.gohome);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // Same pattern as the day-mode button, but it opens the drawer
                            // activity.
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






        FloatingActionButton paginate = (FloatingActionButton)findViewById(R.id.paginatedview);
        paginate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is read from preferences again, so switching layout resumes where the
                // reader left off and not at a fixed page.
                sharePref = getSharedPreferences("muhammad",Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);

                pdfView = (PDFView)findViewById(R.id.pdfView);
                // Horizontal paged layout: swipeHorizontal turns page movement sideways and
                // pageFling moves one whole page per fling.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(muhammadnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(muhammadnight.this))
                        .enableAntialiasing(true)
                        .load();

            }

            // PDFView calls the activity's onPageChanged, since the load passes
            // muhammadnight.this, so this method is a copy that the load does not use.
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button button = (Button)findViewById(R.id.titlebutton);
                String string = String.format("%s %s / %s", "Page Number", page+ 1, pageCount);
                button.setText(string);
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }


        });


            FloatingActionButton vertical = (FloatingActionButton)findViewById(R.id.verticalpaginated);
            vertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePref = getSharedPreferences("muhammad",Context.MODE_PRIVATE);
                    edit = sharePref.edit();
                    sharePref.getAll();
                    pageNumber = sharePref.getInt("intkey",0);

                    // Vertical paged layout: it uses the same options as the horizontal one but
                    // leaves out swipeHorizontal, so pages stack top to bottom.
                    pdfView = (PDFView)findViewById(R.id.pdfView);
                    pdfView.fromAsset(pdffile)
                            .enableDoubletap(true)
                            .enableSwipe(true)
                            .defaultPage(pageNumber)
                            .onPageChange(muhammadnight.this)
                            .pageFling(true)
                            .nightMode(true)
                            .pageFitPolicy(FitPolicy.WIDTH)
                            .enableAnnotationRendering(true)
                            .scrollHandle(new DefaultScrollHandlernight(muhammadnight.this))
                            .enableAntialiasing(true)
                            .load();
                }

                public void onPageChanged(int page, int pageCount) {
                    pageNumber = page;
                    Button button = (Button)findViewById(R.id.titlebutton);
                    String string = String.format("%s %s / %s", "Page Number", page + 1, pageCount);
                    button.setText(string);
                    edit.putInt("intkey", pageNumber);
                    edit.commit();

                }
            });

        FloatingActionButton scrolling = (FloatingActionButton)findViewById(R.id.scrollingview);
        scrolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePref = getSharedPreferences("muhammad",Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);

                pdfView = (PDFView)findViewById(R.id.pdfView);
                // Continuous scrolling: with pageSnap(false) and no pageFling, scrolling does not
                // stop on a page edge.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(muhammadnight.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .nightMode(true)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(muhammadnight.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button button = (Button)findViewById(R.id.titlebutton);
                String string = String.format("%s %s / %s", "Page Number", page + 1, pageCount);
                button.setText(string);
                edit.putInt("intkey", pageNumber);
                edit.commit();

            }
        });

        // First load when the activity opens; edit is assigned before load() so onPageChanged can
        // write from the first page event on.
        sharePref = getSharedPreferences("muhammad",Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey",0);

        // Each layout button calls fromAsset on this same view again, which replaces the document
        // shown here.
        pdfView = (PDFView)findViewById(R.id.pdfView);
        // The initial layout sets neither pageFling nor swipeHorizontal, so it opens as plain
        // vertical scrolling with the library's default snapping.
        pdfView.fromAsset(pdffile).enableDoubletap(true)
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
     * This is the listener every load registers, so it does the saving for all layouts.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        Button button = (Button)findViewById(R.id.titlebutton);
        // page is zero-based, so the first page of a 12-page document shows as "Page Number 1 /
        // 12".
        String string = String.format("%s %s / %s", "Page Number", page + 1, pageCount);
        button.setText(string);
        edit.putInt("intkey", pageNumber);
        // commit writes to disk at once on the UI thread, so a page turn is saved even if the
        // activity is killed right after.
        edit.commit();

    }

    /**
     * No work on load completion, and none of the loads register a load-complete listener.
     */
    @Override
    public void loadComplete(int nbPages) {
    }


    /**
     * On every ACTION_DOWN the floating menu is set to close when a touch lands outside it; the
     * event is then passed on unchanged, so normal touch handling is kept.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Applies toolbar title, title color and background from the optional intent extras
     * "toolbar_title", "toolbar_title_color" and "toolbar_bg_color", and falls back to resources.
     */
    private void setUserChanges(Intent data) {
        // setting toolbar title and colors
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle((data.getExtras() != null && data.getExtras().containsKey("toolbar_title")) ? data.getExtras().getString ("toolbar_title") : getString(R.string.namesofMuhammad));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor((data.getExtras() != null && data.getExtras().containsKey("toolbar_title_color")) ? Color.parseColor(data.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            // The default color is rebuilt as a string, for example opaque white 0xFFFFFFFF
            // becomes "#ffffffff", which parseColor reads as AARRGGBB. A malformed extra makes
            // parseColor throw, and the catch then skips any setting that was not yet applied.
            findViewById(R.id.toolbar).setBackgroundColor((data.getExtras() != null && data.getExtras().containsKey("toolbar_bg_color")) ? Color.parseColor(data.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
        } catch (Exception e) {
            // Errors are only printed, so a bad extra leaves the toolbar partly styled and the
            // screen still opens.
            e.printStackTrace();
        }
    }
    /**
     * The back key follows the same ad-then-finish path as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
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
            finish();
        }
    }
}
