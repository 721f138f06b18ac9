/*
 * Shows a bundled PDF in night mode in a PDFView and remembers the last page viewed in the "allah"
 * SharedPreferences under "intkey". onCreate styles the window, sets up the toolbar, wires the
 * buttons and starts the banner and interstitial ads. addListenerOnButton also does the first PDF
 * load, and three buttons reload the same file in other layouts starting from the saved page.
 * PDFView reports page changes to the activity's onPageChanged, which updates the title button and
 * saves the page. Every exit or navigation shows a loaded interstitial first and waits for it to
 * close before leaving.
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
import android.view.View.OnClickListener;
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

public class allahnight extends Activity implements OnPageChangeListener,
		OnLoadCompleteListener {

	/**
	 * Zero-based page index, loaded from preferences before each PDF load; it is 0 when nothing
	 * has been saved yet.
	 */
	int pageNumber = 0;
	FloatingActionButton fab;
    public FloatingActionMenu menu;
	PDFView pdfView;
	SharedPreferences sharePref;
	/**
	 * Editor used by onPageChanged; it is assigned before every load, so the first page-change
	 * callback already has it.
	 */
	SharedPreferences.Editor edit;
	final Context context = this;

	/**
	 * Asset path passed to fromAsset, so the PDF must be bundled in the app's assets.
	 */
	public static final String pdffile = "99namesofAllah.pdf";
	private AdRequest adRequest;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainreadinglayoutnight);

		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(this.getResources().getColor(R.color.lightblack));

		// Must run after setContentView, because it looks up the toolbar in the inflated layout.
		setUserChanges(getIntent());

		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// If an ad is ready, leaving waits for onAdClosed, which also requests a new ad
				// for the next navigation; if not, the screen closes at once.
				if(interstitial.isLoaded()){
					interstitial.show();

					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
							finish();
						}
					});
				}
				else{
					finish();
				}
			}
		});
		// Besides wiring the buttons, this loads the PDF for the first time.
		addListenerOnButton();

		AdView mAdView = findViewById(R.id.bannerad);
		AdRequest bannerRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
		mAdView.loadAd(bannerRequest);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Assigned before onCreate returns, so it is set before any click handler can read it.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial));
		interstitial.loadAd(adRequest);
	}



	public void addListenerOnButton() {

		final Context context = this;
		// Switches to the day-mode reader, with the same ad-first flow as the toolbar arrow.
		final FloatingActionButton gotodaymode =
				findViewById(R.id.gotodaymode);
		gotodaymode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(interstitial.isLoaded()){
					interstitial.show();

					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
							Intent intent = new Intent(context, allah.class);
							startActivity(intent);
							finish();
						}
					});
				}
				else{
					Intent intent = new Intent(context, allah.class);
					startActivity(intent);
					finish();
				}
			}
		});
		// Goes back to the drawer screen, with the same ad-first flow.
		final FloatingActionButton gohome =
				findViewById(R.id.gohome);
		gohome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(interstitial.isLoaded()) {
					interstitial.show();

					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
							Intent intent = new Intent(context, drawer.class);
							startActivity(intent);
							finish();
						}
					});
				}
				else{
					Intent intent = new Intent(context, drawer.class);
					startActivity(intent);
					finish();
				}
			}
		});

		final FloatingActionButton paginatedview =
				findViewById(R.id.paginatedview);
		paginatedview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the saved page again, so switching layout keeps the reader's place.
				sharePref = getSharedPreferences("allah",
						MODE_PRIVATE);
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey",
						0);

				pdfView = (PDFView) findViewById(R.id.pdfView);

				// Horizontal layout: pages are swiped sideways and flung one page at a time.
				pdfView.fromAsset(pdffile).enableDoubletap(true)
						.enableSwipe(true).defaultPage(pageNumber)
						.onPageChange(allahnight.this)
						.pageFitPolicy(FitPolicy.WIDTH).pageFling(true)
						.nightMode(true).enableAnnotationRendering(true)
						.swipeHorizontal(true)
						.scrollHandle(new DefaultScrollHandlernight(allahnight.this))
						.enableAntialiasing(true).load();
			}

			public void onPageChanged(int page, int pageCount) {
				pageNumber = page;

				final Button button = findViewById(R.id.titlebutton);
				button.setText(String.format("%s %s / %s", "Page Number", page + 1,
						pageCount));

				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});

		final FloatingActionButton verticalpaginated =
				findViewById(R.id.verticalpaginated);
		verticalpaginated.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sharePref = getSharedPreferences("allah",
						MODE_PRIVATE); // 0 - for private mode
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey",
						0);

				pdfView = (PDFView) findViewById(R.id.pdfView);

				// Vertical layout: no swipeHorizontal, but pageFling still moves one page at a
				// time.
				pdfView.fromAsset(pdffile).enableDoubletap(true)
						.enableSwipe(true).defaultPage(pageNumber)
						.onPageChange(allahnight.this).pageFling(true)
						.nightMode(true)
						.pageFitPolicy(FitPolicy.WIDTH)
						.enableAnnotationRendering(true)
						.scrollHandle(new DefaultScrollHandlernight(allahnight.this))
						.enableAntialiasing(true).load();
			}

			public void onPageChanged(int page, int pageCount) {
				pageNumber = page;

				final Button button = findViewById(R.id.titlebutton);
				button.setText(String.format("%s %s / %s", "Page Number", page + 1,
						pageCount));

				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});

		final FloatingActionButton scrollingview =
				findViewById(R.id.scrollingview);
		scrollingview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sharePref = getSharedPreferences("allah",
						MODE_PRIVATE); // 0 - for private mode
				edit = sharePref.edit();
				sharePref.getAll();
				pageNumber = sharePref.getInt("intkey",
						0);

				pdfView = (PDFView) findViewById(R.id.pdfView);

				// Continuous vertical scrolling; pageSnap(false) lets a page stop partly on
				// screen.
				pdfView.fromAsset(pdffile).enableDoubletap(true)
						.enableSwipe(true).defaultPage(pageNumber)
						.onPageChange(allahnight.this)
						.pageFitPolicy(FitPolicy.WIDTH)
						.nightMode(true)
						.enableAnnotationRendering(true).pageSnap(false)
						.scrollHandle(new DefaultScrollHandlernight(allahnight.this))
						.enableAntialiasing(true).load();
			}

			public void onPageChanged(int page, int pageCount) {
				pageNumber = page;

				final Button button = findViewById(R.id.titlebutton);
				button.setText(String.format("%s %s / %s", "Page Number", page + 1,
						pageCount));

				edit.putInt("intkey", pageNumber);
				edit.commit();
			}
		});

		// Default first load: vertical scrolling from the saved page, using the library's defaults
		// for snapping and fling.
		sharePref = getSharedPreferences("allah", MODE_PRIVATE); // 0 - for private mode
		edit = sharePref.edit();
		sharePref.getAll();
		pageNumber = sharePref.getInt("intkey", 0);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		pdfView.fromAsset(pdffile).enableDoubletap(true).enableSwipe(true)
				.defaultPage(pageNumber).onPageChange(allahnight.this)
				.pageFitPolicy(FitPolicy.WIDTH).enableAnnotationRendering(true)
				.nightMode(true)
				.scrollHandle(new DefaultScrollHandlernight(allahnight.this))
				.enableAntialiasing(true).load();
	}

	@Override
	public void onPageChanged(int page, int pageCount) {

		// Receives page changes from every load, because each one passes this activity to
		// onPageChange.
		pageNumber = page;

		// The page is zero-based, so for page 4 of a 10-page file the button reads "Page Number 5
		// / 10".
		final Button button = findViewById(R.id.titlebutton);
		button.setText(String.format("%s %s / %s", "Page Number", page + 1
				, pageCount));
		// commit writes to storage at once on every page change, so the last page is kept even if
		// the app is killed.
		edit.putInt("intkey", pageNumber);
		edit.commit();
	}

	@Override
	public void loadComplete(int nbPages) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
			// On every touch-down, the floating menu is set to close when the user taps outside
			// it. It is found by id each time instead of through the menu field.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				FloatingActionMenu menu =
						findViewById(R.id.menufloating);
				menu.setClosedOnTouchOutside(true);
			}
			return super.dispatchTouchEvent(ev);
	}

	private void setUserChanges(Intent intent) {
		// Intent extras can override the toolbar title, title color and background; otherwise the
		// defaults are the names string, white and Black. A default color int is turned back into
		// text for parsing, so white 0xFFFFFFFF becomes "#ffffffff".
		try {
			((Toolbar) findViewById(R.id.toolbar)).setTitle((intent.getExtras() != null
					&& intent.getExtras().containsKey("toolbar_title")
					? intent.getExtras().getString("toolbar_title")
					: getString(R.string.namesofAllah)));

			((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null
					&& intent.getExtras().containsKey("toolbar_title_color")
					? Color.parseColor(intent.getExtras().getString("toolbar_title_color"))
					: Color.parseColor('#' + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));

			findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null
					&& intent.getExtras().containsKey("toolbar_bg_color")
					? Color.parseColor(intent.getExtras().getString("toolbar_bg_color"))
					: Color.parseColor('#' + Integer.toHexString(ContextCompat.getColor(this, R.color.Black))));
		} catch (Exception ex) {
			// A bad color string makes Color.parseColor throw, and any toolbar changes after that
			// point are skipped. The error is only logged.
			ex.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {
		// The hardware back button follows the same flow as the toolbar arrow.
		if(interstitial.isLoaded()) {
			interstitial.show();

			interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
					finish();
				}
			});
		}
		else{
			finish();
		}
	}
}
