/*
 * Displays one city's weather on a watch page. newInstance stores the city's fields as fragment
 * arguments; onCreateView inflates the layout, finds every view, copies the arguments into them
 * and builds two RecyclerView adapters over the argument lists of next-hour and next-day entries.
 * Each list's height is then fixed from its entry count at 30 dp a row. The two inner adapters
 * bind one entry per row, turning a weather code into a drawable by name and hiding the icon when
 * the lookup throws.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.NextDaysEntry;
import it.zalravex.realmeteo.datamodel.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.WearCity;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CityFragment extends Fragment {

    private WeatherTextView mCityName;
    private WeatherTextView mCityHours;
    private ImageView mMainWeatherIcon;
    private WeatherTextView mMainTemp;
    private WeatherTextView mMainWeatherText;
    private WeatherTextView mTempMax;
    private WeatherTextView mTempMin;
    private WeatherTextView mPressure;
    private WeatherTextView mHumidity;
    private WeatherTextView mWind;
    private WeatherTextView mSunrise;
    private WeatherTextView mSunset;
    private WeatherTextView mDaylength;
    private ImageView mMoonphaseIcon;
    private WeatherTextView mMoonphaseValue;

    private RecyclerView nextHoursListView;
    private RecyclerView nextDaysListView;

    /**
     * Arguments come from WearCity.getBundleForFragment, so its keys must be the ones onCreateView
     * reads (cityName, timeZone, nextHours, nextDay and the rest). Arguments survive the system
     * recreating the fragment, unlike constructor parameters.
     */
    public static CityFragment newInstance(WearCity wearCity) {
        CityFragment fragment = new CityFragment();
        fragment.setArguments(wearCity.getBundleForFragment());
        return fragment;
    }

    /**
     * Entry lists read from the arguments; each adapter below is built on the same list object.
     */
    private ArrayList<NextHoursEntry> mReturnedNextHours;

    private ArrayList<NextDaysEntry> mReturnedNextDays;

    private NextHourAdapter mNextHourAdapter;

    private NextDaysAdapter mNextDaysAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.city_weather_watch_fragment, container, false);

        mCityName = (WeatherTextView) view.findViewById(R.id.watch_header_city_name);
        mCityHours = (WeatherTextView) view.findViewById(R.id.watch_header_city_hours);
        mMainWeatherIcon = (ImageView) view.findViewById(R.id.watch_main_weather_icon);
        mMainTemp = (WeatherTextView) view.findViewById(R.id.watch_city_main_temp);
        mMainWeatherText = (WeatherTextView) view.findViewById(R.id.watch_city_main_weather_text);
        mTempMax = (WeatherTextView) view.findViewById(R.id.watch_temp_max);
        mTempMin = (WeatherTextView) view.findViewById(R.id.watch_temp_min);
        mPressure = (WeatherTextView) view.findViewById(R.id.watch_pressure_value);
        mHumidity = (WeatherTextView) view.findViewById(R.id.watch_humidty_value);
        mWind = (WeatherTextView) view.findViewById(R.id.watch_windspeed_value);
        mSunrise = (WeatherTextView) view.findViewById(R.id.watch_sunrise_value);
        mSunset = (WeatherTextView) view.findViewById(R.id.watch_sunset_value);
        mDaylength = (WeatherTextView) view.findViewById(R.id.watch_daylength_value);
        mMoonphaseIcon = (ImageView) view.findViewById(R.id.watch_moonphase_icon_value);
        mMoonphaseValue = (WeatherTextView) view.findViewById(R.id.watch_moonphase_text_value);

        nextHoursListView = (RecyclerView) view.findViewById(R.id.wear_next_hours_recyclerview);
        // setHasFixedSize(true) tells RecyclerView that content changes do not alter its size; the
        // height itself is set explicitly further down.
        nextHoursListView.setHasFixedSize(true);
        nextHoursListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (getArguments() != null) {
            mCityName.setText(getArguments().getString("cityName"));
            // The header shows the current time in the city's zone rather than the device's,
            // computed once when the view is created.
            mCityHours.setText(getConvertedHourForTimezone(getArguments().getString("timeZone")));
            mMainTemp.setText(getArguments().getString("mainTemp"));
            // The weather code string is used as a drawable resource name in this package. As in
            // the rows below, a code with no drawable hides the icon but keeps its space.
            try {
                mMainWeatherIcon.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier(getArguments().getString("weatherCode"), "drawable", getActivity().getPackageName())));
            } catch (Exception e) {
                mMainWeatherIcon.setVisibility(View.INVISIBLE);
            }
            mMainWeatherText.setText(getArguments().getString("weatherString"));
            mTempMax.setText(getArguments().getString("maxTemp"));
            mTempMin.setText(getArguments().getString("minTemp"));
            mPressure.setText(getArguments().getString("pressure"));
            mHumidity.setText(getArguments().getString("humidity"));
            mWind.setText(getArguments().getString("windSpeed"));
            mSunrise.setText(getArguments().getString("sunrise"));
            mSunset.setText(getArguments().getString("sunset"));
            mDaylength.setText(Helper.formatDayLength(getActivity(), getArguments().getFloat("dayLength")));

            // Moon phase becomes a zero-padded drawable name: 7 gives "m007" and 15 gives "m015",
            // with Latin digits whatever the device locale. A drawable with that name must exist
            // in this package.
            String moonIcon = "m".concat((String.format(Locale.ROOT, "%03d",getArguments().getInt("moonphase"))));
            mMoonphaseIcon.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier(moonIcon, "drawable", getActivity().getPackageName())));

            mMoonphaseValue.setText(getArguments().getString("moonphaseDescription"));

            // The keys differ in number: the hours list is under "nextHours" but the days list
            // under "nextDay", and both must match the keys WearCity writes.
            mReturnedNextHours = getArguments().getParcelableArrayList("nextHours");
            mReturnedNextDays = getArguments().getParcelableArrayList("nextDay");
            mNextHourAdapter = new NextHourAdapter(getActivity(), mReturnedNextHours);
            mNextDaysAdapter = new NextDaysAdapter(getActivity(), mReturnedNextDays);
        }

        //Resize Listview
        DisplayMetrics metrics = new DisplayMetrics();
        // density is the display's dp-to-pixel factor, for example 1.5 or 2.0; it turns the 30 dp
        // row height below into pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float scale = metrics.density;
        nextHoursListView.setAdapter(mNextHourAdapter);
        // The list height is 30 dp per entry in pixels: 7 entries at density 1.33 give 7 × 30 ×
        // 1.33 = 279.3, truncated by the cast to 279 px.
        nextHoursListView.getLayoutParams().height = (int) (mNextHourAdapter.getItemCount() * 30 * scale);

        nextDaysListView = (RecyclerView) view.findViewById(R.id.wear_next_days_recycler);
        nextDaysListView.setHasFixedSize(true);
        nextDaysListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nextDaysListView.setAdapter(mNextDaysAdapter);
        // Same sizing as the hours list, so an empty days list gets height 0.
        nextDaysListView.getLayoutParams().height = (int) (mNextDaysAdapter.getItemCount() * 30 * scale);

        return view;
    }

    /**
     * Returns the current time as HH:mm in the given zone ID. For example, at 14:05 UTC
     * "Asia/Tokyo" gives "23:05". An unrecognised ID makes TimeZone fall back to GMT, and a city
     * with no zone yet (its first forecast not arrived) keeps UTC.
     */
    private String getConvertedHourForTimezone(String selectedCityTimezone) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        // HH is the 24-hour clock, so five past two in the afternoon prints as 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // UTC is set first and kept only when no zone ID is passed.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (selectedCityTimezone != null) {
            sdf.setTimeZone(TimeZone.getTimeZone(selectedCityTimezone));
        }

        // calendar holds the current instant from new Date(), so the result depends only on the
        // zone chosen above.
        return sdf.format(calendar.getTime());
    }

    /**
     * Adds nothing to the base behaviour; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //Adapter for Next hour RecyclerView
    private class NextHourAdapter extends RecyclerView.Adapter<NextHourAdapter.NextHourViewHolder> {

        /**
         * The fragment's activity, used for resources and the package name when drawables are
         * looked up by name.
         */
        private Context mContext;
        private final LayoutInflater mLayoutInflater;

        /**
         * The empty initial list is replaced by the constructor's argument; the adapter keeps that
         * reference, so it reads the same list the fragment holds.
         */
        private ArrayList<NextHoursEntry> mHoursEntries = new ArrayList<>();

        /**
         * Caches the row's views so each bind avoids findViewById.
         */
        public class NextHourViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout container;
            public WeatherTextView hourValue;
            public ImageView hourWeatherIcon;
            public WeatherTextView hourTemp;

            public NextHourViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(R.id.watch_nexthour_row_container);
                hourValue = (WeatherTextView) view.findViewById(R.id.watch_nexthour_row_hour);
                hourWeatherIcon = (ImageView) view.findViewById(R.id.watch_nexthour_row_weather_icon);
                hourTemp = (WeatherTextView) view.findViewById(R.id.watc_nexthour_row_temp);
            }
        }

        public NextHourAdapter(Context context, ArrayList<NextHoursEntry> hours) {
            mContext = context;
            mHoursEntries = hours;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public NextHourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the row's layout_* attributes from XML are not applied;
            // onBindViewHolder sets the container's params instead.
            View view = mLayoutInflater.inflate(R.layout.row_next_hours, null);

            return new NextHourViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NextHourViewHolder holder, int position) {

            // New params on every bind make the row container span the list width with its natural
            // height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.container.setLayoutParams(layoutParams);

            //set HOUR value

            holder.hourValue.setText(Helper.getNextHourString(mHoursEntries.get(position).hour));

            //set Weather Icon
            try {
                // Visibility is reset before the lookup because a recycled holder may still be
                // INVISIBLE from an earlier row whose code had no drawable.
                holder.hourWeatherIcon.setVisibility(View.VISIBLE);
                // getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
                // throws Resources.NotFoundException, which the catch turns into a hidden icon.
                holder.hourWeatherIcon.setImageDrawable(mContext.getResources().getDrawable(getActivity().getResources().getIdentifier(mHoursEntries.get(position).weatherCode, "drawable", mContext.getPackageName())));
            } catch (Exception e) {
                holder.hourWeatherIcon.setVisibility(View.INVISIBLE);
            }

            //set Temp Value
            holder.hourTemp.setText(mHoursEntries.get(position).temp.replace("°C", "").replace("°F", ""));

            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Row count follows the entry list size, the same count that sets the list height in
            // onCreateView.
            return mHoursEntries.size();
        }
    }

    //Adapter for Next days RecyclerView
    private class NextDaysAdapter extends RecyclerView.Adapter<NextDaysAdapter.NextDayViewHolder> {

        private Context mContext;
        private final LayoutInflater mLayoutInflater;

        /**
         * As in the hours adapter, this empty list is replaced by the constructor's argument.
         */
        private ArrayList<NextDaysEntry> mDaysEntries = new ArrayList<>();

        public class NextDayViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout container;
            public WeatherTextView dayValue;
            public ImageView dayWeatherIcon;
            public WeatherTextView maxTemp;
            public WeatherTextView minTemp;

            public NextDayViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(R.id.watch_nextday_row_container);
                dayValue = (WeatherTextView) view.findViewById(R.id.watch_nextday_row_day);
                dayWeatherIcon = (ImageView) view.findViewById(R.id.watch_nextday_row_weather_icon);
                maxTemp = (WeatherTextView) view.findViewById(R.id.watch_nextday_row_max_temp);
                minTemp = (WeatherTextView) view.findViewById(R.id.watch_nextday_row_min_temp);
            }
        }

        public NextDaysAdapter(Context context, ArrayList<NextDaysEntry> days) {
            mContext = context;
            mDaysEntries = days;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public NextDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = mLayoutInflater.inflate(R.layout.row_next_day, null);

            return new NextDayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NextDayViewHolder holder, int position) {

            // Same reason as in the hours adapter: rows are inflated without a parent, so their
            // width is set here.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.container.setLayoutParams(layoutParams);

            //set DAY value

            holder.dayValue.setText(Helper.getNextDayString(mDaysEntries.get(position).day));

            //set Weather Icon
            try {
                // Reset for recycled holders, as in the hours adapter.
                holder.dayWeatherIcon.setVisibility(View.VISIBLE);
                holder.dayWeatherIcon.setImageDrawable(mContext.getResources().getDrawable(getActivity().getResources().getIdentifier(mDaysEntries.get(position).weatherCode, "drawable", mContext.getPackageName())));
            } catch (Exception e) {
                holder.dayWeatherIcon.setVisibility(View.INVISIBLE);
            }

            //set Temp Value
            holder.maxTemp.setText(mDaysEntries.get(position).maxTemp.replace("°C", "").replace("°F", ""));
            // Both temperatures, like the hourly one, drop a "°C" or "°F" suffix, so "21°C" shows
            // as "21"; any other text is left as it is.
            holder.minTemp.setText(mDaysEntries.get(position).minTemp.replace("°C", "").replace("°F", ""));
        }

        @Override
        public int getItemCount() {
            // An empty days list gives zero rows and, through onCreateView, a zero-height list.
            return mDaysEntries.size();
        }
    }
}
