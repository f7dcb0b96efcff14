/*
 * Pager adapter that serves fragments straight from the vector it is given, so the pages and their
 * count follow that vector's order and size.
 */
package com.studio.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Vector;

/**
 * One page per fragment, in the order of the vector.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private Vector<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, Vector<Fragment> fragments, Context context) {
        super(fm);
        // The vector is held by reference, so later adds or removals change the pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Vector.get throws for a position outside 0..size-1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
