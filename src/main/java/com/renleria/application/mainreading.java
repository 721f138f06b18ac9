/*
 * Shows a bundled PDF asset in a PDFView and remembers the last page viewed. The page is stored in
 * the "sharefilea" preferences under "intkey", so reopening the activity or switching layout
 * resumes at that page. Three floating buttons reload the same document in different layouts. Two
 * others open the night-mode reader or the drawer screen. Leaving through the toolbar arrow, the
 * back key or those two navigation buttons first shows the interstitial ad if one is loaded. In
 * that case the exit waits until the ad is closed, and another ad is requested before finishing.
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
 * Acts as its own page-change listener for the first load, while the layout buttons pass inline
 * listeners with the same body.
 */
public class mainreading extends Activity implements OnPageChangeListener, OnLoadCompleteListener {
    final Context context = this;
    /**
     * Zero-based page last reported by the viewer; it is read back from preferences before every
     * load.
     */
    int pageNumber = 0;
    public static final String pdffile = "tajweed.pdf";
    SharedPreferences sharePref;
    /**
     * Editor shared by every page-change listener, so it must be assigned before any document load
     * starts.
     */
    SharedPreferences.Editor edit;
    PDFView pdfView;
    FloatingActionButton fab;
    private AdRequest adRequest;

    /**
     * Created near the end of onCreate; the click and back handlers only read it once the user
     * interacts, by which time it is set.
     */
    private InterstitialAd interstitial;

    public FloatingActionMenu menu;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayout);
        Window window = getWindow();

// draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // Applies the intent's title and colour extras to the toolbar before the navigation icon
        // and handler are attached.
        setUserChanges(getIntent());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	    @Override
            public void onClick(View v) {
			// With no ad ready the activity closes at once; otherwise closing waits for the ad to
			// be dismissed.
			if (interstitial.isLoaded()) {
				interstitial.show();
				interstitial.setAdListener(new AdListener() {
					public void onAdClosed() {
						AdRequest adRequest = new AdRequest.Builder().build();
						// Load ads into Interstitial Ads
						interstitial.loadAd(adRequest);

						finish();
					}
				});

			} else {
				finish();
			}
            }
        });

        // Wires the buttons and performs the first PDF load, which is what assigns sharePref and
        // edit.
        addListenerOnButton();

        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        // The banner is requested independently of the interstitial and needs no listener.
        mAdView.loadAd(adRequest);

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(mainreading.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        // The first interstitial request; each later request is made from an onAdClosed callback
        // after an ad is dismissed.
        interstitial.loadAd(interstitialRequest);
    }

    public void addListenerOnButton() {

        // The same field is reused for each button because only the listener matters after setup.
        fab = (FloatingActionButton) findViewById(R.id.gotonightmode);

        // Shadows the activity field with the same object so the anonymous listeners can build
        // intents from it.
        final Context context = this;

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
				// The night-mode reader is only started when the ad closes, so the user sees the
				// ad before switching screens.
				if (interstitial.isLoaded()) {
					interstitial.show();
					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							// Load ads into Interstitial Ads
							interstitial.loadAd(adRequest);
							Intent intent = new Intent(context, mainreadingnight.class);
							startActivity(intent);

							finish();
						}
					});

				} else {
						Intent intent = new Intent(context, mainreadingnight.class);
						startActivity(intent);

						finish();
				}
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.gohome);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
				// Same ad-gated pattern as the night-mode button, but it returns to the drawer
				// screen and finishes this activity.
				if (interstitial.isLoaded()) {
					interstitial.show();
					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							// Load ads into Interstitial Ads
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
            public void onClick(View arg0) {
                // Re-reads the saved page so the new layout opens where the reader left off rather
                // than at page zero.
                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);
                pdfView = (com.github.barteksc.pdfviewer.PDFView) findViewById(R.id.pdfView);
                // Horizontal paginated layout: pages sit side by side and a fling moves one page.
                pdfView.fromAsset("tajweed.pdf")
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageNumber = page;
                                Button title = findViewById(R.id.titlebutton);
                                // The viewer's page index is zero-based, so it is shifted for
                                // display: page 0 of a 40-page file shows "Page Number 1 / 40".
                                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                                // Saved with commit, which writes synchronously on every page
                                // change, so the stored page is current whenever the activity is
                                // left.
                                edit.putInt("intkey", pageNumber); // value to store
                                edit.commit();
                            }

                        })
                        .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                        .pageFling(true) // make a fling change only a single page like ViewPager
                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .swipeHorizontal(true) // pages are laid out horizontally
                        .scrollHandle(new DefaultScrollHandlenew(mainreading.this)) // use an own implementation of a scroll handle
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);
                pdfView = (com.github.barteksc.pdfviewer.PDFView) findViewById(R.id.pdfView);
                // Same setup without swipeHorizontal, so pages stack vertically while pageFling
                // still moves one page per fling.
                pdfView.fromAsset("tajweed.pdf")
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageNumber = page;
                                Button title = findViewById(R.id.titlebutton);
                                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                                edit.putInt("intkey", pageNumber); // value to store
                                edit.commit();
                            }

                        })
                        .pageFling(true) // make a fling change only a single page like ViewPager
                        .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .scrollHandle(new DefaultScrollHandlenew(mainreading.this)) // use an own implementation of a scroll handle
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.scrollingview);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);
                pdfView = (com.github.barteksc.pdfviewer.PDFView) findViewById(R.id.pdfView);
                // Continuous vertical scrolling: pageSnap is turned off and no fling paging is
                // set, so the view can rest between pages.
                pdfView.fromAsset("tajweed.pdf")
                        .enableDoubletap(true)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .defaultPage(pageNumber)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageNumber = page;
                                Button title = findViewById(R.id.titlebutton);
                                title.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                                edit.putInt("intkey", pageNumber); // value to store
                                edit.commit();
                            }

                        })
                        .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(mainreading.this)) // use an own implementation of a scroll handle
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .load();
            }
        });

        // Runs during onCreate and loads the document at the saved page, defaulting to 0 when
        // nothing has been stored yet.
        sharePref = getSharedPreferences("sharefilea", MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey",0);
        pdfView = (com.github.barteksc.pdfviewer.PDFView) findViewById(R.id.pdfView);
        pdfView.fromAsset("tajweed.pdf")
                .enableDoubletap(true)
                .enableSwipe(true) // allows to block changing pages using swipe
                .defaultPage(pageNumber)
                .onPageChange(mainreading.this)
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(mainreading.this)) // use an own implementation of a scroll handle
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .load();
    }

    /**
     * Updates the title button and persists the page for the initial continuous-scroll load.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        Button title = findViewById(R.id.titlebutton);
        title.setText(String.format("%s %s / %s", "Page Number", page + 1,pageCount));
        edit.putInt("intkey", pageNumber); // value to store
        edit.commit();
    }

    /**
     * Required by OnLoadCompleteListener; nothing extra happens when loading finishes.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the floating menu is told to close on outside touches, before the
        // event continues to the normal dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
            ((FloatingActionMenu)findViewById(R.id.menufloating)).setClosedOnTouchOutside(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies the toolbar title and colours passed in the intent extras, falling back to defaults.
     */
    private void setUserChanges( Intent intent){
        // Wrapped in try because Color.parseColor throws on a malformed colour extra. Any setter
        // that already ran before the exception keeps its effect.
        try{
            ((Toolbar)findViewById(R.id.toolbar)).setTitle(intent.getExtras()!=null && intent.getExtras().containsKey("toolbar_title") ?  intent.getExtras().getString("toolbar_title") : getString( R.string.app_name ));
            ((Toolbar)findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras()!=null && intent.getExtras().containsKey("toolbar_title_color") ?  Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor( "#" + Integer.toHexString( ContextCompat.getColor( this, android.R.color.white ))));
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras()!=null && intent.getExtras().containsKey("toolbar_bg_color") ?  Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor( "#" + Integer.toHexString( ContextCompat.getColor( this, R.color.colorPrimary))));
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

   /**
    * Back key follows the toolbar arrow's rule: it closes immediately if no interstitial is
    * loaded, otherwise only after the ad is dismissed.
    */
   public void onBackPressed() {
	   if (interstitial.isLoaded()) {
		interstitial.show();
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				// Load ads into Interstitial Ads
				interstitial.loadAd(adRequest);
				finish();
			}
		});

	   } else {
		finish();
	   }
    }
}
