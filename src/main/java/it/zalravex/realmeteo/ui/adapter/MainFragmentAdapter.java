package it.zalravex.realmeteo.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.fragments.BaseWeatherFragment;
import it.zalravex.realmeteo.ui.fragments.CurrentLocationWeatherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of weather fragments with one page per city id. Position 0 is the current location while
 * its page is enabled, followed by the saved cities. Adds and detaches are batched in one
 * transaction that finishUpdate commits.
 */
public class MainFragmentAdapter extends PagerAdapter {

    /**
     * Holds the adapter constructed most recently; each new instance replaces it, and its
     * activity clears it when destroyed.
     */
    public static MainFragmentAdapter instance;
    private final FragmentManager fragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private ArrayList<String> citiesID = new ArrayList<>();

    public MainFragmentAdapter(FragmentManager fm) {
        fragmentManager = fm;
        instance = this;
    }

    @Override
    public int getCount() {
        return citiesID.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The current-location fragment reports POSITION_UNCHANGED while its page is enabled, so
        // the pager never moves or drops it.
        if (object.getClass() == CurrentLocationWeatherFragment.class && SharedPreferencesManager.isCurrentPositionEnable()) {
            return POSITION_UNCHANGED;
        } else {
            BaseWeatherFragment frag = (BaseWeatherFragment) object;
            for (int i = 0; i < citiesID.size(); i++) {
                // Other fragments are matched by city id. An id no longer in the list falls
                // through to POSITION_NONE, which makes the pager remove that page.
                if (frag.cityId.equals(citiesID.get(i))) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        final String name = getFragmentItemId(position);
        // A page the pager destroyed before, or the manager restored, is attached again; only a
        // page without a fragment gets a new one.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // The city id is used as the fragment tag; refreshEverything finds fragments through
            // this tag.
            mCurTransaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss does not throw after state has been saved.
            // executePendingTransactions then runs the commit right away, so the fragment views
            // exist when the pager matches them.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    public Fragment getItem(int position) {
        BaseWeatherFragment fragment = (BaseWeatherFragment) createFragmentWithPosition(position);
        return fragment;
    }

    private Fragment createFragmentWithPosition(int position) {
        String cityID = getFragmentItemId(position);

        return position == 0 && SharedPreferencesManager.isCurrentPositionEnable() ? CurrentLocationWeatherFragment.newInstance(cityID) : BaseWeatherFragment.newInstance(cityID);
    }

    private String getFragmentItemId(int position) {
        return citiesID.get(position);
    }

    public void setLocationsId(List<String> locationsId) {
        citiesID.clear();
        // The current location, when enabled, goes first, so entry i of locationsId lands at
        // position i + 1. For example, two saved cities give a count of 3.
        if (SharedPreferencesManager.isCurrentPositionEnable()) {
            citiesID.add(RealmManager.readCurrentLocation().getCityId());
        }

        for(int i = 0; i < locationsId.size(); i ++){
            citiesID.add(locationsId.get(i));
        }

        super.notifyDataSetChanged();
    }

    /**
     * This method is used to refresh all fragments contained in the MainPager
     */
    public void refreshEverything() {

        if (citiesID.size() != 0) {

            for (int i = 0; i < getCount(); i++) {
                // The cast assumes every tagged fragment is a BaseWeatherFragment. Fragments not
                // yet added are skipped.
                BaseWeatherFragment frag = (BaseWeatherFragment) fragmentManager.findFragmentByTag(citiesID.get(i));
                if (frag != null && frag.isAdded()) {
                    frag.getForecastFromServer();
                }
            }
        }

        super.notifyDataSetChanged();
    }

    public void pageSelected(int position){
        BaseWeatherFragment fragment = (BaseWeatherFragment) fragmentManager.findFragmentByTag(getFragmentItemId(position));
        if(fragment != null && fragment.getMainScrollview() != null) {
            // Scrolling one pixel down and back leaves the position unchanged but still passes
            // through the scroll handling.
            fragment.getMainScrollview().scrollBy(0, +1);
            fragment.getMainScrollview().scrollBy(0, -1);
        }
    }

    public String getIdForPosition(int position) {
        return citiesID.get(position);
    }
}
