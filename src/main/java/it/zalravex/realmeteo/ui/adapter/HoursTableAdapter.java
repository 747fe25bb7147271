/*
 * Feeds a RecyclerView with one row per forecast hour. Each row draws a one-hour LineChart plus
 * text and icons for temperature, humidity, wind and weather. The constructor or
 * setmDateMainTableDataHolderList flattens the days' hourly lists into nextHoursEntries and
 * derives the shared temperature range and humidity scale; every row's axis and curves are drawn
 * against these. On each bind, setupChart resets the chart and the matching day is resolved once
 * into mIndexOfActualElement. Then the labels, dividers and day/night background are filled from
 * the hour and that day's sunrise and sunset, and calculateDataSets builds the curves. The x axis
 * spans minutes 0 to 59, and each curve has knots at 0, 29 and 59 whose ends meet the neighbouring
 * rows, so the rows read as one continuous graph.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.MainTableDataHolder;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.Helper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HoursTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Length of the x axis in minute slots, 0 to 59. It is also the divisor that turns a sunrise
     * or sunset minute into a fraction of the chart width.
     */
    private static final int MINUTE_IN_HOUR = 60;
    /**
     * Margin added above the highest and below the lowest temperature to form the y axis range.
     * The humidity fill's baseline and the zero of the humidity scale sit at the lower end of that
     * range.
     */
    private static final float CHART_ENLARGER = 1.5f;
    /**
     * Alpha of the humidity fill, on the chart library's 0 to 255 scale.
     */
    private static final int PREC_FILL_ALPHA_CLASS = 180;
    /**
     * Starts at the extreme opposite values so that the first parsed temperature replaces both
     * bounds. With no entries they keep these values.
     */
    private float minTempValue = Float.MAX_VALUE;
    private float maxTempValue = -Float.MAX_VALUE;
    private ArrayList<MainTableDataHolder> mDateMainTableDataHolderList;
    private String mTimezone;
    /**
     * Index into mDateMainTableDataHolderList of the day used for every bound row; -1 means not
     * yet resolved.
     */
    private int mIndexOfActualElement = -1;
    /**
     * Converts a humidity percentage into temperature units. calculateMinMaxTempValues sets it so
     * that 0 to 100 percent spans the whole padded y range.
     */
    private float HUM_CONSTANT;
    /**
     * Hour of the first flattened entry as a number. calculateDataSets subtracts it from the
     * current hour to find which row is the present one.
     */
    private int initialHourIntValue;
    private Context context;

    /**
     * All hours of all days in order; adapter positions index this list.
     */
    private ArrayList<NextHoursEntry> nextHoursEntries;
    /**
     * Minute of the hour in mTimezone when the adapter was built. It is final, so
     * setmDateMainTableDataHolderList keeps the same value. It places the current-time point on
     * the present row.
     */
    private final int minuteInHour;

    public HoursTableAdapter(Context context, ArrayList<MainTableDataHolder> dateMainTableDataHolderList,
                             String timezone) {
        // mTimezone must be set before joinAllNextHours, which parses with it. The flattened list
        // must exist before calculateMinMaxTempValues reads it.
        this.context = context;
        mDateMainTableDataHolderList = dateMainTableDataHolderList;
        mTimezone = timezone;
        this.nextHoursEntries = joinAllNextHours();
        calculateMinMaxTempValues();
        Calendar nowMinutes = Calendar.getInstance(TimeZone.getTimeZone(mTimezone));
        minuteInHour = nowMinutes.get(Calendar.MINUTE);
        mIndexOfActualElement = -1;
    }

    /**
     * Repeats the constructor's steps in the same order for new data. It resets the day index, so
     * the next bind resolves the day again from the new entries.
     */
    public void setmDateMainTableDataHolderList(ArrayList<MainTableDataHolder> mDateMainTableDataHolderList, String timezone) {
        this.mDateMainTableDataHolderList = mDateMainTableDataHolderList;
        mTimezone = timezone;
        this.nextHoursEntries = joinAllNextHours();
        calculateMinMaxTempValues();
        mIndexOfActualElement = -1;
    }

    /**
     * Flattens the days' hourly lists in order, so an adapter position indexes hours across all
     * days. With no entries, or a first hour that does not parse, initialHourIntValue keeps its
     * previous value.
     */
    private ArrayList<NextHoursEntry> joinAllNextHours() {
        ArrayList<NextHoursEntry> hoursEntries = new ArrayList<>();
        for (MainTableDataHolder entry : mDateMainTableDataHolderList) {
            hoursEntries.addAll(entry.getHourlyForecastForDay());
        }
        Date initialHourValue = null;
        if (hoursEntries.size() != 0) {
            NextHoursEntry nextHoursEntry = hoursEntries.get(0);
            try {
                initialHourValue = Helper.getHourDateFormatter(mTimezone).parse(nextHoursEntry.getHour());
                initialHourIntValue = Integer.parseInt(Helper.getBackgroundDimHourFormatter(mTimezone).format(initialHourValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return hoursEntries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part.
        View v = LayoutInflater.from(context).inflate(R.layout.hourly_graph_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Holders are recycled, so the chart's shared defaults are restored before any
        // row-specific setting is applied.
        setupChart(itemViewHolder);
        // Resolved on the first bind, and on the first bind after setmDateMainTableDataHolderList,
        // from that row's hour. It is then reused for every later row. If no day matches, it stays
        // -1 and the row is bound without day data.
        if (mIndexOfActualElement == -1)
            initializeCorrectKey(position);
        // With no resolved day, nothing below runs, and the holder keeps the text and chart it
        // showed for its previous position.
        MainTableDataHolder dailySmallForecast = mIndexOfActualElement == -1 ? null : mDateMainTableDataHolderList.get(mIndexOfActualElement);
        if (dailySmallForecast != null) {
            // setupChart hides the left axis line; it is shown again only for rows that have day
            // data.
            itemViewHolder.chart.getAxisLeft().setDrawAxisLine(true);
            Calendar calendarForNow = fillSimpleDataTableAndCalculateDates(holder, position, itemViewHolder, dailySmallForecast);
            ArrayList<ILineDataSet> lineDataSets = calculateDataSets(position, calendarForNow);
            // Sixty empty x labels give the index range that the entries at x 0, 29 and 59 are
            // placed on.
            ArrayList<String> xValues = makeXValues();
            LineData lineData = new LineData(xValues, lineDataSets);
            itemViewHolder.chart.setData(lineData);
            itemViewHolder.chart.invalidate();
        }
    }

    /**
     * Builds the row's curves: a filled humidity line, the orange temperature line and, for past
     * or present rows, a gray copy of the elapsed part of the temperature line. The present row
     * also gets a single highlighted point at the current minute. Sets are added in that order,
     * and the chart draws them in list order, so later ones lie over earlier ones.
     */
    @NonNull
    public ArrayList<ILineDataSet> calculateDataSets(int position, Calendar calendarForNow) {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<Entry> tempValues = makeTempValues(position);
        LineDataSet tempLineDataSet = new LineDataSet(tempValues, "");
        tempLineDataSet.setDrawCircles(false);
        tempLineDataSet.setDrawCubic(true);
        // With cubic drawing on, an intensity of 0 keeps each segment between knots straight. That
        // matches the linear interpolation used for the present row's point below.
        tempLineDataSet.setCubicIntensity(0);
        tempLineDataSet.setLineWidth(3f);
        tempLineDataSet.setDrawValues(false);
        tempLineDataSet.setColor(context.getResources().getColor(R.color.tab_orange_graph));
        tempLineDataSet.setDrawHorizontalHighlightIndicator(false);

        ArrayList<Entry> humValues = makeHumValues(position);
        LineDataSet humLineDataSet = new LineDataSet(humValues, "");
        humLineDataSet.setDrawCircles(false);
        humLineDataSet.setDrawCubic(true);
        humLineDataSet.setDrawValues(false);
        humLineDataSet.setFillAlpha(PREC_FILL_ALPHA_CLASS);
        // The fill reaches down to minTempValue - CHART_ENLARGER, the bottom of the y range and
        // the same base that the humidity values are offset from.
        humLineDataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return minTempValue - CHART_ENLARGER;
            }
        });
        humLineDataSet.setDrawFilled(true);
        humLineDataSet.setColor(context.getResources().getColor(R.color.tab_aquamarine));
        humLineDataSet.setFillColor(context.getResources().getColor(R.color.tab_aquamarine));
        humLineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSets.add(humLineDataSet);

        lineDataSets.add(tempLineDataSet);
        ArrayList<Entry> grayEntries = new ArrayList<>();
        LineDataSet previousValueDataset = new LineDataSet(grayEntries, "");
        previousValueDataset.setDrawCircles(false);
        previousValueDataset.setDrawCubic(true);
        previousValueDataset.setCubicIntensity(0);
        previousValueDataset.setLineWidth(3f);
        previousValueDataset.setDrawValues(false);
        previousValueDataset.setDrawCircleHole(false);
        previousValueDataset.setColor(context.getResources().getColor(R.color.tab_gray));

        // The present row's index is the current hour minus the first entry's hour. Example: first
        // entry at 14:00 and now 16:20 gives 2, so rows 0 and 1 are fully gray, row 2 is the
        // present row and later rows get no overlay.
        if (position < calendarForNow.get(Calendar.HOUR_OF_DAY) - this.initialHourIntValue) {
            // The gray copy reuses the temperature line's three knots, so it covers the whole row.
            Entry firstGrayEntry = new Entry(tempLineDataSet.getYValForXIndex(0), 0);
            Entry median = new Entry(tempLineDataSet.getYValForXIndex(29), 29);
            Entry last = new Entry(tempLineDataSet.getYValForXIndex(59), 59);
            grayEntries.add(firstGrayEntry);
            grayEntries.add(median);
            grayEntries.add(last);
            lineDataSets.add(previousValueDataset);
        } else if (position == calendarForNow.get(Calendar.HOUR_OF_DAY) - this.initialHourIntValue) {
            Entry actualHourTemp = null;
            ArrayList<Entry> singleValue = new ArrayList<>();
            // Interpolates linearly within the half-hour segment that holds the current minute.
            // Example: knots 12 at x 0 and 14 at x 29 with minute 15 give 12 + 15 / 29 * 2, about
            // 13.03.
            if (minuteInHour < 30) {
                float yFinalValue = tempLineDataSet.getYValForXIndex(29);
                float xFinalValue = 29;
                float yInitialValue = tempLineDataSet.getYValForXIndex(0);
                float xInitialValue = 0;
                float yActualPoint = (minuteInHour - xInitialValue) / (xFinalValue - xInitialValue) * (yFinalValue - yInitialValue) + yInitialValue;
                actualHourTemp = new Entry(yActualPoint, minuteInHour);
                Entry firstGrayEntry = new Entry(tempLineDataSet.getYValForXIndex(0), 0);
                grayEntries.add(firstGrayEntry);
                grayEntries.add(actualHourTemp);
                lineDataSets.add(previousValueDataset);
            } else {
                // From minute 30 on, the point lies between the knots at 29 and 59, and the gray
                // line keeps both earlier knots before it.
                float yFinalValue = tempLineDataSet.getYValForXIndex(59);
                float xFinalValue = 59;
                float yInitialValue = tempLineDataSet.getYValForXIndex(29);
                float xInitialValue = 29;
                float yActualPoint = (minuteInHour - xInitialValue) / (xFinalValue - xInitialValue) * (yFinalValue - yInitialValue) + yInitialValue;
                actualHourTemp = new Entry(yActualPoint, minuteInHour);
                Entry firstGrayEntry = new Entry(tempLineDataSet.getYValForXIndex(0), 0);
                Entry secondGrayEntry = new Entry(tempLineDataSet.getYValForXIndex(29), 29);
                grayEntries.add(firstGrayEntry);
                grayEntries.add(secondGrayEntry);
                grayEntries.add(actualHourTemp);
                lineDataSets.add(previousValueDataset);
            }
            // The same point ends the gray line and is drawn alone as a solid orange circle
            // marking the present.
            singleValue.add(actualHourTemp);
            LineDataSet highLightDataSet = new LineDataSet(singleValue, "");
            highLightDataSet.setDrawCircles(true);
            highLightDataSet.setDrawValues(false);
            highLightDataSet.setDrawCircleHole(false);
            highLightDataSet.setCircleRadius(6f);
            highLightDataSet.setCircleColor(context.getResources().getColor(R.color.tab_orange_graph));
            lineDataSets.add(highLightDataSet);
        }
        return lineDataSets;
    }

    @NonNull
    public Calendar fillSimpleDataTableAndCalculateDates(RecyclerView.ViewHolder holder, int position, ItemViewHolder itemViewHolder, MainTableDataHolder dailySmallForecast) {
        if (position == 0) {
            itemViewHolder.chart.getAxisLeft().setDrawLabels(true);
            itemViewHolder.chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            itemViewHolder.chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        }
        Date hourDate = null;
        String timezone = null;
        if (dailySmallForecast != null) {
            timezone = dailySmallForecast.getTimezone();
        }
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        // If the hour does not parse, hourDate stays null. The header texts, dividers, day label
        // and background then stay as the recycled holder had them, while the values further down
        // are still set.
        try {
            hourDate = Helper.getHourDateFormatter(timezone).parse(this.nextHoursEntries.get(position).getHour());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hourDate != null) {
            // Both header texts show the same hour, formatted in the adapter's timezone.
            String topHours = Helper.getHourFormatter(mTimezone).format(hourDate);
            itemViewHolder.topDayOfTheWeek.setText(topHours);
            itemViewHolder.bottomDayOfTheWeek.setText(Helper.getHourFormatter(mTimezone).format(hourDate));
            // Rows at 23:00 show the blue divider and hide the day name. Rows at 00:00 or at
            // position 0 show the plain divider and the day name from the next-day formatter. All
            // other rows reset to the plain divider with no label, which recycled holders need.
            if (itemsNeedsDayLabelOrBlueLine(holder, topHours)) {
                if (itemNeedsBlueLine(topHours)) {
                    itemViewHolder.hoursBlueDayDivider.setVisibility(View.VISIBLE);
                    itemViewHolder.othersHoursDivider.setVisibility(View.GONE);
                } else {
                    itemViewHolder.hoursBlueDayDivider.setVisibility(View.GONE);
                    itemViewHolder.othersHoursDivider.setVisibility(View.VISIBLE);
                }
                if (itemNeedsYLabel(holder, topHours)) {
                    itemViewHolder.chart.getAxisLeft().setDrawLabels(true);
                    itemViewHolder.chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.textColorPrimary));
                    itemViewHolder.chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
                }
                String firstHourDayNameLabel = Helper.getNextDayDateFormatter(mTimezone).format(hourDate);
                if (!itemNeedsBlueLine(topHours)) {
                    itemViewHolder.dayNameLabel.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.dayNameLabel.setVisibility(View.GONE);
                }
                itemViewHolder.dayNameLabel.setText(firstHourDayNameLabel);
            } else {
                itemViewHolder.dayNameLabel.setVisibility(View.GONE);
                itemViewHolder.hoursBlueDayDivider.setVisibility(View.GONE);
                itemViewHolder.othersHoursDivider.setVisibility(View.VISIBLE);
            }
        }
        if (hourDate != null)
            calculateDimmingBackground(itemViewHolder, dailySmallForecast, hourDate);
        // calendarForNow uses the day's timezone, while initialHourIntValue was derived with
        // mTimezone; calculateDataSets compares hours from the two.
        Calendar calendarForNow = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        calendarForNow.setTime(new Date());
        // Example: 21°C is shown as 21°.
        itemViewHolder.tempText.setText(removeMeasureUnit(this.nextHoursEntries.get(position).getPrimaryTemp()));
        itemViewHolder.windText.setText(Helper.formatWindTextForTables(this.nextHoursEntries.get(position).getWind()));
        // getWindDirCode is lowercased directly, so each entry needs a wind direction code.
        itemViewHolder.windIcon.setImageDrawable(Helper.getWindDrawable(this.nextHoursEntries.get(position).getWindDirCode().toLowerCase()));
        itemViewHolder.weatherIcon.setImageResource(getWeatherIdentifier(this.nextHoursEntries.get(position).getWeatherCode()));
        itemViewHolder.humidityText.setTextColor(context.getResources().getColor(R.color.tab_acquamarine_graph));
        itemViewHolder.humidityIcon.setImageResource(R.drawable.tab_humidity_lightblue);
        itemViewHolder.humidityText.setText(formatHumidityForUI(this.nextHoursEntries.get(position).getRelativeHumidity()));
        return calendarForNow;
    }

    /**
     * True for the 00:00 row and for the holder whose current adapter position is 0.
     */
    private boolean itemNeedsYLabel(RecyclerView.ViewHolder holder, String topHours) {
        return topHours.equals("00:00") || (holder.getAdapterPosition() == 0);
    }

    private boolean itemNeedsBlueLine(String topHours) {
        return topHours.equals("23:00");
    }

    /**
     * A row at 00:00 or position 0 meets the first condition, a row at 23:00 the second.
     */
    private boolean itemsNeedsDayLabelOrBlueLine(RecyclerView.ViewHolder holder, String topHours) {
        return itemNeedsYLabel(holder, topHours) || itemNeedsBlueLine(topHours);
    }

    /**
     * Colors the chart background by whether the row's hour is in daylight, comparing whole hours.
     * The row's hour is formatted in mTimezone; sunrise and sunset are formatted without a
     * timezone. Hours strictly between sunrise and sunset get the colored day view at full width.
     * Other hours get only the transparent night view. The sunrise and sunset hours split the
     * width at that event's minute.
     */
    public void calculateDimmingBackground(ItemViewHolder itemViewHolder, MainTableDataHolder dailySmallForecast, Date hourDate) {
        Date sunriseHourDate = dailySmallForecast.getSunAndMoon().getSunriseHour();
        Date sunsetHourDate = dailySmallForecast.getSunAndMoon().getSunsetHour();
        String sunriseStringTimeHour = Helper.getBackgroundDimHourFormatterWithoutTimezone().format(sunriseHourDate);
        String sunsetStringTimeHour = Helper.getBackgroundDimHourFormatterWithoutTimezone().format(sunsetHourDate);
        String topHourString = Helper.getBackgroundDimHourFormatter(mTimezone).format(hourDate);
        // Integer.valueOf throws NumberFormatException if a formatter yields text that is not a
        // whole number.
        Integer topHourInteger = Integer.valueOf(topHourString);
        Integer sunriseIntegerTimeHour = Integer.valueOf(sunriseStringTimeHour);
        Integer sunsetIntegerTimeHour = Integer.valueOf(sunsetStringTimeHour);
        if (topHourInteger.equals(sunriseIntegerTimeHour)) {
            itemViewHolder.chartDayBackground.setVisibility(View.VISIBLE);
            itemViewHolder.chartNightBackground.setVisibility(View.VISIBLE);
            // Example: a sunrise at 06:45 on a 300 px chart gives a ratio of 0.75, a night width
            // of 225 and a day width of 75, with only the day view colored. The widths come from
            // the chart's current width, which is 0 until the chart has been laid out.
            Float sunriseMinuteForX = getValueOfXFromDate(sunriseHourDate);
            Float ratioForSunrise = (sunriseMinuteForX / MINUTE_IN_HOUR);
            int baseWidth = itemViewHolder.chart.getWidth();
            ViewGroup.LayoutParams nightLayoutParams = itemViewHolder.chartNightBackground.getLayoutParams();
            ViewGroup.LayoutParams dayLayoutParams = itemViewHolder.chartDayBackground.getLayoutParams();
            nightLayoutParams.width = (int) (baseWidth * ratioForSunrise);
            dayLayoutParams.width = baseWidth - nightLayoutParams.width;
            itemViewHolder.chartNightBackground.setLayoutParams(nightLayoutParams);
            itemViewHolder.chartDayBackground.setLayoutParams(dayLayoutParams);
            itemViewHolder.chartDayBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.daily_graph_item_color_alpha));
            itemViewHolder.chartNightBackground.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.transparent));
        } else if (topHourInteger.equals(sunsetIntegerTimeHour)) {
            itemViewHolder.chartDayBackground.setVisibility(View.VISIBLE);
            itemViewHolder.chartNightBackground.setVisibility(View.VISIBLE);
            // Same split as at sunrise, but the colors swap: the night view, sized to the minutes
            // before sunset, carries the color and the day view is transparent.
            Float sunsetMinuteForX = getValueOfXFromDate(sunsetHourDate);
            Float ratioForSunset = (sunsetMinuteForX / MINUTE_IN_HOUR);
            int baseWidth = itemViewHolder.chart.getWidth();
            ViewGroup.LayoutParams dayLayoutParams = itemViewHolder.chartDayBackground.getLayoutParams();
            ViewGroup.LayoutParams nightLayoutParams = itemViewHolder.chartNightBackground.getLayoutParams();
            nightLayoutParams.width = (int) (baseWidth * ratioForSunset);
            dayLayoutParams.width = baseWidth - nightLayoutParams.width;
            itemViewHolder.chartDayBackground.setLayoutParams(dayLayoutParams);
            itemViewHolder.chartNightBackground.setLayoutParams(nightLayoutParams);
            itemViewHolder.chartDayBackground.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.transparent));
            itemViewHolder.chartNightBackground.setBackgroundColor(
                    ContextCompat.getColor(context,
                            R.color.daily_graph_item_color_alpha));
        } else if (topHourInteger > sunriseIntegerTimeHour && topHourInteger < sunsetIntegerTimeHour) {
            itemViewHolder.chartNightBackground.setVisibility(View.GONE);
            ViewGroup.LayoutParams dayLayoutParams = itemViewHolder.chartDayBackground.getLayoutParams();
            // The width goes back to MATCH_PARENT because a recycled holder may still carry a
            // split width from a sunrise or sunset row.
            dayLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemViewHolder.chartDayBackground.setLayoutParams(dayLayoutParams);
            itemViewHolder.chartDayBackground.setVisibility(View.VISIBLE);
            itemViewHolder.chartDayBackground
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.daily_graph_item_color_alpha));
            itemViewHolder.chartNightBackground.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.transparent));
        } else {
            // Night hours hide the day view and stretch the transparent night view across the row.
            itemViewHolder.chartDayBackground.setVisibility(View.GONE);
            ViewGroup.LayoutParams nightLayoutParams = itemViewHolder.chartNightBackground.getLayoutParams();
            nightLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemViewHolder.chartNightBackground.setLayoutParams(nightLayoutParams);
            itemViewHolder.chartNightBackground.setVisibility(View.VISIBLE);
            itemViewHolder.chartDayBackground.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.daily_graph_item_color_alpha));
            itemViewHolder.chartNightBackground.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    private Float getValueOfXFromDate(Date date) {
        // Parses the minute text from the minute formatter without timezone into a position on the
        // minute axis.
        String stringDate = Helper.getBackgroundDimMinuteFormatterWithoutTimezone().format(date);
        return Float.valueOf(stringDate);
    }

    public void initializeCorrectKey(int position) {
        Date keyDate = null;
        try {
            keyDate = Helper.getNextDayDateFromServerFormatter(mTimezone).parse(this.nextHoursEntries.get(position).getHour());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An hour that does not parse matches no day, so the index stays -1.
        if (keyDate == null)
            return;
        // Parsing and re-formatting with the same formatter turns the hour string into a day key
        // in that formatter's pattern. The key is compared with each day's date string, and the
        // first equal day is chosen.
        String confrontKey = Helper.getNextDayDateFromServerFormatter(mTimezone).format(keyDate);
        for (int i = 0; i < mDateMainTableDataHolderList.size(); i++) {
            if (mDateMainTableDataHolderList.get(i).getDailySmallForecast().getDate().equals(confrontKey)) {
                mIndexOfActualElement = i;
                break;
            }
        }
    }

    @NonNull
    private String removeMeasureUnit(String temp) {
        // Keeps the text up to and including the degree sign. Without one, indexOf returns -1, end
        // becomes 0 and the result is empty.
        int end = temp.indexOf("°") + 1;
        return temp.substring(0, end);
    }

    /**
     * Returns every chart option that a row may change to its shared default, including hidden
     * left labels and axis line, so a recycled chart does not keep another row's labels. The left
     * axis is fixed to the padded range of all temperatures, so every row uses one vertical scale
     * and adjacent curves line up.
     */
    private void setupChart(ItemViewHolder itemViewHolder) {
        itemViewHolder.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        itemViewHolder.chart.getXAxis().setDrawGridLines(false);
        itemViewHolder.chart.getXAxis().setEnabled(false);

        itemViewHolder.chart.getAxisLeft().setDrawLabels(false);
        itemViewHolder.chart.getAxisLeft().setDrawAxisLine(false);
        itemViewHolder.chart.getAxisLeft().setDrawGridLines(true);
        itemViewHolder.chart.getAxisLeft().setGridColor(ContextCompat.getColor(context, R.color.textColorAlpha));
        itemViewHolder.chart.getAxisLeft().setGridLineWidth(1f);
        itemViewHolder.chart.getAxisLeft().setAxisMaxValue(maxTempValue + CHART_ENLARGER);
        itemViewHolder.chart.getAxisLeft().setAxisMinValue(minTempValue - CHART_ENLARGER);
        itemViewHolder.chart.getAxisRight().setEnabled(false);
        itemViewHolder.chart.getAxisRight().setDrawGridLines(false);
        itemViewHolder.chart.getAxisRight().setDrawLabels(true);
        itemViewHolder.chart.setAutoScaleMinMaxEnabled(true);
        itemViewHolder.chart.setDrawGridBackground(false);
        itemViewHolder.chart.setDescription("");
        itemViewHolder.chart.setTouchEnabled(false);
        itemViewHolder.chart.getLegend().setEnabled(false);
        // Zero offsets let the plot fill the view from edge to edge, so neighbouring rows' curves
        // meet at the borders.
        itemViewHolder.chart.setViewPortOffsets(0f, 0f, 0f, 0f);
    }

    @NonNull
    private ArrayList<Entry> makeHumValues(int position) {
        ArrayList<Entry> yVals = new ArrayList<>();
        if (position == 0) {
            float precHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            float actualHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            // With a single entry, the row's own value stands in for the next hour.
            float nextHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(getItemCount() > 1 ? position + 1 : position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            yVals.add(new Entry(precHum, 0));
            yVals.add(new Entry(actualHum, 29));
            yVals.add(new Entry((actualHum + nextHum) / 2, 59));
        }
        if (position >= 1 && position < getItemCount() - 1) {
            float precHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position - 1).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            float actualHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            float nextHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position + 1).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            yVals.add(new Entry((precHum + actualHum) / 2, 0));
            yVals.add(new Entry(actualHum, 29));
            yVals.add(new Entry((actualHum + nextHum) / 2, 59));
        }
        if (position == getItemCount() - 1 && position > 0) {
            float precHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position - 1).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            float actualHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            float nextHum = Float.parseFloat(formatHumidity(this.nextHoursEntries.get(position).getRelativeHumidity())) * HUM_CONSTANT + minTempValue - CHART_ENLARGER;
            yVals.add(new Entry((precHum + actualHum) / 2, 0));
            yVals.add(new Entry(actualHum, 29));
            yVals.add(new Entry(nextHum, 59));
        }
        return yVals;
    }

    /**
     * Each hour gets three points, at x 0, 29 and 59. The end points are midpoints with the
     * neighbouring hours, so one row's x = 59 equals the next row's x = 0 and the line continues
     * across items. Example: temperatures 10, 14, 12 give row 1 the points 12, 14, 13. The first
     * row repeats its own value at x = 0 and the last row at x = 59. A single entry is both and
     * stays flat at its own value.
     */
    @NonNull
    private ArrayList<Entry> makeTempValues(int position) {
        ArrayList<Entry> yVals = new ArrayList<>();
        if (position == 0) {
            float precTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position).getPrimaryTemp()));
            float actualTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position).getPrimaryTemp()));
            float nextTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(getItemCount() > 1 ? position + 1 : position).getPrimaryTemp()));
            yVals.add(new Entry(precTemp, 0));
            yVals.add(new Entry(actualTemp, 29));
            yVals.add(new Entry((actualTemp + nextTemp) / 2, 59));
        }
        if (position >= 1 && position < getItemCount() - 1) {
            float precTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position - 1).getPrimaryTemp()));
            float actualTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position).getPrimaryTemp()));
            float nextTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position + 1).getPrimaryTemp()));
            yVals.add(new Entry((precTemp + actualTemp) / 2, 0));
            yVals.add(new Entry(actualTemp, 29));
            yVals.add(new Entry((actualTemp + nextTemp) / 2, 59));
        }
        if (position == getItemCount() - 1 && position > 0) {
            float precTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position - 1).getPrimaryTemp()));
            float actualTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position).getPrimaryTemp()));
            float nextTemp = Float.parseFloat(formatTemperature(this.nextHoursEntries.get(position).getPrimaryTemp()));
            yVals.add(new Entry((precTemp + actualTemp) / 2, 0));
            yVals.add(new Entry(actualTemp, 29));
            yVals.add(new Entry(nextTemp, 59));
        }
        return yVals;
    }

    /**
     * Sixty empty labels, one per minute. The x axis is disabled, so they only set the index range
     * 0 to 59.
     */
    private ArrayList<String> makeXValues() {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < MINUTE_IN_HOUR; i++) {
            xVals.add(i, "");
        }
        return xVals;
    }

    @Override
    public int getItemCount() {
        // One row per flattened hour, across all days.
        return this.nextHoursEntries.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.main_weather_table_top_header_text)
        public WeatherTextView topDayOfTheWeek;
        @Bind(R.id.main_weather_table_bottom_header_text)
        public WeatherTextView bottomDayOfTheWeek;
        @Bind(R.id.main_table_item_weather_icon)
        ImageView weatherIcon;
        @Bind(R.id.temp)
        WeatherTextView tempText;
        @Bind(R.id.main_table_item_hum_icon)
        ImageView humidityIcon;
        @Bind(R.id.main_table_item_hum_text)
        WeatherTextView humidityText;
        @Bind(R.id.hour_table_item_wind_icon)
        ImageView windIcon;
        @Bind(R.id.hour_table_item_wind_text)
        WeatherTextView windText;
        @Bind(R.id.chart_view)
        LineChart chart;
        @Bind(R.id.chart_night_background)
        View chartNightBackground;
        @Bind(R.id.chart_day_background)
        View chartDayBackground;
        @Bind(R.id.day_name_label)
        public TextView dayNameLabel;
        @Bind(R.id.hours_table_divider_first_hour)
        public ViewGroup hoursBlueDayDivider;
        @Bind(R.id.hours_table_divider_other)
        ViewGroup othersHoursDivider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up a drawable named "tab_" plus the weather code in the application's package. A null
     * code gives 0, and getIdentifier also returns 0 when no drawable has that name.
     */
    private int getWeatherIdentifier(String weatherCode) {
        int identifier = 0;
        if (weatherCode != null) {
            identifier = RealMeteoApplication.getAppContext().getResources().
                    getIdentifier("tab_".concat(weatherCode), "drawable", RealMeteoApplication.getAppContext().getPackageName());
        }
        return identifier;
    }

    /**
     * Same lookup for "wind_" plus the direction translated by Helper; a null code gives 0.
     */
    private int getWindIconFromResources(String windCode) {
        int identifier = 0;
        if (windCode != null) {
            String resourceName = "wind_".concat(Helper.translateWindDirection(windCode.toLowerCase()));
            identifier = RealMeteoApplication.getAppContext().getResources().
                    getIdentifier(resourceName, "drawable", RealMeteoApplication.getAppContext().getPackageName());
        }
        return identifier;
    }


    private String formatTemperature(String temperature) {
        // Keeps the text before the degree sign, e.g. 21°C gives 21. Without a degree sign,
        // substring(0, -1) throws.
        temperature = temperature.substring(0, temperature.indexOf("°"));
        return temperature;
    }


    private String formatHumidity(String humidity) {
        // Keeps the text before the first dot, e.g. 65.0 gives 65. Without a dot, substring(0, -1)
        // throws, so humidity strings need a decimal part.
        humidity = humidity.substring(0, humidity.indexOf("."));
        return humidity;
    }

    private String formatHumidityForUI(String text) {
        // Example: 65.0 is shown as 65%.
        return formatHumidity(text).concat("%");
    }

    /**
     * Min and max are reset first, so after setmDateMainTableDataHolderList the range covers only
     * the new data. A temperature without "°", or one that fails to parse, ends the loop and keeps
     * the bounds gathered so far.
     */
    private void calculateMinMaxTempValues() {
        minTempValue = Float.MAX_VALUE;
        maxTempValue = -Float.MAX_VALUE;
        try {
            for (NextHoursEntry ndhe : this.nextHoursEntries) {
                float entryVal = Float.parseFloat(ndhe.getPrimaryTemp().substring(0, ndhe.getPrimaryTemp().indexOf("°")));
                if (entryVal < minTempValue) {
                    minTempValue = entryVal;
                }
                if (entryVal > maxTempValue) {
                    maxTempValue = entryVal;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 3 equals twice CHART_ENLARGER, so 0 to 100 percent spans the whole padded axis.
        // Example: min 10 and max 20 give 13 / 100 = 0.13, and 100 percent maps to 13 + 10 - 1.5 =
        // 21.5, the top of the axis.
        HUM_CONSTANT = (maxTempValue - minTempValue + 3) / 100; // rapporto % figo
    }

}
