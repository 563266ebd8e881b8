/*
 * Supplies three coupon pages and their tab titles to a ViewPager, creating each CouponFragment
 * only when it is first requested and caching it by position. The constructor fills the cache with
 * one null per title, so getItem can test and replace entries by index.
 */
package com.lorbeno.yfdmall.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbeno.yfdmall.view.CouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponFragmentAdapter extends FragmentPagerAdapter {
    String[] titles = new String[]{"未使用", "已使用", "已过期"};
    List<Fragment> fragments = new ArrayList<>();

    private FragmentManager fm;

    public CouponFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
        this.fm = fm;
        for (int i = 0; i < titles.length; i++) {
            fragments.add(null);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The first request for a position builds a fragment with "type" set to that position (0,
        // 1 or 2, matching titles); later requests return the cached instance.
        if (fragments.get(position) == null) {
            CouponFragment profitFragment = new CouponFragment();
            Bundle b = new Bundle();
            b.putInt("type", position);
            profitFragment.setArguments(b);
            fragments.set(position, profitFragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0–2 throws ArrayIndexOutOfBoundsException, so the pager must not ask
        // for more pages than getCount reports.
        return titles[position];
    }
}
