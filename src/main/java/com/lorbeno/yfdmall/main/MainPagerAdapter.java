/*
 * Supplies the four fragments of a view pager, positions 0 to 3 mapping to home, search, cart and
 * mine, creating each only on its first request and caching it for later calls.
 */
package com.lorbeno.yfdmall.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // getCount fixes the size at 4, so the list is pre-filled with four nulls so that
        // set(position) in getItem works for every valid position.
        for (int i = 0; i < getCount(); i++) {
            fragments.add(null);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..3 fails here with an index exception, since the list holds exactly
        // four slots.
        if (fragments.get(position) == null) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomePageFragment();
                    break;
                case 1:
                    fragment = new SearchFragment();
                    break;
                case 2:
                    fragment = new CartFragment();
                    break;
                case 3:
                    fragment = new MineFragment();
                    break;
            }
            // Caching means a repeated request for the same position returns the same instance.
            fragments.set(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
