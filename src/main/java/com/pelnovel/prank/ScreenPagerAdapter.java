/*
 * Feeds the intro ViewPager a fixed number of pages. Each page is a fragment that shows one entry
 * of the intro_pages string array, chosen by the index stored in its arguments.
 */
package com.pelnovel.prank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The intro pages, each one line of how-to text from the string-array intro_pages.
 */
public class ScreenPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed, and not read from the array: intro_pages must hold at least this many entries, or the
     * lookup in IntroPage throws an index error.
     */
    static final int PAGES = 3;

    public ScreenPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The index travels in the fragment arguments so that a page rebuilt by the fragment
        // manager still finds its text.
        Bundle args = new Bundle();
        args.putInt("page", position);
        Fragment page = new IntroPage();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    /**
     * Public and static with an implicit no-argument constructor, as the fragment manager needs in
     * order to create it again by itself.
     */
    public static class IntroPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(22);
            text.setTextColor(Color.WHITE);
            // Page i shows intro_pages[i]; the array is read again each time the view is built.
            text.setText(getResources().getStringArray(R.array.intro_pages)[getArguments().getInt("page")]);
            return text;
        }
    }
}
