/*
 * Binds ShowImageActivity's views from a root view by resource id: the pager, the wallpaper image,
 * and a click listener that forwards to onClickSetWallpaper. It keeps the bound view so unbind can
 * remove that listener and clear the fields later. Unbinding a second time throws.
 */
package com.renleria.application;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View wallpaperView;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    // With no root view given, the activity's window decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_wallpaper, "field 'mImageWallpaper' and method 'onClickSetWallpaper'");
    target.mImageWallpaper = Utils.castView(view, R.id.image_wallpaper, "field 'mImageWallpaper'", ImageView.class);
    wallpaperView = view;
    // A debouncing listener drops a tap that comes too soon after the previous one, so one
    // wallpaper change can't be fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetWallpaper(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // target is nulled below, so this check makes a second unbind fail instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mImageWallpaper = null;

    wallpaperView.setOnClickListener(null);
    wallpaperView = null;
  }
}
