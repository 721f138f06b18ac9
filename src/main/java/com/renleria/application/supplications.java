/*
 * Shows the bundled supplications PDF in a PDFView and offers three reading layouts from a
 * floating menu: horizontal paging, vertical paging and continuous scrolling. Every layout and the
 * first load share the pageNumber and edit fields. Each load first reads the saved page from the
 * "supplications" preferences, and onPageChanged writes each new page back, so switching layout or
 * relaunching resumes at the last page. Leaving the screen, whether by the back key, the toolbar
 * arrow, the night-mode button or the home button, goes through one shared interstitial ad. When
 * an ad is loaded, the navigation waits until the ad is closed.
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
 * Reader screen for the bundled asset "supplications.pdf". The last page shown is stored under
 * "intkey" in the "supplications" preferences, so every layout and a later launch all reopen at the same
 * page.
 */
public class supplications extends Activity implements OnPageChangeListener, OnLoadCompleteListener {
    private AdRequest adRequest;
    /**
     * The one interstitial shared by every exit path. Each show installs a new listener, so the
     * action run on close matches the control that showed it, and a fresh ad is requested on close
     * for the next exit.
     */
    private InterstitialAd interstitial;
final Context context = this;
    public FloatingActionMenu menu;
    public static final String pdffile="supplications.pdf";
		/**
		 * The editor for the "supplications" preferences. It is reassigned before every load and
		 * used by onPageChanged, so it must be set before PDFView reports its first page.
		 */
		SharedPreferences.Editor edit;
		SharedPreferences sharePref;
    PDFView pdfView;
    FloatingActionButton fab;
	    /**
	     * Zero-based page index, as PDFView reports it and as it is stored under "intkey".
	     */
	    int pageNumber = 0;
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mainreadinglayout);
		Window window = getWindow();

		// draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.supplicationsdark));
		// Applies the toolbar title and colours from the launching intent before the navigation
		// icon and its listener are attached.
		setUserChanges(getIntent());
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no ad ready, the screen closes at once. Otherwise finish() is deferred to
				// onAdClosed, so the ad is dismissed before the activity ends.
				if (interstitial.isLoaded()) {
					interstitial.show();
                    interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							// Load the next interstitial.
							AdRequest adRequest;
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
        // Attaches the menu buttons and also performs the first PDF load, so edit already exists
        // before any page change arrives.
        addListenerOnButton();
		// Load the banner ad.
		AdView mAdView =  findViewById(R.id.bannerad);
		AdRequest bannerRequest = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template")
				.build();

		// The banner request is separate from the interstitial request that follows.
		mAdView.loadAd(bannerRequest);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create the interstitial and set the adUnitId.
        interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.interstitial));
		
        // Begin loading your interstitial.
		
        interstitial.loadAd(adRequest);
		
    }
    
    
    
    

    /**
     * Wires each floating button and then loads the PDF in continuous-scroll form. The layout
     * buttons rebuild the same PDFView with different paging options.
     */
    public void addListenerOnButton() {

        // Opens the night-mode reader and closes this one, after the interstitial if one is ready.
        fab=findViewById(R.id.gotonightmode);
        final Activity activity = this;
        fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitial.isLoaded()) {
						interstitial.show();
						interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								// Load the next interstitial.
								AdRequest adRequest;
								adRequest = new AdRequest.Builder().build();
								interstitial.loadAd(adRequest);
								Intent intent = new Intent(activity, supplicationsnight.class);
                               
                                startActivity(intent);
								finish();
							}
						});
					} else {
                          

                            Intent intent = new Intent(activity, supplicationsnight.class);

                            startActivity(intent);
							finish();
                    }
                }
            });
  
			// Returns to the drawer screen and finishes this activity, gated by the interstitial
			// in the same way.
			fab=findViewById(R.id.gohome);
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								// Load the next interstitial.
								AdRequest adRequest;
								adRequest = new AdRequest.Builder().build();
								interstitial.loadAd(adRequest);
								Intent intent = new Intent(activity, drawer.class);

								startActivity(intent);
								finish();
							}
						});
					} else {


						Intent intent = new Intent(activity, drawer.class);

						startActivity(intent);
						finish();
					}
				}
			});
			// Horizontal paged layout: swipeHorizontal plus pageFling moves one page per swipe.
			fab=findViewById(R.id.paginatedview);
			fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sharePref = getSharedPreferences("supplications", Context.MODE_PRIVATE);
						edit = sharePref.edit();
						sharePref.getAll();
						// Reopens where the previous layout stopped. For example, after viewing
						// "Page Number 5 / 40" the stored index is 4, and defaultPage(4) shows
						// that page again.
						pageNumber = sharePref.getInt("intkey", 0);
				 pdfView = findViewById(R.id.pdfView);	
				                	   
						// The activity itself is the page listener, so the shared onPageChanged
						// saves the position for every layout.
						pdfView.fromAsset(pdffile)
							.enableDoubletap(true)	

							.enableSwipe(true)

							.defaultPage(pageNumber)

							.onPageChange(supplications.this)

							.pageFitPolicy(FitPolicy.WIDTH)
							.pageFling(true)

							.enableAnnotationRendering(true)

							.swipeHorizontal(true)

							.scrollHandle(new DefaultScrollHandlenew(supplications.this))

							.enableAntialiasing(true) // improve rendering a little bit on low-res screens

							.load();
					}
					public void onPageChanged(int page, int pageCount) {
		                pageNumber = page;
		                ((Button)findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
				edit.putInt("intkey", pageNumber);
				edit.commit();
		                
		            }
				
				});
				// Vertical paged layout: it matches the horizontal one but leaves out
				// swipeHorizontal, so pages flow top to bottom.
				fab=findViewById(R.id.verticalpaginated);
				fab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							sharePref = getSharedPreferences("supplications", Context.MODE_PRIVATE);
							edit = sharePref.edit();
				sharePref.getAll();
							pageNumber = sharePref.getInt("intkey", 0);
					 pdfView = findViewById(R.id.pdfView);	
							                	   
							pdfView.fromAsset(pdffile)
					
								.enableDoubletap(true)


								.enableSwipe(true)

								.defaultPage(pageNumber)

								.onPageChange(supplications.this)
								.pageFling(true)
								.pageFitPolicy(FitPolicy.WIDTH)

								.enableAnnotationRendering(true)

								.scrollHandle(new DefaultScrollHandlenew(supplications.this))

								.enableAntialiasing(true) // improve rendering a little bit on low-res screens
						
								.load();
						}
						public void onPageChanged(int page, int pageCount) {
			                pageNumber = page;
			                ((Button)findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
					edit.putInt("intkey", pageNumber);
					edit.commit();
			                
			            }
					
					});
					
			// Continuous vertical scroll: pageSnap(false) and no pageFling, so scrolling can stop
			// between pages.
			fab=findViewById(R.id.scrollingview);
			fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sharePref = getSharedPreferences("supplications", Context.MODE_PRIVATE);
						edit = sharePref.edit();
						sharePref.getAll();
						pageNumber = sharePref.getInt("intkey", 0);
				 pdfView = findViewById(R.id.pdfView);	
				                	   
						pdfView.fromAsset(pdffile)

							.enableDoubletap(true)


							.enableSwipe(true)

							.defaultPage(pageNumber)

							.onPageChange(supplications.this)

							.pageFitPolicy(FitPolicy.WIDTH)

							.enableAnnotationRendering(true)

							.pageSnap(false)

							.scrollHandle(new DefaultScrollHandlenew(supplications.this))

							.enableAntialiasing(true) // improve rendering a little bit on low-res screens

							.load();
					}
					public void onPageChanged(int page, int pageCount) {
		                pageNumber = page;
		                ((Button)findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
				edit.putInt("intkey", pageNumber);
				edit.commit();
		                
		            }
				
				});
				
				// The first load on screen creation uses the same options as the scrolling layout
				// and starts from the saved page, which is 0 when nothing has been stored yet.
				sharePref = getSharedPreferences("supplications", Context.MODE_PRIVATE);
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey", 0);

		 pdfView = findViewById(R.id.pdfView);	
		                	   
				pdfView.fromAsset(pdffile)

					.enableDoubletap(true)


					.enableSwipe(true)

					.defaultPage(pageNumber)

					.onPageChange(this)

					.pageFitPolicy(FitPolicy.WIDTH)

					.enableAnnotationRendering(true)

					.pageSnap(false)

					.scrollHandle(new DefaultScrollHandlenew(this))

					.enableAntialiasing(true) // improve rendering a little bit on low-res screens

					.load(); }
			


	
	

	/**
	 * Called by PDFView with a zero-based page. The title shows page + 1, so page 0 of 12 appears
	 * as "Page Number 1 / 12". commit() writes synchronously on every page turn, so the saved
	 * position is current even if the process ends right after.
	 */
	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
		((Button)findViewById(R.id.titlebutton)).setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
		edit.putInt("intkey", pageNumber);
		edit.commit();
		
	}
	
	/**
	 * On each finger-down anywhere in the window, the floating menu is set to close when touched
	 * outside. The event is then passed on unchanged, so views still receive it.
	 */
	@Override 
  public boolean dispatchTouchEvent(MotionEvent e){ if(e.getAction()==MotionEvent.ACTION_DOWN){
								((FloatingActionMenu)findViewById(R.id.menufloating)).setClosedOnTouchOutside(true);
	}
  return super.dispatchTouchEvent(e); }
  
	/**
	 * Required by OnLoadCompleteListener. Nothing happens when loading finishes.
	 */
	@Override
	public void loadComplete(int nbPages) {
	}
	
	 
    
	/**
	 * Takes the toolbar title, title colour and background colour from intent extras when present,
	 * and falls back to resources otherwise. Colour strings go through Color.parseColor, so
	 * "#RRGGBB" or "#AARRGGBB" is expected. A default is formatted as hex: opaque white 0xFFFFFFFF
	 * becomes "#ffffffff".
	 */
	private void setUserChanges(Intent intent) {
		try {
			((Toolbar)findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.supplications));

			((Toolbar)findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
			findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.supplications))));
		
		} catch(Exception e) {
			// A malformed colour extra throws here. Any settings after the failing one are not
			// applied, and the screen still opens.
			e.printStackTrace();
		}
	}
	
	/**
	 * The hardware back key follows the same interstitial-then-finish path as the toolbar arrow.
	 */
	@Override
	public void onBackPressed() {
		if (interstitial.isLoaded()) {
			interstitial.show();
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
						// Load the next interstitial.
						AdRequest adRequest;
						adRequest = new AdRequest.Builder().build();
						interstitial.loadAd(adRequest);
						finish();
				}
			});
		} else {
						  finish();
		}
	}
}
