/*
 * Shows one city's forecast as a horizontal row of days and turns a tap on a day into a jump in
 * the sibling hourly table. onCreate loads the per-day data and timezone for the city id from its
 * arguments through RealmManager; onCreateView binds the layout with ButterKnife and setupTables
 * wires the RecyclerView, adapter and click handler, so the data must be loaded before the view is
 * built. refreshDataTable reloads the same two values later and pushes them into the adapter. A
 * click reaches the parent BaseWeatherFragment's pager, switches it to the hourly page and scrolls
 * that page's list to the hour where the tapped day starts.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.db.MainTableDataHolder;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.adapter.MainTableAdapter;
import it.zalravex.realmeteo.ui.adapter.MainTablePagerAdapter;
import it.zalravex.realmeteo.utils.Helper;
import it.zalravex.realmeteo.utils.RVItemClickSupport;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class DailyMainTableFragment extends Fragment {
    private static final String TAG = "DailyMainTableFragment";
    private static final String ARG_CITY_ID = "cityId";
    /**
     * Wait, in milliseconds, between scrolling the hourly list to its end and scrolling it back to
     * the target hour, so the first scroll can be laid out before the second is issued.
     */
    private static final int DELAY_MILLIS = 36;
    private MainTableAdapter mainTableAdapter;
    private String cityId;
    private String timezone;

    public static Fragment newInstance(Context context, String cityId) {
        DailyMainTableFragment fragment = new DailyMainTableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CITY_ID, cityId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null until the view exists.
     */
    @Bind(R.id.daily_table_recycler) RecyclerView dailyTableRecyclerView;

    /**
     * One entry per day, in the order the adapter shows them; each entry carries its own list of
     * hourly forecasts, whose sizes the click handler sums to find an hour index.
     */
    private ArrayList<MainTableDataHolder> mDateMainTableDataHolderList;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DailyMainTableFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cityId = getArguments().getString(ARG_CITY_ID);
            // The list is built here and, when non-null, built a second time for assignment; a
            // null result falls back to an empty list and the device's timezone so the adapter
            // always gets a list.
            if (RealmManager.buildMainTablesDataHolderForCityId(cityId) != null) {
                mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityId);
                timezone = RealmManager.getTimezoneForCityId(cityId);
            } else {
                mDateMainTableDataHolderList = new ArrayList<>();
                timezone = TimeZone.getDefault().getID();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.daily_main_table_scrolllayout, null);
        ButterKnife.bind(this, root);

        setupTables();

        return root;
    }

    /**
     * A non-null id loads that city without replacing the stored cityId, so a later call with null
     * reloads the city from the arguments; the adapter is updated only once setupTables has
     * created it.
     */
    public void refreshDataTable(String cityID) {
        if(cityID == null) {
            mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityId);
            timezone = RealmManager.getTimezoneForCityId(cityId);
        } else {
            mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityID);
            timezone = RealmManager.getTimezoneForCityId(cityID);
        }
        if(mDateMainTableDataHolderList == null) {
            mDateMainTableDataHolderList = new ArrayList<>();
        }
        if (mainTableAdapter != null) {
            mainTableAdapter.setmDateMainTableDataHolderList(mDateMainTableDataHolderList, timezone);
            mainTableAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The horizontal layout manager gives one column per day, and the adapter receives whatever
     * list and timezone onCreate left in the fields.
     */
    private void setupTables() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        dailyTableRecyclerView.setLayoutManager(linearLayoutManager);
        dailyTableRecyclerView.setHasFixedSize(true);

        mainTableAdapter = new MainTableAdapter(getContext(), mDateMainTableDataHolderList, timezone);
        dailyTableRecyclerView.setAdapter(mainTableAdapter);

        RVItemClickSupport.addTo(dailyTableRecyclerView).setOnItemClickListener(new RVItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                final MainTableAdapter.ItemViewHolder viewHolder = (MainTableAdapter.ItemViewHolder) recyclerView.getChildViewHolder(v);

                // Only days whose blue button is visible react; for the others the else branch
                // strips the click feedback so the row looks inert.
                if (viewHolder.blueButton.getVisibility() == View.VISIBLE) {
                    setupCorrectFeedbackBackground(viewHolder.itemView);
                    viewHolder.itemView.setClickable(true);
                    viewHolder.itemView.setLongClickable(true);
                    // Assumes this fragment is hosted as a child of BaseWeatherFragment; the cast
                    // fails otherwise.
                    BaseWeatherFragment parentFragment = (BaseWeatherFragment) getParentFragment();
                    parentFragment.getMainTableViewPager().setCurrentItem(Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE);
                    parentFragment.toggleHourlyButtonActive();
                    int hourPosition = 0;
                    String dayForLabel = null;

                    // For a later day the hourly index is the count of all hours in earlier days:
                    // with 10 hours left today and 24 tomorrow, tapping position 2 gives 10 + 24 =
                    // 34, and dayForLabel stays null.
                    if (position > 0) {
                        for (int i = 0; i < position; i++) {
                            hourPosition += mDateMainTableDataHolderList.get(i).getHourlyForecastForDay().size();
                        }
                    } else {
                        // For the first day the hourly list starts at its first forecast hour, so
                        // the offset is the current hour minus that hour in the city's timezone:
                        // if the formatter yields 9 for the first hour and 14 for now, the list
                        // scrolls to index 5, and the label takes that first hour's day name.
                        String timezone = mDateMainTableDataHolderList.get(0).getTimezone();
                        Calendar calendarForNow = Calendar.getInstance(TimeZone.getTimeZone(timezone));
                        String firstItemHourStringValue = mDateMainTableDataHolderList.get(0).getHourlyForecastForDay().get(0).getHour();
                        Date firstHourDate = null;

                        try {
                            firstHourDate = Helper.getHourDateFormatter(timezone).parse(firstItemHourStringValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        int hourIntValue = Integer.parseInt(Helper.getBackgroundDimHourFormatter(timezone)
                                                                  .format(firstHourDate));
                        int hourForNow = Integer.parseInt(Helper.getBackgroundDimHourFormatter(timezone)
                                                                  .format(calendarForNow.getTime()));
                        hourPosition = hourForNow - hourIntValue;
                        dayForLabel = Helper.getNextDayDateFormatter(timezone).format(firstHourDate);
                    }

                    // Both lines fetch the same hourly fragment from the pager adapter, one for
                    // its RecyclerView and one for its day label.
                    final RecyclerView hourlyTableRecyclerView = ((HoursMainTableFragment) ((MainTablePagerAdapter) parentFragment.getMainTableViewPager()
                                                                                                                                  .getAdapter()).getItem(Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE)).hourlyTableRecyclerView;
                    final HoursMainTableFragment hoursMainTableFragment = (HoursMainTableFragment) ((MainTablePagerAdapter) parentFragment.getMainTableViewPager()
                                                                                                                                           .getAdapter()).getItem(Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE);
                    // Jumping to the end first means the delayed scroll moves backward to the
                    // target, and since scrollToPosition scrolls only as far as needed, a backward
                    // move leaves the target at the leading edge.
                    hourlyTableRecyclerView.scrollToPosition(hourlyTableRecyclerView.getAdapter().getItemCount() - 1);
                    final int finalHourPosition = hourPosition;
                    final String finalDayForLabel = dayForLabel;
                    hourlyTableRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hourlyTableRecyclerView.scrollToPosition(finalHourPosition);
                            hoursMainTableFragment.dayLabelPlaceholder.setText(finalDayForLabel);
                            hoursMainTableFragment.dayLabelPlaceholder.setVisibility(View.VISIBLE);
                        }
                    }, DELAY_MILLIS);
                } else {
                    // Clearing clickability and background removes the ripple for days that cannot
                    // open the hourly table.
                    viewHolder.itemView.setLongClickable(false);
                    viewHolder.itemView.setClickable(false);
                    viewHolder.itemView.setBackground(null);
                }
            }

            // Reads the theme's selectableItemBackground drawable so a clickable day shows the
            // standard touch ripple; the TypedArray is recycled once the drawable has been taken.
            private void setupCorrectFeedbackBackground(View v) {
                int[] attrs = new int[]{R.attr.selectableItemBackground};
                TypedArray ta = getActivity().obtainStyledAttributes(attrs);
                Drawable drawableFromTheme = ta.getDrawable(0);
                v.setBackground(drawableFromTheme);
                ta.recycle();
            }
        });
    }

}
