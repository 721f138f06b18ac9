/*
 * Full-screen pager that lets the user flip through a fixed set of mipmap images and set the one
 * on screen as the device wallpaper. onCreate builds 18 names, img_1 to img_18, hands them to the
 * pager adapter, jumps to the position passed in the starting intent, styles the toolbar from
 * optional extras and preloads an interstitial ad. A tap on the wallpaper image maps the pager's
 * current position back to a mipmap name, resolves it to a resource id and passes it to
 * WallpaperManager. Pager position and image number differ by one, so position 0 is img_1.
 */
package com.renleria.application;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleria.application.drawer.adapter.ViewPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends AppCompatActivity {

    ImageView selectedImage;
    /**
     * Image names in pager order; index i holds "img_" + (i + 1), and the same rule is reapplied
     * in onClickSetWallpaper.
     */
    private List<String> mListData;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.image_wallpaper)
    ImageView mImageWallpaper;
    private ViewPagerAdapter mPagerAdapter;
    private InterstitialAd interstitial;
    private com.google.android.gms.ads.AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen window features have to be requested before setContentView, or the
        // window raises an error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_image);
        // Fills mPager and mImageWallpaper and attaches the click handler, so nothing may touch
        // those fields before this call.
        ButterKnife.bind(this);


        //Getting Adapter
        mListData = getListData();
        mPagerAdapter = new ViewPagerAdapter(this, mListData);
        mPager.setAdapter(mPagerAdapter);

        //Setting Position(Clicked Item)
        int ID = getIntent().getIntExtra("imageID", 0);
        // Starting position from the intent; when "imageID" is missing it is 0, which opens on
        // img_1.
        mPager.setCurrentItem(ID);

        setUserChanges(getIntent());

        //back arrow icon
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon( ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Preloads the interstitial now so it may already be ready by the time the user taps the
        // wallpaper image.
        adRequest=new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitial = new InterstitialAd(ShowImageActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        //Load Ad Requesst
        interstitial.loadAd(adRequest);

    }

    /**
     * Styles the toolbar from optional "toolbar_title", "toolbar_title_color" and
     * "toolbar_bg_color" extras, falling back to resource defaults. A color extra that
     * Color.parseColor rejects throws, the catch logs it, and any later toolbar settings are
     * skipped. A default color int is turned into text for parsing, so opaque white becomes
     * "#ffffffff".
     */
    private void setUserChanges(Intent intent) {
        try {
            ((Toolbar)findViewById(R.id.toolbar)).setTitle(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title") ? intent.getExtras().getString("toolbar_title") : getString(R.string.wallpapers));
            ((Toolbar)findViewById(R.id.toolbar)).setTitleTextColor(intent.getExtras() != null && intent.getExtras().containsKey("toolbar_title_color") ? Color.parseColor(intent.getExtras().getString("toolbar_title_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this,android.R.color.white))));
            findViewById(R.id.toolbar).setBackgroundColor(intent.getExtras() != null &&  intent.getExtras().containsKey("toolbar_bg_color") ? Color.parseColor(intent.getExtras().getString("toolbar_bg_color")) : Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this,R.color.wallpapers))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a mipmap resource by name in this app's package; getIdentifier returns 0 when no
     * resource has that name.
     */
    public int getMipmapResIdByName(String resName) {
        String pkgName = getApplicationContext().getPackageName();
        int resID = getApplicationContext().getResources().getIdentifier(resName, "mipmap", pkgName);
        return resID;
    }

    /**
     * Builds 18 names, img_1 to img_18, because the loop runs while i is below 19.
     */
    private List<String> getListData() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 19; i++) {
            String imageName = "img_" + String.valueOf(i);
            list.add(imageName);
        }
        return list;
    }

    @OnClick(R.id.image_wallpaper)
    void onClickSetWallpaper(View view) {
        // Both branches set the same wallpaper. When an interstitial is loaded it is shown first,
        // and a listener then loads a fresh ad once it closes. Otherwise the wallpaper is set with
        // no ad.
        if(interstitial.isLoaded()){
            interstitial.show();
            // Pager position plus one gives the image name, so position 4 gives "img_5".
            int resId = getMipmapResIdByName("img_" + (mPager.getCurrentItem() + 1));
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // An IOException from setResource is logged only, and in that case the success
                // toast is not shown.
                manager.setResource(resId);
                Toast.makeText(this, "Wallpaper Set Successful", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    AdRequest addRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(addRequest);
                }
            });
        }else{
            int resId = getMipmapResIdByName("img_" + (mPager.getCurrentItem() + 1));
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            try {
                manager.setResource(resId);
                Toast.makeText(this, "Wallpaper Set Successful", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
