/*
 * Page-change listener that can also be attached to a ViewPager. This lets an indicator both
 * register itself and read the pager it follows.
 */
package com.pelnovel.prank;

import android.support.v4.view.ViewPager;

/**
 * A page indicator that follows the pages of a ViewPager.
 */
public interface ViewPagerListener extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
}
