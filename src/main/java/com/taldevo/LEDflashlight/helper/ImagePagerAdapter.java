/*
 * Feeds a ViewPager with plain views, one for each entry of the list, each with its background set
 * from that entry as a resource id. Pages are created when the pager asks for them and removed
 * when it drops them. The page view itself is the key object handed back to the pager, which is
 * why isViewFromObject compares identity.
 */
package com.taldevo.LEDflashlight.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One full page of solid colour for each colour resource id.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> colors;

    public ImagePagerAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        // The page count is fixed by the list passed to the constructor.
        return colors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(context);
        page.setBackgroundResource(colors.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
