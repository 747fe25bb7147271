/*
 * Shows one city's forecast hour by hour in a horizontal list and keeps a fixed day-name label
 * above it in step with the hours under it. onCreate loads the per-day data and timezone through
 * RealmManager, onCreateView binds views and calls setupTables, and refreshDataTable later reloads
 * the data, resets the label from the first forecast hour and notifies the adapter. A scroll
 * listener watches the first visible hour: when a day boundary passes under the fixed label, the
 * label is handed between that placeholder and the day name drawn inside the item.
 * DailyMainTableFragment also writes to the two bound fields directly when it scrolls this list to
 * a chosen day.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.content.Context;
import android.graphics.Rect;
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
import it.zalravex.realmeteo.ui.adapter.HoursTableAdapter;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.Helper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class HoursMainTableFragment extends Fragment {
    /**
     * Package-visible so DailyMainTableFragment can scroll this list and set the label text
     * directly.
     */
    @Bind(R.id.hourly_table_recycler) RecyclerView hourlyTableRecyclerView;
    @Bind(R.id.day_name_label_upper_level) WeatherTextView dayLabelPlaceholder;
    private static final String ARG_CITY_ID = "cityId";
    private String cityId;
    private String timezone;
    private HoursTableAdapter hoursTableAdapter;
    private ArrayList<MainTableDataHolder> mDateMainTableDataHolderList;
    private static final String TAG = "HoursMainTableFragment";


    public static Fragment newInstance(Context context, String cityId) {
        HoursMainTableFragment fragment = new HoursMainTableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CITY_ID, cityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HoursMainTableFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cityId = getArguments().getString(ARG_CITY_ID);
            // The list falls back to empty when RealmManager returns null, but timezone may stay
            // null here; initializeTodayPlaceholderValue substitutes the device timezone in that
            // case.
            mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityId);
            timezone = RealmManager.getTimezoneForCityId(cityId);
            if(mDateMainTableDataHolderList == null) {
                mDateMainTableDataHolderList = new ArrayList<>();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.hourly_main_table_scrolllayout, null);
        ButterKnife.bind(this, root);
        setupTables();
        return root;
    }

    /**
     * As in the daily table, a non-null id loads that city without changing the stored cityId, and
     * the adapter is touched only after setupTables has created it.
     */
    public void refreshDataTable(String cityID) {
        if (cityID == null) {
            mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityId);
            timezone = RealmManager.getTimezoneForCityId(cityId);
        } else {
            mDateMainTableDataHolderList = RealmManager.buildMainTablesDataHolderForCityId(cityID);
            timezone = RealmManager.getTimezoneForCityId(cityID);
        }
        if(mDateMainTableDataHolderList == null) {
            mDateMainTableDataHolderList = new ArrayList<>();
        }
        if (hoursTableAdapter != null) {
            hoursTableAdapter.setmDateMainTableDataHolderList(mDateMainTableDataHolderList, timezone);
            // The placeholder is reset from the new first hour before the adapter is notified, so
            // the label matches the data about to be drawn.
            initializeTodayPlaceholderValue();
            hoursTableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This is only called from refreshDataTable, so before the first refresh the label keeps
     * whatever the layout gives it.
     */
    private void initializeTodayPlaceholderValue() {
        if (mDateMainTableDataHolderList.isEmpty()) {
            return;
        }

        // The first day is assumed to have at least one hourly forecast; only an empty day list is
        // guarded against.
        String hour = mDateMainTableDataHolderList.get(0).getHourlyForecastForDay().get(0).getHour();
        if(timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        Date hourDate = null;
        try {
            hourDate = Helper.getHourDateFormatter(timezone).parse(hour);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The hour string is parsed with the field timezone, but the day name is formatted with
        // the first entry's own timezone.
        String firstHourDayNameLabel = Helper.getNextDayDateFormatter(mDateMainTableDataHolderList.get(0).getTimezone()).format(hourDate);

        dayLabelPlaceholder.setVisibility(View.VISIBLE);
        dayLabelPlaceholder.setText(firstHourDayNameLabel);
    }


    private void setupTables() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        hourlyTableRecyclerView.setLayoutManager(linearLayoutManager);
        hourlyTableRecyclerView.setHasFixedSize(true);

        // Reused on every scroll event rather than allocated per call; each holds the visible area
        // last measured for its label.
        final Rect topLabelView = new Rect();
        final Rect adapterLabelView = new Rect();
        hourlyTableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The placeholder's visible area is measured again before each comparison, since
                // its visibility can change between events.
                dayLabelPlaceholder.getLocalVisibleRect(topLabelView);

                // Only the first visible hour is examined; if its holder is not laid out yet the
                // event is ignored.
                HoursTableAdapter.ItemViewHolder itemView = (HoursTableAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(linearLayoutManager.findFirstVisibleItemPosition());
                if (itemView == null) {
                    return;
                }
                // Positive dx means moving toward later hours; zero dx also falls into the
                // left-scroll branch.
                if (dx > 0) {
                    manageRightScroll(itemView);

                } else {
                    manageLeftScroll(itemView);
                }
            }

            // Moving back in time, the 00:00 column's own day name reappears once it overlaps the
            // placeholder, and reaching a 23:00 column puts that column's day name into the
            // placeholder instead.
            private void manageLeftScroll(HoursTableAdapter.ItemViewHolder itemView) {
                if (itemView.topDayOfTheWeek.getText()
                                            .equals("00:00")) {
                    itemView.dayNameLabel.getLocalVisibleRect(adapterLabelView);
                    if (Rect.intersects(adapterLabelView, topLabelView)) {
                        itemView.dayNameLabel.setVisibility(View.VISIBLE);
                        dayLabelPlaceholder.setVisibility(View.INVISIBLE);
                    }
                }
                if (itemView.topDayOfTheWeek.getText()
                                            .equals("23:00")) {
                    dayLabelPlaceholder.setText(itemView.dayNameLabel.getText());
                    dayLabelPlaceholder.setVisibility(View.VISIBLE);
                    itemView.dayNameLabel.setVisibility(View.INVISIBLE);
                }
            }

            // Mirror of manageLeftScroll: moving forward, a 23:00 column shows its own label while
            // it overlaps the placeholder, and a 00:00 column hands its day name over to the
            // placeholder.
            private void manageRightScroll(HoursTableAdapter.ItemViewHolder itemView) {
                if (itemView.topDayOfTheWeek.getText()
                                            .equals("23:00")) {
                    itemView.dayNameLabel.getLocalVisibleRect(adapterLabelView);
                    if (Rect.intersects(adapterLabelView, topLabelView)) {
                        itemView.dayNameLabel.setVisibility(View.VISIBLE);
                        dayLabelPlaceholder.setVisibility(View.INVISIBLE);
                    }
                }
                if (itemView.topDayOfTheWeek.getText()
                                            .equals("00:00")) {
                    dayLabelPlaceholder.setText(itemView.dayNameLabel.getText());
                    dayLabelPlaceholder.setVisibility(View.VISIBLE);
                    itemView.dayNameLabel.setVisibility(View.INVISIBLE);
                }
            }
        });

        hoursTableAdapter = new HoursTableAdapter(getContext(), mDateMainTableDataHolderList, timezone);
        hourlyTableRecyclerView.setAdapter(hoursTableAdapter);

    }
}
