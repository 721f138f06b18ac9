/*
 * Shows a bundled PDF asset in a day-themed reader and keeps the reader's place between visits.
 * onCreate sets the layout, status bar and toolbar, then addListenerOnButton wires the floating
 * menu buttons and opens the document at the page stored under "intkey" in the "azan" preferences.
 * After that, onPageChanged rewrites that key on every page turn. Three menu buttons reload the
 * same PDFView with a different paging style, and two others leave for the night reader or the
 * drawer screen. Every exit path first shows the interstitial ad when one is loaded and finishes
 * only after it closes; otherwise it finishes at once.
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
 * The activity registers itself as the viewer's page-change listener, so each page turn reaches
 * onPageChanged and is saved.
 */
public class azan extends Activity implements OnPageChangeListener,  OnLoadCompleteListener {
    final Context context = this;
    /**
     * Zero-based index of the current page, read from preferences before each load and overwritten
     * on each page change.
     */
    int pageNumber = 0;
    SharedPreferences sharePref;
    /**
     * Editor used by every page-change save; it is assigned before each load() call, so it is
     * already set when the viewer first reports a page.
     */
    SharedPreferences.Editor edit;
    /**
     * Asset name of the document; the night reader uses the same name and preference key, so both
     * show the same file at the same saved page.
     */
    public static final String pdffile = "azan.pdf";
    PDFView pdfView;
    private AdRequest adRequest;
    /**
     * Created at the end of onCreate, after the listeners that use it are attached; those
     * listeners read it only when clicked, and clicks arrive after onCreate has returned.
     */
    private InterstitialAd interstitial;
    FloatingActionButton fab;
    public FloatingActionMenu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mainreadinglayout);

        Window window = this.getWindow();
        // Drawing the system bar background and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.azandark));
        // Must come after setContentView, because setUserChanges looks up the toolbar in the
        // inflated layout.
        setUserChanges(getIntent());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready, the activity finishes only from onAdClosed, so the ad is
                // seen before leaving; a new request is started just before finishing.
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

        // Wiring the buttons also performs the first PDF load, so the document opens during
        // onCreate.
        addListenerOnButton();
        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest bannerRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(bannerRequest);
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(azan.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));

        interstitial.loadAd(adRequest);
    }

    public void addListenerOnButton() {
        final Context context = this;

        // The fab field is reused for each button in turn, and each button keeps its own listener,
        // so after wiring the field holds only the last one looked up.
        fab = (FloatingActionButton) findViewById(R.id.gotonightmode);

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
                            Intent intent = new Intent(context, azannight.class);
                            startActivity(intent);

                            azan.this.finish();
                        }

                    });

                } else {
                    // Without a ready ad, the night reader starts immediately and this activity
                    // finishes, so only one reader stays on the back stack.
                    Intent intent = new Intent(context, azannight.class);
                    startActivity(intent);
                    azan.this.finish();
                }


            }

        });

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

                            azan.this.finish();
                        }

                    });

                } else {
                    Intent intent = new Intent(context, drawer.class);
                    startActivity(intent);
                    azan.this.finish();
                }


            }

        });

        fab = (FloatingActionButton) findViewById(R.id.paginatedview);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Rereads the saved page so switching layout keeps the reader's place; when
                // nothing is saved yet, getInt returns 0 and the document starts at its first
                // page.
                sharePref = azan.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // Pages move sideways and fling one page at a time, fitted to the view's width.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azan.this)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .pageFling(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlenew(azan.this))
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
                sharePref = azan.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // Same setup without swipeHorizontal, so pages are stacked vertically while still
                // flinging one page at a time.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azan.this)
                        .pageFling(true)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlenew(azan.this))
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

                sharePref = azan.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
                edit = sharePref.edit();

                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);

                pdfView = (PDFView)findViewById( R.id.pdfView );
                // pageSnap(false) lets the document scroll freely instead of settling on page
                // boundaries.
                pdfView.fromAsset( pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(azan.this)
                        .pageFitPolicy( FitPolicy.WIDTH )
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(azan.this))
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
        // The initial load runs once from onCreate with the same free-scrolling settings as the
        // scrolling-view button.
        sharePref = azan.this.getSharedPreferences("azan", Context.MODE_PRIVATE);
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
                .pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(this))
                .enableAntialiasing(true)
                .load();


    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer reports a zero-based page, and the label adds one, so page 0 of 12 shows
        // "Page Number 1 / 12". commit() writes synchronously, so the page is already stored if
        // the activity is closed right after.
        pageNumber = page;
        ((Button) findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number",page+1, pageCount));
        edit.putInt("intkey",pageNumber);
        edit.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down the floating menu is set to close when touched outside. The event is
        // then dispatched as usual, so no touch is consumed here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu = (FloatingActionMenu)  findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each toolbar setting comes from an intent extra when present and from app resources
     * otherwise.
     */
    private void setUserChanges(Intent intent) {
        // Color.parseColor throws on a malformed string. The catch then skips every later setting
        // in this block, so a bad title color leaves the background unset. The fallbacks turn a
        // resource color into hex for parseColor; opaque white 0xFFFFFFFF becomes "#ffffffff",
        // which parses back to the same ARGB value.
        try {
            //Title
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.azan));
            //Title Color
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor( "#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));

            //Toolbar
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.azan))));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar arrow: it finishes after the ad closes, or at once when no
        // ad is loaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    azan.this.finish();
                }

            });

        } else {

            azan.this.finish();
        }


    }


    /**
     * Required by OnLoadCompleteListener; the body is empty.
     */
    @Override
    public void loadComplete(int i) {

    }
}
