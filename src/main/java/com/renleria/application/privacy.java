/*
 * Shows the bundled privacy.pdf in day colours with no scroll handle, plus a banner ad and an
 * interstitial shown before leaving. onCreate styles the window and toolbar and wires the floating
 * buttons through addListenerOnButton, which also does the first load. Only then does it create
 * the interstitial that the handlers check. The page to open comes from the pageNumber field,
 * which starts at 0 and follows onPageChanged, so the view buttons reload the document at the page
 * currently shown. Each change is also committed under "intkey".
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
 * Reader for the bundled privacy.pdf in day colours, with no scroll handle. It keeps its page in
 * the "privacy" preferences under "intkey" and switches to privacynight for the dark version.
 */
public class privacy extends Activity implements OnPageChangeListener,
        OnLoadCompleteListener {
    private AdRequest adRequest;
    FloatingActionButton fab;
    private InterstitialAd interstitial;

    final Context context = this;
    public FloatingActionMenu menu;
    /**
     * Asset name opened by every fromAsset call in this class.
     */
    public static final String pdffile = "privacy.pdf";
    /**
     * Preferences file "privacy" and its editor are assigned before every load, so the editor
     * exists when the viewer first reports a page to onPageChanged.
     */
    SharedPreferences sharePref;
    SharedPreferences.Editor edit;

    /**
     * Not read from preferences in this class: it starts at 0 on each new instance and follows
     * onPageChanged, so switching layouts keeps the current page.
     */
    int pageNumber = 0;
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout without a scroll bar; it must be set before findViewById is called for the
        // toolbar, buttons and PDFView.
        setContentView(R.layout.readingnoscrollbar);
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour is applied after translucency is cleared and system bar
        // backgrounds are enabled, which setStatusBarColor needs.
        window.setStatusBarColor(getResources().getColor(R.color.privacydark));
        // Applies the toolbar title and colours from the intent extras before the navigation icon
        // and click handler are added.
        setUserChanges(getIntent());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitial is assigned later in onCreate; taps only arrive after onCreate
                // returns, so it is set when this runs.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // On close, a new interstitial is requested for the next exit and the activity
                    // finishes. Without a loaded ad it finishes at once.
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
        });


        // Registers the floating buttons and performs the first PDF load before the ads are
        // requested.
        addListenerOnButton();

        AdView mAdView = findViewById(R.id.bannerad);
        // The banner request carries a request agent; the interstitial request below is built
        // plain.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);

        AdRequest interstitialRequest = new AdRequest.Builder().build();

        // Created after addListenerOnButton; every handler that reads it runs only on later user
        // input.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));

        interstitial.loadAd(interstitialRequest);

    }

    public void addListenerOnButton() {
        final Context context = this;



        // Switches to privacynight after a ready interstitial closes, or at once when none is
        // loaded, then finishes this activity.
        fab = findViewById(R.id.gotonightmode);
        fab.setOnClickListener(new View.OnClickListener() {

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
                            Intent intent = new Intent(context, privacynight.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(context, privacynight.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Goes back to the drawer screen with the same ad-then-navigate pattern.
        fab = findViewById(R.id.gohome);

        fab.setOnClickListener(new View.OnClickListener() {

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


        // Horizontal paged view with swipeHorizontal and pageFling, reopened at pageNumber. For
        // example, it reopens at index 3 when the reader was on the fourth page.
        fab = findViewById(R.id.paginatedview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The editor must exist before load, since the activity's onPageChanged commits
                // through it when the viewer reports a page.
                sharePref = getSharedPreferences("privacy", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pdfView = findViewById(R.id.pdfView);

                // scrollHandle(null) leaves the viewer without a scroll handle, as in every load
                // in this class.
                pdfView.fromAsset(privacy.pdffile).enableDoubletap(true).enableSwipe(true)


                        .defaultPage(pageNumber).onPageChange(privacy.this)
                        .pageFitPolicy(FitPolicy.WIDTH).pageFling(true)
                        .enableAnnotationRendering(true).swipeHorizontal(true)
                        .scrollHandle(null).enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });


        // Vertical paged view: no horizontal swipe, but fling still moves page by page.
        fab = findViewById(R.id.verticalpaginated);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("privacy", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pdfView = findViewById(R.id.pdfView);

                pdfView.fromAsset(privacy.pdffile).enableDoubletap(true).enableSwipe(true)


                        .defaultPage(pageNumber).onPageChange(privacy.this).pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true).scrollHandle(null).enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });

        // Continuous vertical scroll with pageSnap(false), so the view can rest between pages.
        fab = findViewById(R.id.scrollingview);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("privacy", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pdfView = findViewById(R.id.pdfView);

                pdfView.fromAsset(privacy.pdffile).enableDoubletap(true).enableSwipe(true)


                        .defaultPage(pageNumber).onPageChange(privacy.this)
                        .pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true).pageSnap(false)
                        .scrollHandle(null).enableAntialiasing(true).load();

            }

            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button textView = findViewById(R.id.titlebutton);
                textView.setText(String.format("%s %s / %s", "Page Number", (page + 1), pageCount));
                edit.putInt("intkey", pageNumber);
                edit.commit();
            }

        });
        // Initial load on opening: continuous vertical scroll starting at pageNumber, which is 0
        // for a new instance.
        sharePref = getSharedPreferences("privacy", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pdfView = findViewById(R.id.pdfView);

        // onPageChange(this) routes page events to the activity's onPageChanged, which keeps the
        // title button and the saved page current.
        pdfView.fromAsset(privacy.pdffile).enableDoubletap(true).enableSwipe(true)


                .defaultPage(pageNumber).onPageChange(this).pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true)

                .pageSnap(false).scrollHandle(null).enableAntialiasing(true).load();

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Called by the viewer on each page change. page is zero-based, so index 0 of 12 shows "Page
     * Number 1 / 12", and the index is committed synchronously under "intkey".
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
 * On each ACTION_DOWN, sets the floating menu to close on an outside touch, then passes the event
 * to normal dispatch unchanged.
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
     * Applies the optional title, title-colour and background-colour extras to the toolbar.
     * Without them it falls back to the privacy string, white and the privacy colour resource.
     */
    private void setUserChanges(Intent receivedIntent) {
        try {
            ((Toolbar) findViewById(R.id.toolbar)).setTitle(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_title") ?
                            receivedIntent.getExtras().getString("toolbar_title") : this.getString(R.string.privacy)));
            ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_title_color") ?
                            Color.parseColor(receivedIntent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" +
                            Integer.toHexString((ContextCompat.getColor(this, android.R.color.white))))));
            // Default colours are turned into hex and parsed back: an opaque colour such as
            // 0xFF000000 becomes "#ff000000" and parses to the same value.
            findViewById(R.id.toolbar).setBackgroundColor(
                    (receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("toolbar_bg_color") ?
                            Color.parseColor(receivedIntent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" +
                            Integer.toHexString((ContextCompat.getColor(this, R.color.privacy))))));
        } catch (Exception obj) {
            // Catches bad colour extras and any other failure. Because one try wraps all three
            // steps, the later toolbar settings are skipped after the first failure.
            obj.printStackTrace();
        }
    }

    /**
     * Back mirrors the toolbar arrow: show a ready interstitial and finish when it closes,
     * otherwise finish immediately.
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
