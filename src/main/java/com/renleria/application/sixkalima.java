/*
 * Shows a bundled PDF asset in a PDFView inside an activity with a toolbar, a banner ad and an
 * interstitial ad, and remembers the last page viewed. onCreate styles the status bar, applies
 * toolbar title and colours from intent extras, wires the toolbar back arrow, then
 * addListenerOnButton attaches the floating buttons and performs the first PDF load; ads are
 * requested last. The PDFView reports page changes to this activity's onPageChanged, which updates
 * the title button and writes the page to the "sixkalima" preferences under "intkey", and each
 * later load reads it back as the default page. Back, home and night-mode navigation show a loaded
 * interstitial first and act only when it closes, reloading it for later use.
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

public class sixkalima extends Activity implements OnPageChangeListener, OnLoadCompleteListener {
    /**
     * Asset name read by every fromAsset call below, so all four layouts show the same document.
     */
    public static final String pdffile = "sixkalima.pdf";
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    public  FloatingActionMenu menu;
    FloatingActionButton fab;
    final Context context = this;
    PDFView pdfView;
    /**
     * Zero-based page index as the PDF library reports it; the title shows it plus one.
     */
    int pageNumber = 0;
   /**
    * Preference file and editor are set in addListenerOnButton before the first load, so
    * onPageChanged always has an editor to write with.
    */
   SharedPreferences sharePref;
    SharedPreferences.Editor edit;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayout);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Status bar gets the dark variant while the toolbar gets the lighter colour in
        // setUserChanges.
        window.setStatusBarColor(getResources().getColor(R.color.sixkalimadark));

        // Needs the content view already set, since it looks up the toolbar by id.
        setUserChanges(getIntent());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial field is assigned further down in onCreate, but a click can
                // only arrive after onCreate returns, so the field is set by then.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // The listener is attached after show(); closing the ad requests a new one and
                    // only then leaves the screen, so the user never skips past the ad.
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

        addListenerOnButton();
        // Banner and interstitial requests are built separately; the banner request carries a
        // request agent, the interstitial one does not.
        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(sixkalima.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);

    }

    public void addListenerOnButton() {
        // Local copy of the activity for the Intent constructors inside the nested ad listeners,
        // where this would be the listener.
        final Context context = this;

        fab = (FloatingActionButton) findViewById(R.id.gotonightmode);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Same ad-then-navigate pattern as the back arrow, but opens the night-mode reader
                // instead of only finishing.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            Intent startIntent = new Intent(context, sixkalimanight.class);
                            startActivity(startIntent);
                            finish();

                        }

                    });
                } else {

                    Intent startIntent = new Intent(context, sixkalimanight.class);
                    startActivity(startIntent);
                    finish();

                }
            }

        });

        // Goes to the drawer activity and finishes this one, so back from there does not return
        // here.
        fab = (FloatingActionButton) findViewById(R.id.gohome);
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
                            Intent startIntent = new Intent(context, drawer.class);
                            startActivity(startIntent);
                            finish();

                        }

                    });
                } else {

                    Intent startIntent = new Intent(context, drawer.class);
                    startActivity(startIntent);
                    finish();

                }
            }

        });


        fab = (FloatingActionButton) findViewById(R.id.paginatedview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each layout button re-reads the saved page so switching layout keeps the
                // reader's place; e.g. a stored 4 reopens on the fifth page.
                sharePref = getSharedPreferences("sixkalima", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Horizontal paging: swipeHorizontal plus pageFling moves one page per swipe.
                pdfView.fromAsset(pdffile)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalima.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .pageFling(true)
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(true)
                        .scrollHandle(new DefaultScrollHandlenew(sixkalima.this))
                        .enableAntialiasing(true)

                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button title = (Button) findViewById(R.id.titlebutton);
                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
                // Auto save page where user left
            }
        });


        fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sharePref = getSharedPreferences("sixkalima", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Without swipeHorizontal the pages flow vertically, still flung one page at a
                // time.
                pdfView.fromAsset(pdffile)

                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalima.this)
                        .pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlenew(sixkalima.this))
                        .enableAntialiasing(true)
                        .load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button title = (Button) findViewById(R.id.titlebutton);
                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit(); // Auto save page where user left
            }
        });
        fab = (FloatingActionButton) findViewById(R.id.scrollingview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                sharePref = getSharedPreferences("sixkalima", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey", 0);
                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Continuous vertical scrolling: pageSnap(false) stops the view from settling on
                // page boundaries.
                pdfView.fromAsset(pdffile)

                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(sixkalima.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(sixkalima.this))
                        .enableAntialiasing(true)
                        .load();

            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button title = (Button) findViewById(R.id.titlebutton);
                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit(); // Auto save page where user left
            }

        });


        // Initial load at startup uses the same settings as the scrolling-view button and resumes
        // from the saved page, defaulting to 0 on first run.
        sharePref = getSharedPreferences("sixkalima", MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        pdfView.fromAsset(pdffile)

                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(pageNumber)
                .onPageChange(sixkalima.this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(sixkalima.this))
                .enableAntialiasing(true) // improve rendering a little
                .load();

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Called by the PDFView for each page change; e.g. page 2 of 10 shows "Page Number 3 / 10"
        // and stores 2.
        pageNumber = page;
        Button title = (Button) findViewById(R.id.titlebutton);
        title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));                       // Set text of page number button
        edit.putInt("intkey", pageNumber);
        // commit writes synchronously on every page change, so the saved page is current even if
        // the activity is killed right after.
        edit.commit(); // Auto save page where user left
    }

    @Override
    public void loadComplete(int nbPages) {
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        // Hide Menufab on touch elsewhere on the screen

        if (motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
            // The menu is looked up on each ACTION_DOWN and told to close on outside touches; the
            // event is still passed on unchanged to super.
            FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);

        }  return super.dispatchTouchEvent(motionEvent);

    }

    /**
     * Applies optional toolbar_title, toolbar_title_color and toolbar_bg_color extras, falling
     * back to a string resource, white and the sixkalima colour resource.
     */
    private void setUserChanges(Intent modification) {

        // Steps run in order, so an exception such as a bad colour string from Color.parseColor
        // skips the remaining steps but keeps those already applied. Default colours are turned
        // into hex and parsed back; white becomes "#ffffffff", read as ARGB.
        try {
            ( (Toolbar) findViewById(R.id.toolbar)).setTitle(modification.getExtras() != null && modification.getExtras().containsKey("toolbar_title") ? modification.getExtras().getString("toolbar_title") : getString(R.string.sixkalima)); // Loads title from intent extras or string resources
            ( (Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(modification.getExtras() != null && modification.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(modification.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
            findViewById(R.id.toolbar).setBackgroundColor( modification.getExtras() != null && modification.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(modification.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.sixkalima))) ); // Loads toolbar colour from intent extras or color resources

        } catch (Exception noChange) {noChange.printStackTrace();
        }

    }



    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; leaving happens only through finish(), after the ad
        // closes if one is loaded.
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
