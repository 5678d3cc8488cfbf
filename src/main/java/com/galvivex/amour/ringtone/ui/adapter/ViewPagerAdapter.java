/*
 * Pages a fixed list of Views in a ViewPager and uses each View as its own page key.
 * instantiateItem adds the view from the list to the pager and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the view again. No page state is saved or restored.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {


    private List items;

    public ViewPagerAdapter(List items) {
        this.items = items;
    }

    /* (non-Javadoc)
    * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
    */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#finishUpdate(android.view.View)
     */
    @Override
    public void finishUpdate(View container) {

    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /* (non-Javadoc)
    * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
    */
    @Override
    public int getItemPosition(Object object) {
        // A view that is no longer in the list gives POSITION_NONE, so after it is removed and
        // notifyDataSetChanged is called, the pager drops that page. A view still in the list
        // reports its list index.
        int index = this.items.indexOf(object);
        if (index < 0) {
            return POSITION_NONE;
        }
        return index;
    }

    /* (non-Javadoc)
    * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
    */
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = ((ViewPager) container);
        viewPager.addView((View) this.items.get(position), 0);
        // The returned key is the view itself, which is what isViewFromObject and destroyItem
        // expect.
        return this.items.get(position);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#restoreState(android.os.Parcelable, java.lang.ClassLoader)
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#saveState()
     */
    @Override
    public Parcelable saveState() {
        // Returning null means there is no adapter state to pass to restoreState.
        return null;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#startUpdate(android.view.View)
     */
    @Override
    public void startUpdate(View container) {

    }
}
