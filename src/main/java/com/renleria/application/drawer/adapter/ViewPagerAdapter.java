/*
 * Feeds a ViewPager with one full-bleed ImageView per string in the list. Each string is looked up
 * as a mipmap resource name in the app's own package. Pages are added to and removed from the
 * container as the pager asks, and each page's view doubles as its key object.
 */
package com.renleria.application.drawer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per name, each showing the mipmap of that name.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mListData;

    public ViewPagerAdapter(Context context, List<String> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page object, so identity is the whole
        // match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getIdentifier gives 0 when no mipmap has that name.
        imageView.setImageResource(mContext.getResources().getIdentifier(mListData.get(position), "mipmap", mContext.getPackageName()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
