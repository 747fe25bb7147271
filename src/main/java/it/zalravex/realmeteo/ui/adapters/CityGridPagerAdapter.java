/*
 * Shows the cities as a single horizontal row of pages, one CityFragment per city in the order of
 * the given list, with every fragment created up front in the constructor.
 */
package it.zalravex.realmeteo.ui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import it.zalravex.realmeteo.datamodel.WearCity;
import it.zalravex.realmeteo.ui.fragments.CityFragment;

import java.util.ArrayList;

public class CityGridPagerAdapter extends FragmentGridPagerAdapter {

    private final ArrayList<CityFragment> mFragments = new ArrayList<>();

    public CityGridPagerAdapter(Context ctx, FragmentManager fm, ArrayList<WearCity> citiesToShow) {
        super(fm);

        for (WearCity wearCity : citiesToShow) {
            mFragments.add(CityFragment.newInstance(wearCity));
        }
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int rowNum) {
        return mFragments.size();
    }

    @Override
    public Fragment getFragment(int row, int col) {
        // Only row 0 exists, so the column index alone picks the fragment: column 2 is the third
        // city.
        return mFragments.get(col);
    }

}
