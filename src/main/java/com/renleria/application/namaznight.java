/*
 * Shows the bundled namaz.pdf in night mode inside a toolbar and floating-menu layout, with a
 * banner ad and an interstitial ad. onCreate styles the window and toolbar and wires the floating
 * buttons through addListenerOnButton, which also does the first PDF load. Only after that does it
 * create and load the interstitial that the click and back handlers check. Each PDF load registers
 * the activity as page listener, so onPageChanged keeps pageNumber, the title button and the
 * "intkey" entry in the "namaz" preferences in step, and each load reopens at the stored page.
 * Leaving the screen shows a ready interstitial first and finishes once it closes.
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
 * Implements the viewer's page-change listener so each load can register the activity itself with
 * onPageChange(namaznight.this), sending every page event to the activity's own onPageChanged.
 */
public class namaznight extends Activity implements OnPageChangeListener,
        OnLoadCompleteListener {

    private AdRequest adRequest;
    FloatingActionButton fab;
    private InterstitialAd interstitial;

    final Context context = this;
    public FloatingActionMenu menu;
    /**
     * Asset name opened by all four fromAsset calls in this class, read from the app's assets
     * folder.
     */
    public static final String pdffile = "namaz.pdf";
    /**
     * Preferences file "namaz" and its editor are reassigned before every load, so the editor
     * exists by the time the viewer reports a page to onPageChanged.
     */
    SharedPreferences sharePref;
    SharedPreferences.Editor edit;

    /**
     * Zero-based index of the page on screen; seeded from "intkey" before each load and then
     * overwritten by onPageChanged.
     */
    int pageNumber = 0;
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since the toolbar, buttons and
        // PDFView all come from it.
        setContentView(R.layout.mainreadinglayoutnight);
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect with system bar backgrounds drawn and translucency
        // cleared, which is why the two flag calls come first.
        window.setStatusBarColor(getResources().getColor(R.color.lightblack));
        // Applies the intent's title and colour extras to the toolbar before the navigation icon
        // and click handler are added to that same toolbar.
        setUserChanges(getIntent());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitial is only assigned at the end of onCreate, after this listener is
                // attached; a tap can only arrive once onCreate has returned, so the field is set
                // by then.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // The listener is installed right after show(); when the ad closes it requests
                    // a fresh interstitial for the next exit and then finishes the activity.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            interstitial.loadAd(adRequest);
                            finish();
                        }
                    });
                } else {
                    // No ad is ready, so the activity closes at once rather than waiting for one.
                    finish();
                }
            }
        });

        // Also performs the initial PDF load, so the preferences, editor and viewer are ready
        // before any ad is requested.
        addListenerOnButton();
        AdView mAdView = findViewById(R.id.bannerad);
        // The banner request is tagged with a request agent string, while the interstitial request
        // below is built plain.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        // Created after the listeners are wired; the click and back handlers that read it only run
        // on later user input.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }

    public void addListenerOnButton() {
        final Context context = this;

        // Switches to the day-mode reader namaz: after a ready interstitial closes, or straight
        // away when none is loaded, and then finishes this activity.
        FloatingActionButton gotodaymode = findViewById(R.id.gotodaymode);
        gotodaymode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            interstitial.loadAd(adRequest);
                            Intent intent = new Intent(context, namaz.class);
                            startActivity(intent);
                            finish();
                        }

                    });
                } else {
                    Intent intent = new Intent(context, namaz.class);
                    startActivity(intent);
                    finish();
                }
            }

        });

        // The same local variable is reused for each button; this one returns to the drawer screen
        // through the same ad-then-navigate pattern.
        gotodaymode = findViewById(R.id.gohome);
        gotodaymode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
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
        // Horizontal paged view: reloads the PDF with horizontal swipe and page fling, starting
        // from the page saved under "intkey".
        gotodaymode = findViewById(R.id.paginatedview);
        gotodaymode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preferences and editor are fetched again before loading because the activity's
                // onPageChanged commits through edit as soon as the viewer reports a page.
                sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = findViewById(R.id.pdfView);

                // Rebuilds the viewer with this configuration; defaultPage keeps the reader on the
                // saved page, so a stored 4 reopens at the fifth page.
                pdfView.fromAsset(namaznight.pdffile).enableDoubletap(true).enableSwipe(true)

                        .defaultPage(pageNumber).onPageChange(namaznight.this)
                        .pageFitPolicy(FitPolicy.WIDTH).pageFling(true).nightMode(true)
                        .enableAnnotationRendering(true).swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlernight(namaznight.this))
                        .enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });
        // Vertical paged view: the same options as the paginated view but without swipeHorizontal,
        // so pages stack vertically while fling still moves page by page.
        gotodaymode = findViewById(R.id.verticalpaginated);
        gotodaymode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = findViewById(R.id.pdfView);

                pdfView.fromAsset(namaznight.pdffile).enableDoubletap(true).enableSwipe(true)

                        .defaultPage(pageNumber).onPageChange(namaznight.this).pageFling(true)
                        .nightMode(true).pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlernight(namaznight.this)).enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        // Continuous scroll view: pageSnap(false) lets the document rest between pages, and no
        // page fling is set.
        gotodaymode = findViewById(R.id.scrollingview);
        gotodaymode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = findViewById(R.id.pdfView);

                pdfView.fromAsset(namaznight.pdffile).enableDoubletap(true).enableSwipe(true)

                        .defaultPage(pageNumber).onPageChange(namaznight.this)
                        .pageFitPolicy(FitPolicy.WIDTH).nightMode(true).enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlernight(namaznight.this)).enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });
        // Initial load when the activity opens: vertical layout, night colours and the night
        // scroll handle. The three view buttons above rebuild the viewer with their own options.
        sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        // Defaults to 0 when nothing has been saved yet, so a first visit starts at the first
        // page.
        pageNumber = sharePref.getInt("intkey", 0);
        pdfView = findViewById(R.id.pdfView);

        pdfView.fromAsset(namaznight.pdffile).enableDoubletap(true).enableSwipe(true)

                .defaultPage(pageNumber).onPageChange(namaznight.this).pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .nightMode(true)
                .scrollHandle(new DefaultScrollHandlernight(this)).enableAntialiasing(true).load();

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Receives every page change from the viewer. page is zero-based, so index 2 of 10 shows "Page
     * Number 3 / 10". commit() writes synchronously, so the stored page is already saved when the
     * call returns.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        Button textView = findViewById(R.id.titlebutton);
        textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
        edit.putInt("intkey", pageNumber);
        edit.commit();
    }

/**
 * On each new touch (ACTION_DOWN), sets the floating menu to close on an outside touch, then
 * passes the event on unchanged so normal dispatch still happens.
 */
@Override
public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
       FloatingActionMenu menu = findViewById(R.id.menufloating);
       menu.setClosedOnTouchOutside(true);
    }
    return super.dispatchTouchEvent(motionEvent);
}

    /**
     * Applies the optional intent extras "toolbar_title", "toolbar_title_color" and
     * "toolbar_bg_color" to the toolbar. Without them it falls back to the namaz string, white and
     * the Black colour resource.
     */
    private void setUserChanges(Intent receivedIntent) {
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_title") ?
                    receivedIntent.getExtras().getString("toolbar_title") : this.getString(R.string.namaz)));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_title_color") ?
                            Color.parseColor(receivedIntent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" +
                            Integer.toHexString((ContextCompat.getColor(this, android.R.color.white))))));
            // Default colours make a round trip through hex: opaque white 0xFFFFFFFF becomes
            // "#ffffffff", which parseColor reads back as the same ARGB value.
            findViewById(R.id.toolbar).setBackgroundColor(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_bg_color") ?
                            Color.parseColor(receivedIntent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" +
                            Integer.toHexString((ContextCompat.getColor(this, R.color.Black))))));
        } catch (Exception obj) {
            // Any failure, such as a colour extra that parseColor cannot read, lands here. One try
            // covers all three steps, so the toolbar settings after the failing one are skipped.
            obj.printStackTrace();
        }
    }

    /**
     * Back follows the same path as the toolbar arrow: show a ready interstitial and finish when
     * it closes, otherwise finish at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitial.loadAd(adRequest);
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
