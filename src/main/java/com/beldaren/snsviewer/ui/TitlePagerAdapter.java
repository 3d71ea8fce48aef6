/*
 * Pager adapter that makes one PhotoListFragment per title string and labels each tab with that
 * title.
 */
package com.beldaren.snsviewer.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldaren.snsviewer.ui.gallery.PhotoListFragment;

import java.util.ArrayList;

public final class TitlePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;

    public TitlePagerAdapter(FragmentManager fm, ArrayList<String> titleList) {
        // With this behavior only the fragment of the page on screen is resumed; the others stop
        // at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is stored without copying, so later changes to the caller's list change the
        // page count.
        titles = titleList;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return PhotoListFragment.Companion.newInstance(titles.get(position));
    }
}
