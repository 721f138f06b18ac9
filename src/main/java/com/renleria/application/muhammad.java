/*
 * Shows a bundled PDF in a PDFView, with a banner ad and an interstitial ad, and remembers the
 * last viewed page in shared preferences. onCreate styles the window and toolbar, wires the
 * buttons through addListenerOnButton, which also does the first PDF load, and then requests the
 * ads. Each layout button re-reads the saved page and reloads the same asset with a different
 * layout. The activity's onPageChanged writes the current page back under "intkey" in the
 * "muhammad" preferences. Leaving through back, toolbar navigation, home or night mode shows the
 * interstitial first when one is loaded.
 */
package com.renleria.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class muhammad extends Activity implements OnPageChangeListener,
		OnLoadCompleteListener {
	/**
	 * Reassigned for each button lookup in addListenerOnButton, so it only ever holds the last
	 * button found; the registered listeners are what matter.
	 */
	FloatingActionButton fab;
	PDFView pdfView;
	public FloatingActionMenu menu;
    SharedPreferences sharePref;
    /**
     * Set before every PDF load so that onPageChanged, which writes through it, always has an
     * editor once page callbacks start.
     */
    SharedPreferences.Editor edit;
    private com.google.android.gms.ads.AdRequest adRequest;
	private InterstitialAd interstitial;
	final Context context = this;

    /**
     * Read from the app's assets through PDFView.fromAsset.
     */
    public static final String pdffile = "99namesofMuhammad.pdf";
    /**
     * Zero-based page index; the title shows it plus one.
     */
    int pageNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainreadinglayout);
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(this.getResources().getColor(R.color.namsofMuhammaddark));
		// Runs after setContentView, because it looks up the toolbar, and before the navigation
		// icon is set.
		setUserChanges(getIntent());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached right after show() and before the ad can close; on
				// close it requests the next interstitial and only then finishes.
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
		// Also performs the initial PDF load, so it must follow setContentView.
		addListenerOnButton();
		AdView mAdView = findViewById(R.id.bannerad);
		AdRequest adRequest =
				new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
		mAdView.loadAd(adRequest);

		// Replaces the banner's request, which carried a request agent, with a plain one for the
		// interstitial.
		adRequest = new AdRequest.Builder().build();
		// Assigned only after the button listeners are wired; those handlers read it only when
		// clicked, after onCreate has returned.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial));
		interstitial.loadAd(adRequest);
	}

	public void addListenerOnButton() {
// Inside the anonymous listeners `this` is the listener, so the Intents use this captured activity
// as their Context.
final muhammad context = this;
		//TO NIGHT MODE
		fab = (FloatingActionButton) findViewById(R.id.gotonightmode);
		fab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (interstitial.isLoaded()) {
					interstitial.show();
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
							Intent intent = new Intent(context,
									muhammadnight.class);
							startActivity(intent);
							finish();
						}

					});
				} else {
					Intent intent = new Intent(context,
							muhammadnight.class);
					startActivity(intent);
					finish();
				}

			}

		});


		//TO HOME
		fab = (FloatingActionButton) findViewById(R.id.gohome);
		fab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (interstitial.isLoaded()) {
					interstitial.show();
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
							Intent intent = new Intent(context,
									drawer.class);
							startActivity(intent);
							finish();
						}

					});
				} else {
					Intent intent = new Intent(context,
							drawer.class);
					startActivity(intent);
					finish();
				}

			}

		});



		/*******************VIEWS*********************/
		//VIEW 1
		fab = (FloatingActionButton) findViewById(R.id.paginatedview);

		fab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Re-reading the stored page lets the new layout open where the reader left off.
				sharePref = getSharedPreferences("muhammad", MODE_PRIVATE);
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey", 0);
				
				pdfView = (PDFView) findViewById(R.id.pdfView);
				// swipeHorizontal with pageFling gives one page per horizontal swipe.
				pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber).onPageChange(muhammad.this).pageFitPolicy(FitPolicy.WIDTH)
						.pageFling(true).enableAnnotationRendering(true).swipeHorizontal(true)
						.scrollHandle(new DefaultScrollHandlenew(muhammad.this)).enableAntialiasing(true).load();
			}

			public void onPageChanged(int pgNumber, int pgCount) {
				pageNumber = pgNumber;
				Button b = (Button) findViewById(R.id.titlebutton);
				b.setText(String.format("%s %s / %s", "Page Number", pgNumber + 1, pgCount));
				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});

		//VIEW 2
		fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);

		fab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				sharePref = getSharedPreferences("muhammad", MODE_PRIVATE);
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey", 0);
				
				pdfView = (PDFView) findViewById(R.id.pdfView);
				// Without swipeHorizontal the pages run vertically, and pageFling still moves one
				// page per fling.
				pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber).onPageChange(muhammad.this).pageFling(true).pageFitPolicy(FitPolicy.WIDTH)
						.enableAnnotationRendering(true)
						.scrollHandle(new DefaultScrollHandlenew(muhammad.this)).enableAntialiasing(true).load();
			}

			public void onPageChanged(int pgNumber, int pgCount) {
				pageNumber = pgNumber;
				Button b = (Button) findViewById(R.id.titlebutton);
				b.setText(String.format("%s %s / %s", "Page Number", pgNumber + 1, pgCount));
				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});
		//VIEW 3
		fab = (FloatingActionButton) findViewById(R.id.scrollingview);

		fab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				sharePref = getSharedPreferences("muhammad", MODE_PRIVATE);
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey", 0);
				
				pdfView = (PDFView) findViewById(R.id.pdfView);
				// pageSnap(false) gives free continuous scrolling with no snapping to page edges.
				pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber).onPageChange(muhammad.this).pageFitPolicy(FitPolicy.WIDTH)
						.enableAnnotationRendering(true).pageSnap(false)
						.scrollHandle(new DefaultScrollHandlenew(muhammad.this)).enableAntialiasing(true).load();
			}

			public void onPageChanged(int pgNumber, int pgCount) {
				pageNumber = pgNumber;
				Button b = (Button) findViewById(R.id.titlebutton);
				b.setText(String.format("%s %s / %s", "Page Number", pgNumber + 1, pgCount));
				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});
		



		/*******************************************************************/
		
		//DEFAULT
		sharePref = getSharedPreferences("muhammad", MODE_PRIVATE);
		// The default load below uses the same continuous settings as view 3.
		edit = sharePref.edit();
		sharePref.getAll();
		pageNumber = sharePref.getInt("intkey", 0);

		pdfView = (PDFView) findViewById(R.id.pdfView);
		// Passing `this` to onPageChange makes the activity's own onPageChanged receive every page
		// change.
		pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true).defaultPage(pageNumber).onPageChange(this).pageFitPolicy(FitPolicy.WIDTH)
				.enableAnnotationRendering(true).pageSnap(false)
				.scrollHandle(new DefaultScrollHandlenew(this)).enableAntialiasing(true).load();


	}


	/**
	 * For example, opening index 4 of a 99-page file titles the button "Page Number 5 / 99" and
	 * stores 4. commit() writes synchronously on every page change, so the next load's defaultPage
	 * reads the latest value.
	 */
	@Override
	public void onPageChanged(int pgNumber, int pgCount) {

			pageNumber = pgNumber;
			Button b = (Button) findViewById(R.id.titlebutton);
			b.setText(String.format("%s %s / %s", "Page Number", pgNumber + 1, pgCount));
		edit.putInt("intkey", pageNumber);
		edit.commit();
	}

	@Override
	public void loadComplete(int nbPages) {
	}

	


	/**
	 * On each ACTION_DOWN the menu is re-flagged to close on outside touches. The event still goes
	 * through normal dispatch, so views below receive it unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		if (ev.getAction() == ev.ACTION_DOWN) {
			((FloatingActionMenu) findViewById(R.id.menufloating)).setClosedOnTouchOutside(true);
		}
		return super.dispatchTouchEvent(ev);
	}

    /**
     * Intent extras "toolbar_title", "toolbar_title_color" and "toolbar_bg_color" override the
     * title and colors. Otherwise the title comes from resources and the colors from color
     * resources. A resource color is rebuilt as a string for parseColor: white, 0xFFFFFFFF,
     * becomes "#ffffffff".
     */
    private void setUserChanges(final Intent intent) {
		try {

			((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title")
					? intent.getExtras().getString("toolbar_title") : getString(R.string.namesofMuhammad));
			((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color")
					? android.graphics.Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : android.graphics.Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this,
					android.R.color.white))));
			findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color")
					? android.graphics.Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : android.graphics.Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.namsofMuhammad))));

		} catch (Exception e) {
			// A malformed color string throws here. Any settings after the failing one are then
			// skipped, and the toolbar keeps its layout values for them.
			e.printStackTrace();
		}

	}

	/**
	 * super.onBackPressed is not called; the activity closes through finish(), either at once or
	 * after the interstitial is dismissed.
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
