/*
 * Night-mode reader that shows the bundled supplications PDF and reopens it on the last page saved
 * in shared preferences. Each page change goes back through onPageChanged, which updates the title
 * button and saves the page. Floating buttons reload the same document with a different scroll
 * layout, or go to the day-mode reader or the drawer. The toolbar arrow, the back key and the
 * navigation buttons show the interstitial first when it is loaded, and finish only after it
 * closes. The fields sharePref, edit, pageNumber and interstitial are shared by onCreate, the
 * click handlers and the page callback.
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

public class supplicationsnight extends android.app.Activity implements OnPageChangeListener,
        OnLoadCompleteListener {

    PDFView pdfView;

    /**
     * Asset name passed to fromAsset on every load, so all view modes show the same document.
     */
    public static final String pdffile = "supplications.pdf";

    /**
     * Both preference fields are (re)assigned before every load, because onPageChanged writes
     * through edit and would fail if it were still null.
     */
    SharedPreferences sharePref;

    SharedPreferences.Editor edit;

    final Context context = this;

    /**
     * Zero-based page index; it is read from key "intkey" with 0 as the default when nothing is
     * saved yet, and is used as defaultPage on every reload.
     */
    int pageNumber = 0;

    /**
     * Created at the end of onCreate and loaded again after each close, so the next navigation can
     * show a fresh ad.
     */
    private InterstitialAd interstitial;
    private AdRequest adRequest;

    public FloatingActionMenu menu;
    FloatingActionButton fab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayoutnight);


        // Status-bar colour only takes effect when the window draws system-bar backgrounds and the
        // translucent-status flag is off, so both flags are set before setStatusBarColor.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.lightblack));


        // Runs after setContentView, since it looks up the toolbar in the inflated layout.
        setUserChanges(getIntent());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad is ready the activity closes at once; otherwise it closes in
                // onAdClosed, after the next ad request has been started.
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
        });


        // Also performs the first PDF load and sets up the preferences that onPageChanged needs.
        addListenerOnButton();

        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        // The interstitial is built after the listeners that use it, which is fine because clicks
        // can only arrive after onCreate returns.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);


    }

    /**
     * Wires the five floating buttons, then loads the PDF in the default vertical layout at the
     * saved page.
     */
    public void addListenerOnButton() {

        final supplicationsnight context = this;
        FloatingActionButton gotodaymode = (FloatingActionButton) findViewById(R.id.gotodaymode);
        gotodaymode.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            interstitial.loadAd(adRequest);
                            // The day-mode reader is started and this activity finished, so back
                            // from there does not return to the night view.
                            Intent intent = new Intent(context, supplications.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(context, supplications.class);
                    startActivity(intent);
                    finish();
                }


            }
        });
        FloatingActionButton gohome = (FloatingActionButton) findViewById(R.id.gohome);
        gohome.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            interstitial.loadAd(adRequest);
                            // Same pattern as the day-mode button, but the target is the drawer
                            // screen.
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
        FloatingActionButton paginatedview = (FloatingActionButton)
                findViewById(R.id.paginatedview);
        // Horizontal paging: swipeHorizontal with pageFling moves one page per fling.
        paginatedview.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {


                // Preferences are re-read on each click, so switching layouts reopens the page
                // last saved by onPageChanged instead of page 0.
                sharePref = getSharedPreferences("supplications", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);


                // Every load passes this activity as the page-change listener, so saving always
                // goes through the activity's onPageChanged.
                pdfView.fromAsset(pdffile).
                        enableDoubletap(true).
                        enableSwipe(true).
                        defaultPage(pageNumber).
                        onPageChange(supplicationsnight.this).
                        pageFitPolicy(FitPolicy.WIDTH).
                        pageFling(true).
                        nightMode(true).
                        enableAnnotationRendering(true).
                        swipeHorizontal(true).
                        scrollHandle(new DefaultScrollHandlernight(supplicationsnight.this)).
                        enableAntialiasing(true).
                        load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();

            }

        });
        FloatingActionButton verticalpaginated = (FloatingActionButton) findViewById(R.id.verticalpaginated);
        // Vertical paging: like the paginated view but without swipeHorizontal, so pages fling up
        // and down.
        verticalpaginated.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {


                sharePref = getSharedPreferences("supplications", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);


                pdfView.fromAsset(pdffile).
                        enableDoubletap(true).
                        enableSwipe(true).
                        defaultPage(pageNumber).
                        onPageChange(supplicationsnight.this).
                        pageFling(true).
                        nightMode(true).
                        pageFitPolicy(FitPolicy.WIDTH).
                        enableAnnotationRendering(true).
                        scrollHandle(new DefaultScrollHandlernight(supplicationsnight.this)).
                        enableAntialiasing(true).
                        load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();

            }

        });
        FloatingActionButton scrollingview = (FloatingActionButton) findViewById(R.id.scrollingview);


        // Continuous scrolling: pageSnap(false) and no pageFling, so the view can rest between
        // pages.
        scrollingview.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {


                sharePref = getSharedPreferences("supplications", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);


                pdfView.fromAsset(pdffile).
                        enableDoubletap(true).
                        enableSwipe(true).
                        defaultPage(pageNumber).
                        onPageChange(supplicationsnight.this).
                        pageFitPolicy(FitPolicy.WIDTH).
                        nightMode(true).
                        enableAnnotationRendering(true).
                        pageSnap(false).
                        scrollHandle(new DefaultScrollHandlernight(supplicationsnight.this)).
                        enableAntialiasing(true).
                        load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button button = (Button) findViewById(R.id.titlebutton);
                button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

                edit.putInt("intkey", pageNumber);
                edit.commit();

            }

        });


        // Initial load, run once from onCreate; it differs from the scrolling button only in
        // leaving pageSnap at the library default.
        sharePref = getSharedPreferences("supplications", MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);
        pdfView = (PDFView) findViewById(R.id.pdfView);


        pdfView.fromAsset(pdffile).
                enableDoubletap(true).
                enableSwipe(true).
                defaultPage(pageNumber).
                onPageChange(supplicationsnight.this).
                pageFitPolicy(FitPolicy.WIDTH).
                enableAnnotationRendering(true).
                nightMode(true).
                scrollHandle(new DefaultScrollHandlernight(supplicationsnight.this)).
                enableAntialiasing(true).
                load();

    }

    /**
     * On each touch-down the menu is told to close on outside touches, and the event still goes
     * through normal dispatch so views keep receiving it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by PDFView with a zero-based page; for example page 0 of a 12-page file shows "Page
     * Number 1 / 12" and stores 0 under "intkey".
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        Button button = (Button) findViewById(R.id.titlebutton);
        button.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));

        // commit writes synchronously, so the saved page is on disk before the method returns and
        // survives the activity being killed.
        edit.putInt("intkey", pageNumber);
        edit.commit();

    }

    /**
     * Empty body that satisfies OnLoadCompleteListener; nothing depends on load completion.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Applies optional toolbar title, title colour and background colour from intent extras,
     * falling back to the string resource and colour resources when a key is absent.
     */
    private void setUserChanges(Intent data) {

        // Colour extras must be strings that Color.parseColor accepts; a bad value throws, the
        // catch below logs it, and any settings after the failing one are skipped. Fallback
        // colours go int to hex and back, e.g. 0xFFFFFFFF becomes "#ffffffff", which parses to the
        // same colour.
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(data.getExtras() != null &&
                    data.getExtras().containsKey("toolbar_title") ?
                    data.getExtras().getString("toolbar_title") :
                    getString(R.string.supplications));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(data.getExtras() != null &&
                    data.getExtras().containsKey("toolbar_title_color") ?
                    Color.parseColor(data.getExtras().getString("toolbar_title_color")) :
                    Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            (findViewById(R.id.toolbar)).setBackgroundColor(data.getExtras() != null &&
                    data.getExtras().containsKey("toolbar_bg_color") ?
                    Color.parseColor(data.getExtras().getString("toolbar_bg_color")) :
                    Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back behaves like the toolbar arrow: show a loaded ad and finish when it closes, otherwise
     * finish at once.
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
