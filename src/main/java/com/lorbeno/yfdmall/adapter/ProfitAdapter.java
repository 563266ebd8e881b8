/*
 * Supplies three ProfitFragment pages (arrival confirmation, rebate query and settlement query),
 * each given its index as the type argument. Fragments are created lazily in getItem and cached in
 * a list that starts with one null per title, so the titles array fixes the page count.
 */
package com.lorbeno.yfdmall.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbeno.yfdmall.view.ProfitFragment;

import java.util.ArrayList;
import java.util.List;

public class ProfitAdapter extends FragmentPagerAdapter {
    String[] titles = new String[]{"到货确认", "返利查询", "核算查询"};
    List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fm;

    public ProfitAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        for (int i = 0; i < titles.length; i++) {
            fragments.add(null);
        }
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for the
        // position, and this cache keeps one instance per index.
        if (fragments.get(position) == null) {
            ProfitFragment profitFragment = new ProfitFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            profitFragment.setArguments(bundle);
            fragments.set(position, profitFragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
