/*
 * Shows the bundled PDF asset in a page viewer that reopens at the last page read and saves the
 * page again on every page change. onCreate styles the window and toolbar, wires the floating
 * buttons through addListenerOnButton (which also performs the first load), and then starts the
 * banner and interstitial ads. Each layout button reloads the same asset with different scrolling
 * options, starting from the page stored in the "fourqul" preferences under "intkey", and
 * onPageChanged writes that page back. Leaving the screen by back, the toolbar arrow, or the home
 * or night-mode buttons first shows the interstitial when one is loaded, and finishes only once it
 * is closed.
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
 * Every load below registers this activity as the page-change listener, so its own onPageChanged
 * is the one that updates the title button and the stored page.
 */
public class fourqul extends Activity implements OnPageChangeListener, OnLoadCompleteListener {

  FloatingActionButton fab;
  /**
   * Asset name read by each of the loads below; all four reading modes open this same file.
   */
  public static final String pdffile = "fourqul.pdf";

  private InterstitialAd interstitial;
  private AdRequest adRequest;
  final Context context = this;
  public FloatingActionMenu menu;

  /**
   * Zero-based index of the current page; starts at 0 and is overwritten from preferences before
   * each load.
   */
  int pageNumber = 0;
  PDFView pdfView;

  /**
   * Reassigned on every load; the editor must exist before load() because the page-change callback
   * writes through it.
   */
  SharedPreferences sharePref;
  SharedPreferences.Editor edit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mainreadinglayout);

    Window window = getWindow();
    // The system-bar flag has to be set, and translucent status cleared, for the status-bar colour
    // set next to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(getResources().getColor(R.color.fourquldark));

    // Applied right after setContentView, since it looks up the toolbar in the inflated layout.
    setUserChanges(getIntent());

    Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
    mtoolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));

    mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When no interstitial is ready the activity closes at once; otherwise closing happens in
        // onAdClosed, after a fresh ad request is issued for the next exit.
        if (interstitial.isLoaded()) {
          interstitial.show();
          interstitial.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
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

    // Wires the buttons and loads the PDF before the ads below are set up; the click handlers read
    // interstitial only when pressed, which is after onCreate has created it.
    addListenerOnButton();

    AdView mAdView = (AdView) findViewById(R.id.bannerad);
    AdRequest bannerRequest = new AdRequest.Builder()
        .setRequestAgent("android_studio:ad_template")
        .build();
    mAdView.loadAd(bannerRequest);

    //start of interstitial ad
    AdRequest adRequest = new AdRequest.Builder().build();

    // One interstitial is shared by all exit paths; each onAdClosed reloads it so the next exit
    // can show another.
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(getString(R.string.interstitial));

    interstitial.loadAd(adRequest);
    //end of interstitial ad
  }

  /**
   * Sets the click handler on each floating button in turn, reusing the fab field, then loads the
   * PDF in continuous-scroll mode as the initial view.
   */
  public void addListenerOnButton() {
    final Activity context = this;

    // Switches to the night-mode reading screen; finish() removes this one so back does not return
    // to it.
    fab = (FloatingActionButton) findViewById(R.id.gotonightmode);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (interstitial.isLoaded()) {
          interstitial.show();
          interstitial.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
              AdRequest adRequest = new AdRequest.Builder().build();
              interstitial.loadAd(adRequest);

              Intent i = new Intent(context, fourqulnight.class);
              startActivity(i);
              finish();
            }
          });
        } else {
          Intent i = new Intent(context, fourqulnight.class);
          startActivity(i);
          finish();
        }
      }
    });

    // Same ad-then-navigate pattern as night mode, but the target is the drawer activity.
    fab = (FloatingActionButton) findViewById(R.id.gohome);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (interstitial.isLoaded()) {
          interstitial.show();
          interstitial.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
              AdRequest adRequest = new AdRequest.Builder().build();
              interstitial.loadAd(adRequest);

              Intent i = new Intent(context, drawer.class);
              startActivity(i);
              finish();
            }
          });
        } else {
          Intent i = new Intent(context, drawer.class);
          startActivity(i);
          finish();
        }
      }
    });

    // Horizontal paginated mode: swipeHorizontal with pageFling moves one page per swipe,
    // reopening at the stored page.
    fab = (FloatingActionButton) findViewById(R.id.paginatedview);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        sharePref = context.getSharedPreferences("fourqul",
            Context.MODE_PRIVATE); //get the shared preference
        edit = sharePref.edit(); //edit the shared preference

        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromAsset(pdffile)
            .enableDoubletap(true)
            .enableSwipe(true)
            .defaultPage(pageNumber)
            .onPageChange(fourqul.this)
            .pageFitPolicy(FitPolicy.WIDTH)
            .pageFling(true)
            .enableAnnotationRendering(true)
            .swipeHorizontal(true)
            .scrollHandle(new DefaultScrollHandlenew(context))
            .enableAntialiasing(true)
            .load();
      }

      public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        int pageNumb = pageNumber + 1;
        Button button = (Button) findViewById(R.id.titlebutton);
        button.setText(String.format("%s %s / %s", "Page Number", pageNumb, pageCount));

        edit.putInt("intkey", pageNumber); //value to store
        edit.commit(); //commit changes
      }
    });

    // Vertical paginated mode: the same options as the horizontal one without swipeHorizontal, so
    // pages fling top to bottom.
    fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sharePref = context.getSharedPreferences("fourqul",
            Context.MODE_PRIVATE); //get the shared preference
        edit = sharePref.edit(); //edit the shared preference

        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromAsset(pdffile)
            .enableDoubletap(true)
            .enableSwipe(true)
            .defaultPage(pageNumber)
            .onPageChange(fourqul.this)
            .pageFling(true)
            .pageFitPolicy(FitPolicy.WIDTH)
            .enableAnnotationRendering(true)
            .scrollHandle(new DefaultScrollHandlenew(context))
            .enableAntialiasing(true)
            .load();
      }

      public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        int pageNumb = pageNumber + 1;
        Button button = (Button) findViewById(R.id.titlebutton);
        button.setText(String.format("%s %s / %s", "Page Number", pageNumb, pageCount));

        edit.putInt("intkey", pageNumber); //value to store
        edit.commit(); //commit changes
      }
    });

    // Continuous vertical scroll: pageSnap(false) lets the view stop between pages; the options
    // match the initial load at the end of this method.
    fab = (FloatingActionButton) findViewById(R.id.scrollingview);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sharePref = context.getSharedPreferences("fourqul",
            Context.MODE_PRIVATE); //get the shared preference
        edit = sharePref.edit(); //edit the shared preference

        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey", 0);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromAsset(pdffile)
            .enableDoubletap(true)
            .enableSwipe(true)
            .defaultPage(pageNumber)
            .onPageChange(fourqul.this)
            .pageFitPolicy(FitPolicy.WIDTH)
            .enableAnnotationRendering(true)
            .pageSnap(false)
            .scrollHandle(new DefaultScrollHandlenew(context))
            .enableAntialiasing(true)
            .load();
      }

      public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        int pageNumb = pageNumber + 1;
        Button button = (Button) findViewById(R.id.titlebutton);
        button.setText(String.format("%s %s / %s", "Page Number", pageNumb, pageCount));

        edit.putInt("intkey", pageNumber); //value to store
        edit.commit(); //commit changes
      }
    });

    // Initial load when the screen opens: the stored page is read first so defaultPage resumes
    // where the reader stopped, or at page 0 if nothing was saved.
    sharePref = context.getSharedPreferences("fourqul",
        Context.MODE_PRIVATE); //get the shared preference
    edit = sharePref.edit(); //edit the shared preference

    sharePref.getAll();
    pageNumber = sharePref.getInt("intkey", 0);

    pdfView = (PDFView) findViewById(R.id.pdfView);
    // Passing the activity as the listener means page changes arrive in the activity's
    // onPageChanged.
    pdfView.fromAsset(pdffile)
        .enableDoubletap(true)
        .enableSwipe(true)
        .defaultPage(pageNumber)
        .onPageChange(this)
        .pageFitPolicy(FitPolicy.WIDTH)
        .enableAnnotationRendering(true)
        .pageSnap(false)
        .scrollHandle(new DefaultScrollHandlenew(context))
        .enableAntialiasing(true)
        .load();
  }

  @Override
  public void onPageChanged(int page, int pageCount) {
    pageNumber = page;
    // The viewer counts from 0, so the label adds 1: page 4 of a 10-page file shows "Page Number 5
    // / 10".
    int pageNumb = pageNumber + 1;
    Button button = (Button) findViewById(R.id.titlebutton);
    button.setText(String.format("%s %s / %s", "Page Number", pageNumb, pageCount));

    // commit() writes synchronously on each page change, so the stored index is on disk before the
    // method returns.
    edit.putInt("intkey", pageNumber); //value to store
    edit.commit(); //commit changes
  }

  @Override
  public void loadComplete(int nbPages) {

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only on a finger-down is the floating menu set to close when touched outside; the event is
    // then always passed to the default dispatch so views still receive it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menufloating);
      menu.setClosedOnTouchOutside(true);
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * Lets the launching intent override the toolbar title, title colour and background colour
   * through the extras "toolbar_title", "toolbar_title_color" and "toolbar_bg_color"; each missing
   * key falls back to a string or colour resource.
   */
  private void setUserChanges(Intent intent) {
    try {
      Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
      mtoolbar.setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title")
          ? intent.getExtras().getString("toolbar_title") : getString(R.string.fourqul));
      // The default converts a colour int to text for parseColor: white, 0xFFFFFFFF, becomes
      // "#ffffffff", which parses back to opaque white.
      mtoolbar.setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color")
          ? Color.parseColor(intent.getExtras().getString("toolbar_title_color"))
          : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, android.R.color.white))));
      findViewById(R.id.toolbar).setBackgroundColor(
          intent.getExtras() != null && intent.getExtras().containsKey("toolbar_bg_color")
              ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color"))
              : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.fourqul))));
    } catch (Exception e) {
      // A malformed colour string makes parseColor throw; the exception is only printed, and any
      // settings after the failing one are skipped.
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    // Back follows the same rule as the toolbar arrow: show a ready interstitial and finish when
    // it closes, otherwise finish immediately.
    if (interstitial.isLoaded()) {
      interstitial.show();
      interstitial.setAdListener(new AdListener() {
        @Override public void onAdClosed() {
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
