package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.zalravex.realmeteo.ui.fragments.DailyMainTableFragment;
import it.zalravex.realmeteo.ui.fragments.HoursMainTableFragment;

/**
 * Four pages. Position 1 shows the daily table and position 2 the hourly table; positions 0 and 3
 * get an empty Fragment.
 */
public class MainTablePagerAdapter extends FragmentPagerAdapter {

    private final DailyMainTableFragment dailyMainTableFragment;
    private final HoursMainTableFragment hoursMainTableFragment;
    private Context context;
    private String cityId;

    public MainTablePagerAdapter(Context context, FragmentManager fm, String cityId) {
        super(fm);
        this.context = context;
        this.cityId = cityId;
        // Both table fragments are created once here. getItem returns these same instances, so
        // refreshFragmentRecyclerViews reaches the ones handed to the pager.
        dailyMainTableFragment = (DailyMainTableFragment) DailyMainTableFragment.newInstance(context, cityId);
        hoursMainTableFragment = (HoursMainTableFragment) HoursMainTableFragment.newInstance(context, cityId);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 1:
                fragment = dailyMainTableFragment;
                break;
            case 2:
                fragment = hoursMainTableFragment;
                break;
            default:
                fragment = new Fragment();
        }

        return fragment;
    }

    public void refreshFragmentRecyclerViews(String cityId) {
        dailyMainTableFragment.refreshDataTable(cityId);
        hoursMainTableFragment.refreshDataTable(cityId);
    }

    @Override
    public int getCount() {
        return 4;

    }
}
