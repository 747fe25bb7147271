/*
 * Supplies the pages of a table pager for one city. The position
 * Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE holds the daily table fragment and
 * TABLES_ADAPTER_INDEX_HOURLY_TABLE holds the hourly one. Every other position gets an empty
 * Fragment, and getCount reports 4 pages. refreshFragmentRecyclerViews passes a city id to both
 * tables.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import it.zalravex.realmeteo.ui.fragments.DailyMainTableFragment;
import it.zalravex.realmeteo.ui.fragments.HoursMainTableFragment;
import it.zalravex.realmeteo.utils.Helper;

public class MainTablePagerAdapter extends FragmentPagerAdapter {

    /**
     * These references are set in the constructor and may be replaced in instantiateItem;
     * refreshFragmentRecyclerViews goes through them.
     */
    private DailyMainTableFragment dailyMainTableFragment;
    private HoursMainTableFragment hoursMainTableFragment;
    private Context context;
    private String cityId;

    public MainTablePagerAdapter(Context context, FragmentManager fm, String cityId) {
        super(fm);
        this.context = context;
        this.cityId = cityId;
        // Both table fragments are created once here and getItem returns these same instances.
        // When the manager restored the pages, instantiateItem keeps its fragments instead, so
        // refreshFragmentRecyclerViews reaches the ones the pager shows.
        dailyMainTableFragment = (DailyMainTableFragment) DailyMainTableFragment.newInstance(context, cityId);
        hoursMainTableFragment = (HoursMainTableFragment) HoursMainTableFragment.newInstance(context, cityId);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE:
                fragment = dailyMainTableFragment;
                break;
            case Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE:
                fragment = hoursMainTableFragment;
                break;
            default:
                // FragmentPagerAdapter calls getItem only when no fragment with this page's tag
                // exists yet.
                fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass looks the fragment up by a tag built from the container id and item id,
        // and calls getItem only if none is found.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE) {
            // The cast assumes the fragment found at this position is a DailyMainTableFragment;
            // any other type throws ClassCastException.
            dailyMainTableFragment = (DailyMainTableFragment) fragment;
        } else if (position == Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE) {
            hoursMainTableFragment = (HoursMainTableFragment) fragment;
        }
        return fragment;
    }

    /**
     * The constructor sets both fields, so neither is null when this runs.
     */
    public void refreshFragmentRecyclerViews(String cityId) {
        dailyMainTableFragment.refreshDataTable(cityId);
        hoursMainTableFragment.refreshDataTable(cityId);
    }

    @Override
    public int getCount() {
        // A fixed count that does not depend on cityId.
        return 4;

    }
}
