/*
 * Draws one circle for each page of an attached ViewPager and fills the circle of the selected
 * page. It registers itself for page changes, keeps the selected index in currentPage and redraws
 * when that index changes.
 */
package com.pelnovel.prank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle a page in a row; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements ViewPagerListener {
    /**
     * Shared by every circle; onDraw switches its style between fill and stroke for each circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /**
     * Must be called before anything is drawn. It also copies the pager's current item, so an
     * indicator attached after the pager has moved starts on the right circle.
     */
    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Radius is a quarter of the view height, so each circle takes half the height and centres
        // sit 4 radii apart (one empty diameter between circles).
        float radius = getHeight() / 4f;
        // Centres the row: with width 200, height 40 and 3 pages, radius is 10 and left is (200 -
        // 40*2)/2 = 60, so the centres are at 60, 100 and 140.
        float left = (getWidth() - 4 * radius * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + 4 * radius * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only this callback moves the filled circle. It moves when a page is selected, not while
        // the user drags, because onPageScrolled is empty.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
