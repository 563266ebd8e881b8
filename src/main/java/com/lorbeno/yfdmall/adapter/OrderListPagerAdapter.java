/*
 * Supplies five order-list pages: all, awaiting payment, awaiting shipment, awaiting receipt and
 * awaiting review. Each page is an OrderPagerFragment told its index through the pagerType
 * argument. A fixed-size list caches one fragment per slot. getItem fills an empty slot,
 * instantiateItem records whichever fragment the pager actually uses, and refreshDataByPos asks
 * that fragment to reload.
 */
package com.lorbeno.yfdmall.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorbeno.yfdmall.view.OrderPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled with five null slots from the start, so set(position, ...) works for any page index
     * from 0 to 4.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final String[] titles;


    public OrderListPagerAdapter(FragmentManager fm) {
        super(fm);
        for (int i = 0; i < 5; i++) {
            fragments.add(null);
        }
        titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    }

    @Override
    public Fragment getItem(int position) {
        // Creates at most one fragment per slot, and only while the slot is empty.
        if (fragments.get(position) == null) {
            Fragment fragment = new OrderPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pagerType", position);
            fragment.setArguments(bundle);
            fragments.set(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fragments restored from saved state do not pass through getItem, so cache them here.
        Object item = super.instantiateItem(container, position);
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public int getCount() {
        // Must match the five slots and the five titles; a larger count would index past both.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void refreshDataByPos(int currentItem) {
        // Only the fragment the pager currently holds for this position is refreshed; nothing is
        // created here.
        OrderPagerFragment fragment = (OrderPagerFragment) fragments.get(currentItem);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.refreshData(currentItem);
    }

}
