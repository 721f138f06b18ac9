/*
 * Shows a PDF asset in a PDFView and resumes at the page last saved under "intkey" in the "namaz"
 * preferences. Each new page is written back through onPageChanged. onCreate styles the status bar
 * and toolbar, whose title and colors can be overridden by intent extras, then addListenerOnButton
 * wires the floating buttons and does the first load, and finally banner and interstitial ads are
 * requested. The buttons reload the same file in a horizontal paged, vertical paged or continuous
 * scrolling layout from the saved page, or leave for the night-mode screen or the drawer. Every
 * exit path shows the interstitial first when one is loaded.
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
 * Implements the viewer's page-change and load-complete callbacks itself, so passing this or
 * namaz.this to onPageChange sends every page turn to onPageChanged below.
 */
public class namaz extends Activity implements OnPageChangeListener,  OnLoadCompleteListener{
    /**
     * Asset name given to fromAsset in every load, so all layouts show the same document.
     */
    public static final String pdffile = "namaz.pdf";
    final Context context = this;
    /**
     * Zero-based index of the current page, read from preferences before each load and overwritten
     * on each page change.
     */
    int pageNumber = 0;
    SharedPreferences sharePref;
    /**
     * Editor used by onPageChanged; it is assigned before the first load call, which is what lets
     * the page callback write through it.
     */
    SharedPreferences.Editor edit;
    FloatingActionButton fab;
    /**
     * Kept for the whole activity so each exit handler can check whether an ad is ready.
     */
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    PDFView pdfView;
    public FloatingActionMenu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainreadinglayout);
        Window window = getWindow();
        // Drawing system bar backgrounds and clearing the translucent flag are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.namazdark));
        // Must follow setContentView because it looks up the toolbar view from the layout.
        setUserChanges(getIntent());
      Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(ContextCompat.getDrawable(namaz.this, R.drawable.ic_arrow_back));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is created later in onCreate, but this handler only runs on a
                // click, after that assignment.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // Finishing waits for onAdClosed so the ad is dismissed before the activity
                    // goes away; a fresh ad is requested at the same time.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            finish(); }});} else {
                    finish(); } }});
        // Wires the floating buttons and performs the first PDF load, which also creates the
        // preferences editor that onPageChanged relies on.
        addListenerOnButton();
        AdView mAdView = (AdView) findViewById(R.id.bannerad);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Created after the listeners are set; they only read it when a button is pressed.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(interstitialRequest);
    }
    public void addListenerOnButton() {
        fab = (FloatingActionButton) findViewById(R.id.gotonightmode);
        // Captured for the Intents built inside the anonymous listeners, where this would refer to
        // the listener.
        final namaz context = this;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // The night-mode screen opens only after the ad closes, and finish
                            // removes this screen so back from there does not return here.
                            Intent i = new Intent(context, namaznight.class);
                            startActivity(i);
                            finish(); }});} else {
                    Intent i = new Intent(context, namaznight.class);
                    startActivity(i);
                    finish(); }}});
        fab = (FloatingActionButton) findViewById(R.id.gohome);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                            // Same ad-then-navigate pattern as the night-mode button, leading to
                            // the drawer screen instead.
                            Intent i = new Intent(context, drawer.class);
                            startActivity(i);
                            finish(); }});} else {
                    Intent i = new Intent(context, drawer.class);
                    startActivity(i);
                    finish(); }}});
        // Horizontal paged layout: swipeHorizontal with pageFling moves one page per fling.
        fab = (FloatingActionButton) findViewById(R.id.paginatedview);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // The saved page is reread so the new layout opens where the reader left off, and the
        // editor is recreated with the preferences handle.
        sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey",0);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromAsset(pdffile )
                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(pageNumber)
                .onPageChange(namaz.this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .pageFling(true)
                .enableAnnotationRendering(true)
                .swipeHorizontal(true)
                .scrollHandle(new DefaultScrollHandlenew(namaz.this))
                .enableAntialiasing(true)
                .load();
            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button btn = (Button) findViewById(R.id.titlebutton);
                btn.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber );
                edit.commit();
            }});
        // Vertical paged layout: the same settings as the horizontal one but without
        // swipeHorizontal, so pages stack vertically.
        fab = (FloatingActionButton) findViewById(R.id.verticalpaginated);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);
                pdfView = (PDFView) findViewById(R.id.pdfView);
                pdfView.fromAsset(pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(namaz.this)
                        .pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandlenew(namaz.this))
                        .enableAntialiasing(true)
                        .load();
            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button btn = (Button) findViewById(R.id.titlebutton);
                btn.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber );
                edit.commit();
            }});
        // Continuous scrolling layout: pageSnap(false) and no pageFling, matching the initial load
        // below.
        fab = (FloatingActionButton) findViewById(R.id.scrollingview);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
                edit = sharePref.edit();
                sharePref.getAll();
                pageNumber = sharePref.getInt("intkey",0);
                pdfView = (PDFView) findViewById(R.id.pdfView);
                pdfView.fromAsset(pdffile )
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(pageNumber)
                        .onPageChange(namaz.this)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .pageSnap(false)
                        .scrollHandle(new DefaultScrollHandlenew(namaz.this))
                        .enableAntialiasing(true)
                        .load();
            }
            public void onPageChanged(int page, int pageCount) {
                pageNumber = page;
                Button btn = (Button) findViewById(R.id.titlebutton);
                btn.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
                edit.putInt("intkey", pageNumber );
                edit.commit();
            }});
        // The first load at activity start uses the continuous scrolling setup, and getInt falls
        // back to page 0 when nothing has been saved yet.
        sharePref = getSharedPreferences("namaz", Context.MODE_PRIVATE);
        edit = sharePref.edit();
        sharePref.getAll();
        pageNumber = sharePref.getInt("intkey",0);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // onPageChange(this) routes page turns to the activity's own onPageChanged.
        pdfView.fromAsset(pdffile )
                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .pageSnap(false)
                .scrollHandle(new DefaultScrollHandlenew(this))
                .enableAntialiasing(true)
                .load(); }
    @Override
    public void onPageChanged(int page, int pageCount) {
        // Page is zero-based, so page 4 of a 20-page file shows "Page Number 5 / 20". commit
        // writes synchronously so the position is stored before any sudden exit.
        pageNumber = page;
        Button btn = (Button) findViewById(R.id.titlebutton);
        btn.setText(String.format("%s %s / %s", "Page Number", page + 1, pageCount));
        edit.putInt("intkey", pageNumber );
        edit.commit();
    }
    @Override
    public void loadComplete(int nbPages) {
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only on ACTION_DOWN is the floating menu set to close when touched outside. The event is
        // always passed to super so normal dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingActionMenu menu;
            menu = (FloatingActionMenu) findViewById(R.id.menufloating);
            menu.setClosedOnTouchOutside(true);}
        return super.dispatchTouchEvent(event); }

    private void setUserChanges(Intent intent){
        try {
            // The title defaults to the string resource and is replaced by the "toolbar_title"
            // extra when present.
            String title = this.getString(R.string.namaz);
            if(intent.getExtras()!=null){
                if(intent.getExtras().containsKey("toolbar_title")){
                    title = intent.getExtras().getString("toolbar_title");
                }
            }
            ((Toolbar)findViewById(R.id.toolbar)).setTitle(title);


            // White as ARGB 0xFFFFFFFF becomes "ffffffff", so "#ffffffff" parses back to the same
            // opaque white, which is then overridden by "toolbar_title_color" if given.
            int titleColor = Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(this,android.R.color.white)));

            if(intent.getExtras()!=null){
                if(intent.getExtras().containsKey("toolbar_title_color")){
                    // A malformed color string makes parseColor throw. The catch below then skips
                    // the remaining steps, so the background color is left unset.
                    titleColor = Color.parseColor(intent.getExtras().getString("toolbar_title_color"));
                }
            }
            ((Toolbar)findViewById(R.id.toolbar)).setTitleTextColor(titleColor);

            // Same hex round trip as the title color, using the namaz color resource as the
            // default and "toolbar_bg_color" as the override.
            int bgColor = Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(this, R.color.namaz)));
            if(intent.getExtras()!=null){
                if(intent.getExtras().containsKey("toolbar_bg_color")){
                    bgColor = Color.parseColor(intent.getExtras().getString("toolbar_bg_color"));
                }
            }
            findViewById(R.id.toolbar).setBackgroundColor(bgColor);

        }catch (Exception e){
            // Failures are only logged. The activity keeps running with whatever toolbar settings
            // were applied before the error.
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar arrow: it shows the ad first when one is ready, and
        // otherwise finishes at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    finish(); }});} else {
            finish(); }
    }
}
