/*
 * Supplies one CategoryHomeFragment per category for a pager. Each fragment is created lazily the
 * first time the pager asks for its position and then cached. Page titles come from the category
 * names.
 */
package com.lorbeno.yfdmall.main.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbeno.yfdmall.bean.CategoriesBean;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<CategoriesBean> list;

    /**
     * Pre-filled in the constructor with one null per category so that getItem can test and set
     * entries by index.
     */
    private final List<CategoryHomeFragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, List<CategoriesBean> list) {
        super(fm);
        this.list = list;
        // getCount reads list, which is already assigned above; a null list gives zero iterations.
        for (int i = 0; i < getCount(); i++) {
            fragments.add(null);
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Example: the first request for position 2 builds a fragment with arguments id =
        // list.get(2).getId() and position = 2 and stores it; later requests return that same
        // instance.
        if (fragments.get(position) == null) {
            CategoryHomeFragment fragment = new CategoryHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getId());
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragments.set(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
