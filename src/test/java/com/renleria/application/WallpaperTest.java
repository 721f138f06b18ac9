/*
 * Opens the wallpaper screen at image index 4 and checks that the pager holds 18 images and shows
 * that index. It then taps the image and checks that img_5, not img_4, became the wallpaper, along
 * with the success toast.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void tappingTheImageSetsTheShownWallpaper() {
        ShowImageActivity wallpapers = Screens.open(ShowImageActivity.class, new Intent().putExtra("imageID", 4));
        ViewPager pager = wallpapers.findViewById(R.id.view_pager);
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());

        wallpapers.findViewById(R.id.image_wallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(wallpapers);
        // Pager positions are zero-based while image names count from 1, so position 4 must set
        // img_5.
        assertTrue(manager.hasResourceWallpaper(R.mipmap.img_5));
        assertFalse(manager.hasResourceWallpaper(R.mipmap.img_4));
        assertEquals("Wallpaper Set Successful", ShadowToast.getTextOfLatestToast());
    }
}
