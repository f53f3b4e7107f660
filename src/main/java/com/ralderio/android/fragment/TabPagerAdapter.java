package com.ralderio.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Serves pages from the given fragment list: a returns the fragment at that index and b returns
 * the list's size.
 */
public final class TabPagerAdapter extends android.support.v4.app.q {
    private ArrayList<Fragment> fragments;

    /**
     * The list is kept by reference, not copied. Its order is the page order.
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragment) {
        super(fm);
        this.fragments = fragment;
    }

    @Override
    public final Fragment a(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int b() {
        return this.fragments.size();
    }
}
