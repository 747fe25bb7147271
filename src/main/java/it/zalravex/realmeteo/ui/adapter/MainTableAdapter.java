/*
 * Feeds a RecyclerView of daily forecast rows; each row shows header texts, icons, temperatures,
 * rain and wind, plus a small line chart of temperature and rain probability laid over night and
 * daylight bands. The constructor and setmDateMainTableDataHolderList scan all days for the lowest
 * and highest temperature. Those bounds, and the rain scale derived from them, fix the vertical
 * range of every row's chart, so rows line up. Each chart spans 48 x slots with points at 0, 23
 * and 47, and its edges blend each day with its neighbours; the first row also draws the elapsed
 * part of today in gray and a dot at the current hour.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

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
import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.Helper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MainTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Alpha given to the rain area fill.
     */
    private static final int PREC_FILL_ALPHA_CLASS = 180;
    /**
     * Margin, in temperature units, added above the highest and below the lowest temperature so
     * the lines keep clear of the chart edges; the rain scale starts from the same lower edge.
     */
    private static final float CHART_ENLARGER = 1.5f;
    private static final int BASE_CELL_WIDTH_IN_DP = 60;
    private static final int HOUR_IN_A_DAY = 24;
    /**
     * Temperature units per rain percentage point, set by calculateMinMaxTempValues so that 0%
     * lands on the chart's lower edge and 100% on its upper edge.
     */
    private float PREC_CONSTANT;
    private ArrayList<MainTableDataHolder> mDateMainTableDataHolderList;
    /**
     * x slot of the current hour on today's chart, set in onCreateViewHolder before any row is
     * bound.
     */
    private int actualHourXValue;
    /**
     * Lowest and highest daily primary temperature across the list; the extreme starting values
     * let the first parsed temperature replace both.
     */
    protected float minTempValue = Float.MAX_VALUE;
    private float maxTempValue = -Float.MAX_VALUE;
    private Context context;
    private String mTimezone;
    /**
     * Hour of day in the list's timezone, captured once at construction.
     */
    private final int hourDay;
    /**
     * Cell width in pixels, computed on first use in calculateDimmingBackground and then reused.
     */
    private int mBaseWidth;

    /**
     * Bounds are computed before any row is bound, because setupChart and the rain scale read
     * them.
     */
    public MainTableAdapter(Context context, ArrayList<MainTableDataHolder> dateMainTableDataHolderList,
                            String timezone) {
        this.context = context;
        mDateMainTableDataHolderList = dateMainTableDataHolderList;
        mTimezone = timezone;
        calculateMinMaxTempValues();
        hourDay = Calendar.getInstance(TimeZone.getTimeZone(mTimezone)).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Replaces the data and timezone and recomputes the bounds; it does not itself notify the
     * RecyclerView of the change.
     */
    public void setmDateMainTableDataHolderList(ArrayList<MainTableDataHolder> mDateMainTableDataHolderList,
                                               String timezone) {
        this.mDateMainTableDataHolderList = mDateMainTableDataHolderList;
        mTimezone = timezone;
        calculateMinMaxTempValues();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.daily_graph_item, parent, false);
        // Each hour takes two of the 48 x slots, so hour 15 maps to x 30. The value comes from
        // hourDay, which is read once in the constructor and is not refreshed by
        // setmDateMainTableDataHolderList.
        actualHourXValue = hourDay * 2;
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Rows are display-only: clicks are turned off and the background drawable is cleared.
        holder.itemView.setClickable(false);
        holder.itemView.setLongClickable(false);
        holder.itemView.setBackground(null);

        // setupChart runs first because it hides the left-axis labels on every bind;
        // fillSimpleTableValues then turns them back on for row 0 only, so a recycled holder never
        // carries them into another row.
        setupChart(itemViewHolder);
        NextDayEntry dailySmallForecast = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
        calculateDimmingBackground(itemViewHolder, holder.getAdapterPosition());
        fillSimpleTableValues(position, itemViewHolder, dailySmallForecast);
        ArrayList<ILineDataSet> lineDataSets = fillDataSets(position);
        ArrayList<String> xValues = makeXValues();
        // The 48 empty labels give the x range that the entries' indexes 0, 23 and 47 fall into.
        LineData lineData = new LineData(xValues, lineDataSets);
        itemViewHolder.chart.setData(lineData);
        itemViewHolder.chart.invalidate();
    }

    /**
     * Returns the data sets in this order: rain area, temperature line and, for row 0 only, the
     * current-hour dot and the gray elapsed line.
     */
    @NonNull
    public ArrayList<ILineDataSet> fillDataSets(int position) {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        ArrayList<Entry> tempValues = makeTempValues(position);
        ArrayList<Entry> precValues = makePrecValues(position);

        LineDataSet precLineDataSet = new LineDataSet(precValues, "");
        precLineDataSet.setDrawCircles(false);
        precLineDataSet.setDrawCubic(true);
        precLineDataSet.setFillAlpha(PREC_FILL_ALPHA_CLASS);
        precLineDataSet.setDrawValues(false);
        precLineDataSet.setDrawFilled(true);
        precLineDataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill reaches down to the chart's lower edge, the same value setupChart uses
                // as axis minimum, so 0% rain leaves no visible area. minTempValue is read
                // whenever the chart asks, not when the formatter is created.
                return minTempValue - CHART_ENLARGER;
            }
        });
        precLineDataSet.setFillColor(context.getResources().getColor(R.color.tab_light_blue));
        precLineDataSet.setColor(context.getResources().getColor(R.color.tab_light_blue));
        precLineDataSet.setDrawHorizontalHighlightIndicator(false);//disable drawing horizontal line

        lineDataSets.add(precLineDataSet);

        LineDataSet tempLineDataSet = new LineDataSet(tempValues, "");
        tempLineDataSet.setDrawCircles(false);
        tempLineDataSet.setDrawCubic(true);
        tempLineDataSet.setDrawValues(false);
        tempLineDataSet.setCubicIntensity(0);
        tempLineDataSet.setLineWidth(3);
        tempLineDataSet.setColor(context.getResources().getColor(R.color.tab_orange_graph));
        tempLineDataSet.setDrawHorizontalHighlightIndicator(false);//disable drawing horizontal line

        lineDataSets.add(tempLineDataSet);

        // Only today's row gets the current-hour marker.
        if (position == 0) {
            ArrayList<Entry> singleValue = new ArrayList<>();
            ArrayList<Entry> grayEntries = new ArrayList<>();
            Entry firstGrayEntry = new Entry(tempLineDataSet.getYValForXIndex(0), 0);
            Entry actualHourTemp = null;
            // For row 0, x 0 and x 23 hold the same value, so the first half of the line is flat.
            // Up to noon the current hour sits at or before x 24, so the dot simply takes the
            // value at x 23.
            if(hourDay <= HOUR_IN_A_DAY/2){
                actualHourTemp = new Entry(tempLineDataSet.getYValForXIndex(23), actualHourXValue);
                grayEntries.add(firstGrayEntry);
                grayEntries.add(actualHourTemp);
            } else {
                // linear interpolation between the middle and the end of the day
                float yFinalValue = tempLineDataSet.getYValForXIndex(47);
                float xFinalValue = 47F;
                float yInitialValue = tempLineDataSet.getYValForXIndex(23);
                float xInitialValue = 23F;
                // For hour 18, x is 36. With 20 at x 23 and 16 at x 47, the dot gets 20 + (13/24)
                // × (16 − 20) ≈ 17.8, which lies on the straight second segment.
                float yActualPoint = (actualHourXValue-xInitialValue) / (xFinalValue -xInitialValue) * (yFinalValue -yInitialValue) + yInitialValue;
                actualHourTemp = new Entry(yActualPoint, actualHourXValue);
                // The gray line passes through x 23, so it follows both segments of the
                // temperature line up to the dot.
                Entry median = new Entry(yInitialValue, (int)xInitialValue);
                grayEntries.add(firstGrayEntry);
                grayEntries.add(median);
                grayEntries.add(actualHourTemp);
            }
            singleValue.add(actualHourTemp);

            // One-point set drawn only as a filled circle in the temperature colour.
            LineDataSet highLightDataSet = new LineDataSet(singleValue, "");
            highLightDataSet.setDrawCircles(true);
            highLightDataSet.setDrawValues(false);
            highLightDataSet.setDrawCircleHole(false);
            highLightDataSet.setCircleRadius(8);
            highLightDataSet.setCircleColor(context.getResources().getColor(R.color.tab_orange_graph));

            // The gray line is slightly wider than the orange one (3.8 against 3), so it covers
            // the elapsed part of it.
            LineDataSet previousValueDataset = new LineDataSet(grayEntries, "");
            previousValueDataset.setDrawCircles(false);
            previousValueDataset.setDrawCubic(true);
            previousValueDataset.setDrawValues(false);
            previousValueDataset.setCubicIntensity(0);
            previousValueDataset.setLineWidth(3.8f);
            previousValueDataset.setDrawCircleHole(false);
            previousValueDataset.setColor(context.getResources().getColor(R.color.tab_gray));

            lineDataSets.add(highLightDataSet);
            lineDataSets.add(previousValueDataset);
        }
        return lineDataSets;
    }

    /**
     * Fills the row's texts and icons from the day's summary. Row 0 shows the today string, turns
     * on left-axis labels inside the chart and keeps the min temperature in the primary colour.
     * Later rows show their parsed date and a faded min temperature.
     */
    public void fillSimpleTableValues(int position, ItemViewHolder itemViewHolder,
                                      NextDayEntry dailySmallForecast) {
        if (position == 0) {
            itemViewHolder.chart.getAxisLeft().setDrawAxisLine(true);
            itemViewHolder.chart.getAxisLeft().setDrawLabels(true);
            itemViewHolder.chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            itemViewHolder.chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            // The wind direction code is lowercased before the lookup, so it must not be null; a
            // null drawable clears the icon.
            Drawable windDrawable = Helper.getWindDrawable(dailySmallForecast.getWindDirCode().toLowerCase());
            itemViewHolder.topDayOfTheWeek.setText(context.getResources().getString(R.string.today_text));
            itemViewHolder.bottomDayOfTheWeek.setText(context.getResources().getString(R.string.today_text));
            itemViewHolder.maxTempText.setText(removeMeasureUnit(dailySmallForecast.getPrimaryTemp()));
            itemViewHolder.minTempText.setText(removeMeasureUnit(dailySmallForecast.getSecondaryTemp()));
            itemViewHolder.minTempText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            // A value such as "40.0" becomes "40%".
            itemViewHolder.precipitationsText.setText(formatPrecipitationsText(dailySmallForecast.getProbabilityRainfall()));
            itemViewHolder.windText.setText(Helper.formatWindTextForTables(dailySmallForecast.getWind()));
            if (windDrawable != null) {
                itemViewHolder.windCodeIcon.setImageDrawable(windDrawable);
            } else {
                itemViewHolder.windCodeIcon.setImageDrawable(null);
            }
            itemViewHolder.weatherIcon.setImageResource(getWeatherIdentifier(dailySmallForecast.getWeatherCode()));
            itemViewHolder.blueButton.setVisibility(View.VISIBLE);
        } else {
            // If the date cannot be parsed, the stack trace is printed and both headers keep
            // whatever text they already had.
            Date forecastDate = null;
            try {
                forecastDate = Helper.getNextDayDateFromServerFormatter(mTimezone).parse(dailySmallForecast.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (forecastDate != null) {
                itemViewHolder.topDayOfTheWeek.setText(Helper.getNextDayDateFormatter(mTimezone).format(forecastDate));
                itemViewHolder.bottomDayOfTheWeek.setText(Helper.getNextDayDateFormatter(mTimezone).format(forecastDate));
            }
            String primaryTemp = dailySmallForecast.getPrimaryTemp();
            String secondaryTemp = dailySmallForecast.getSecondaryTemp();
            Drawable windDrawable = Helper.getWindDrawable(dailySmallForecast.getWindDirCode().toLowerCase());

            itemViewHolder.maxTempText.setText(removeMeasureUnit(primaryTemp));
            itemViewHolder.minTempText.setText(removeMeasureUnit(secondaryTemp));
            itemViewHolder.minTempText.setTextColor(ContextCompat.getColor(context, R.color.textColorAlpha));
            itemViewHolder.precipitationsText.setText(formatPrecipitationsText(dailySmallForecast.getProbabilityRainfall()));
            itemViewHolder.windText.setText(Helper.formatWindTextForTables(dailySmallForecast.getWind()));
            if (windDrawable != null) {
                itemViewHolder.windCodeIcon.setImageDrawable(windDrawable);
            } else {
                itemViewHolder.windCodeIcon.setImageDrawable(null);
            }
            itemViewHolder.weatherIcon.setImageResource(getWeatherIdentifier(dailySmallForecast.getWeatherCode()));
            ArrayList<NextHoursEntry> hourlyForecastForDay = mDateMainTableDataHolderList.get(position).
                    getHourlyForecastForDay();
            // The button shows only when the day has hourly entries; today's row always shows it.
            itemViewHolder.blueButton.setVisibility(hourlyForecastForDay.size() == 0 ? View.GONE : View.VISIBLE);
        }
        // Applies to both branches, after their own colour settings.
        itemViewHolder.precipitationsText.setTextColor(context.getResources().getColor(R.color.tab_light_blue));
    }

    /**
     * Sizes the three bands in proportion to the sunrise and sunset hours. For example, with
     * sunrise value 6, sunset 18 and a 120 px base width (60 dp at density 2), the widths are 30,
     * 60 and 30 px.
     */
    public void calculateDimmingBackground(ItemViewHolder itemViewHolder, int position) {
        Date sunriseHourDate = mDateMainTableDataHolderList.get(position).getSunAndMoon().getSunriseHour();
        Date sunsetHourDate = mDateMainTableDataHolderList.get(position).getSunAndMoon().getSunsetHour();
        ViewGroup.LayoutParams firstNightLayoutParams = itemViewHolder.chartFirstNightBackground.getLayoutParams();
        ViewGroup.LayoutParams middleLightlayoutParams = itemViewHolder.chartMiddleLightBackground.getLayoutParams();
        ViewGroup.LayoutParams secondNightlayoutParams = itemViewHolder.chartSecondNightBackground.getLayoutParams();

        // Each time is turned into a number through Helper's hour formatter; dividing by 24 then
        // gives its fraction of the cell.
        Float sunriseHourForX = getValueOfXFromDate(sunriseHourDate);
        Float sunsetHourForX = getValueOfXFromDate(sunsetHourDate);
        Float ratioForSunrise = sunriseHourForX / HOUR_IN_A_DAY;
        Float ratioForSunset = sunsetHourForX / HOUR_IN_A_DAY;
        // Uses the system display density; the result is computed once and cached.
        if (mBaseWidth == 0) {
            mBaseWidth = (int) (BASE_CELL_WIDTH_IN_DP * Resources.getSystem().getDisplayMetrics().density);
        }
        // night before sunrise, daylight, night after sunset fill the cell width together
        firstNightLayoutParams.width = (int) (mBaseWidth * ratioForSunrise);
        middleLightlayoutParams.width = (int) (mBaseWidth * ratioForSunset - mBaseWidth * ratioForSunrise);
        // The last band takes the remainder, so int truncation in the first two never leaves a gap
        // or makes the total overflow.
        secondNightlayoutParams.width = mBaseWidth - (middleLightlayoutParams.width + firstNightLayoutParams.width);

        itemViewHolder.chartFirstNightBackground.setLayoutParams(firstNightLayoutParams);
        itemViewHolder.chartMiddleLightBackground.setLayoutParams(middleLightlayoutParams);
        itemViewHolder.chartSecondNightBackground.setLayoutParams(secondNightlayoutParams);
    }

    /**
     * Formats the date with Helper's formatter and parses the text as a float; if the text is not
     * numeric, Float.valueOf throws NumberFormatException.
     */
    private Float getValueOfXFromDate(Date date) {
        String stringDate = Helper.getBackgroundDimHourFormatterWithoutTimezone().format(date);
        return Float.valueOf(stringDate);
    }

    @NonNull
    private String formatPrecipitationsText(String probabilityRainfall) {
        return formatRainfallText(probabilityRainfall) + "%";
    }

    /**
     * "21°C" gives "21°". With no degree sign, indexOf gives -1, end becomes 0 and the result is
     * empty.
     */
    @NonNull
    private String removeMeasureUnit(String temp) {
        int end = temp.indexOf("°") + 1;
        return temp.substring(0, end);
    }

    /**
     * Hides the x axis, right axis, legend and description, disables touch and removes padding so
     * the plot fills the cell. The left axis is fixed to the shared temperature range widened by
     * CHART_ENLARGER, so every row uses the same scale.
     */
    private void setupChart(ItemViewHolder itemViewHolder) {
        itemViewHolder.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        itemViewHolder.chart.getXAxis().setDrawGridLines(false);
        itemViewHolder.chart.getXAxis().setEnabled(false);

        itemViewHolder.chart.getAxisLeft().setDrawLabels(false);
        itemViewHolder.chart.getAxisLeft().setDrawAxisLine(false);
        itemViewHolder.chart.getAxisLeft().setAxisMaxValue(maxTempValue + CHART_ENLARGER);
        itemViewHolder.chart.getAxisLeft().setAxisMinValue(minTempValue - CHART_ENLARGER);
        itemViewHolder.chart.getAxisLeft().setDrawGridLines(true);
        itemViewHolder.chart.getAxisLeft().setGridColor(ContextCompat.getColor(context, R.color.textColorAlpha));
        itemViewHolder.chart.getAxisLeft().setGridLineWidth(1.0f);

        itemViewHolder.chart.getAxisRight().setEnabled(false);
        itemViewHolder.chart.getAxisRight().setDrawGridLines(false);
        itemViewHolder.chart.getAxisRight().setDrawLabels(false);

        itemViewHolder.chart.setAutoScaleMinMaxEnabled(true);
        itemViewHolder.chart.setDrawGridBackground(false);
        itemViewHolder.chart.setDescription("");
        itemViewHolder.chart.setTouchEnabled(false); // Touch gestures
        itemViewHolder.chart.getLegend().setEnabled(false);

        itemViewHolder.chart.setViewPortOffsets(0, 0, 0, 0);
    }

    /**
     * Builds three rain points at x 0, 23 and 47. The middle point is the day's own value, and
     * each edge averages it with the previous or next day, so adjacent rows meet at the same
     * height. A probability p maps to p × PREC_CONSTANT + minTempValue − CHART_ENLARGER. With
     * temperatures from 10 to 20, PREC_CONSTANT is 0.13, so 50% gives 15, 0% gives 8.5 and 100%
     * gives 21.5, which are the axis bounds.
     */
    @NonNull
    protected ArrayList<Entry> makePrecValues(int position) {
        ArrayList<Entry> yVals = new ArrayList<>();
        if (position == 0) {
            NextDayEntry dailySmallForecast = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
            NextDayEntry dailyNextForecast = mDateMainTableDataHolderList.get(getItemCount() > 1 ? position + 1 : position).getDailySmallForecast();
            // Today's first half repeats today's own value, because there is no previous day to
            // average with. When today is the only day, its second half does too.
            float precPrec = (Float.parseFloat(dailySmallForecast.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            float actualPrec = precPrec;
            float nextPrec = (Float.parseFloat(dailyNextForecast.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            yVals.add(new Entry(precPrec, 0));
            yVals.add(new Entry(actualPrec, 23));
            yVals.add(new Entry((actualPrec + nextPrec) / 2f, 47));
        }
        // Middle rows average with both neighbours.
        if (position >= 1 && position < getItemCount() - 1) {
            NextDayEntry dailySmallForecastForPrevious = mDateMainTableDataHolderList.get(position - 1).getDailySmallForecast();
            NextDayEntry dailySmallForecastForActualElement = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
            NextDayEntry dailySmallForecastForNextElement = mDateMainTableDataHolderList.get(position + 1).getDailySmallForecast();

            float precPrec = (Float.parseFloat(dailySmallForecastForPrevious.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            float actualPrec = (Float.parseFloat(dailySmallForecastForActualElement.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            float nextPrec = (Float.parseFloat(dailySmallForecastForNextElement.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            yVals.add(new Entry((precPrec + actualPrec) / 2f, 0));
            yVals.add(new Entry(actualPrec, 23));
            yVals.add(new Entry((actualPrec + nextPrec) / 2f, 47));
        }
        // The last row has no next day, so its right edge repeats its own value; the position > 0
        // test leaves a single-row list to the first branch.
        if (position == getItemCount() - 1 && position > 0) {

            NextDayEntry dailySmallForecastForPrevius = mDateMainTableDataHolderList.get(position - 1).getDailySmallForecast();
            NextDayEntry dailySmallForecastForActualElement = mDateMainTableDataHolderList.get(position).getDailySmallForecast();

            float precPrec = (Float.parseFloat(dailySmallForecastForPrevius.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            float actualPrec = (Float.parseFloat(dailySmallForecastForActualElement.getProbabilityRainfall()) * PREC_CONSTANT) + minTempValue - CHART_ENLARGER;
            float nextPrec = actualPrec;
            yVals.add(new Entry((precPrec + actualPrec) / 2f, 0));
            yVals.add(new Entry(actualPrec, 23));
            yVals.add(new Entry(nextPrec, 47));
        }

        return yVals;
    }

    /**
     * Same three-point scheme as makePrecValues, applied to the primary temperature with the
     * degree sign and what follows removed. For example, a middle row of 22 between 18 and 20 gets
     * 20 at x 0, 22 at x 23 and 21 at x 47.
     */
    @NonNull
    protected ArrayList<Entry> makeTempValues(int position) {
        ArrayList<Entry> yVals = new ArrayList<>();
        if (position == 0) {
            NextDayEntry dailyActualForecast = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
            // When today is the only day, it is its own next day and its line stays flat.
            NextDayEntry dailyNextForecast = mDateMainTableDataHolderList.get(getItemCount() > 1 ? position + 1 : position).getDailySmallForecast();
            float precTemp = Float.parseFloat(formatTemperature(dailyActualForecast.getPrimaryTemp()));
            float actualTemp = precTemp;
            float nextTemp = Float.parseFloat(formatTemperature(dailyNextForecast.getPrimaryTemp()));
            yVals.add(new Entry(precTemp, 0));
            yVals.add(new Entry(actualTemp, 23));
            yVals.add(new Entry((actualTemp + nextTemp) / 2f, 47));
        }
        if (position >= 1 && position < getItemCount() - 1) {
            NextDayEntry dailyActualForecast = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
            NextDayEntry dailyPreviousForecast = mDateMainTableDataHolderList.get(position - 1).getDailySmallForecast();
            NextDayEntry dailyNextForecast = mDateMainTableDataHolderList.get(position + 1).getDailySmallForecast();

            float precTemp = Float.parseFloat(formatTemperature(dailyPreviousForecast.getPrimaryTemp()));
            float actualTemp = Float.parseFloat(formatTemperature(dailyActualForecast.getPrimaryTemp()));
            float nextTemp = Float.parseFloat(formatTemperature(dailyNextForecast.getPrimaryTemp()));
            yVals.add(new Entry((precTemp + actualTemp) / 2f, 0));
            yVals.add(new Entry(actualTemp, 23));
            yVals.add(new Entry((actualTemp + nextTemp) / 2f, 47));
        }

        // The last row's right edge repeats its own temperature.
        if (position == getItemCount() - 1 && position > 0) {

            NextDayEntry dailyActualForecast = mDateMainTableDataHolderList.get(position).getDailySmallForecast();
            NextDayEntry dailyPreviousForecast = mDateMainTableDataHolderList.get(position - 1).getDailySmallForecast();

            float precTemp = Float.parseFloat(formatTemperature(dailyPreviousForecast.getPrimaryTemp()));
            float actualTemp = Float.parseFloat(formatTemperature(dailyActualForecast.getPrimaryTemp()));
            float nextTemp = Float.parseFloat(formatTemperature(dailyActualForecast.getPrimaryTemp()));
            yVals.add(new Entry((precTemp + actualTemp) / 2f, 0));
            yVals.add(new Entry(actualTemp, 23));
            yVals.add(new Entry(nextTemp, 47));
        }
        return yVals;
    }


    /**
     * One blank label per x slot; the labels never show because setupChart disables the x axis.
     */
    private ArrayList<String> makeXValues() {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            xVals.add(i, "");
        }
        return xVals;
    }

    @Override
    public int getItemCount() {
        return mDateMainTableDataHolderList.size();
    }

    /**
     * Looks up a drawable named "tab_" plus the code in the app package. A null code gives 0, as
     * does a name with no matching drawable.
     */
    private int getWeatherIdentifier(String weatherCode) {
        return (weatherCode != null) ? RealMeteoApplication.getAppContext().getResources().getIdentifier("tab_" + weatherCode, "drawable", RealMeteoApplication.getAppContext().getPackageName()) : 0;
    }


    /**
     * "21°C" gives "21", ready for parseFloat. Without a degree sign, substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private String formatTemperature(String temperature) {
        return temperature.substring(0, temperature.indexOf("°"));
    }

    /**
     * "40.0" gives "40"; a value with no dot throws the same way.
     */
    private String formatRainfallText(String rainfall) {
        return rainfall.substring(0, rainfall.indexOf("."));
    }

    private String formatGenericDoubleToInt(String value) {
        return value.replaceAll("[^0-9.,]", "");
    }

    /**
     * Resets the bounds and rescans the list on each call. A parse failure prints the trace and
     * stops the scan, keeping the bounds found so far; with an empty list the bounds stay at their
     * extreme starting values.
     */
    private void calculateMinMaxTempValues() {
        minTempValue = Float.MAX_VALUE;
        maxTempValue = -Float.MAX_VALUE;
        try {
            for (MainTableDataHolder holderPair : mDateMainTableDataHolderList) {
                NextDayEntry nde = holderPair.getDailySmallForecast();
                float entryVal = Float.parseFloat(nde.getPrimaryTemp().substring(0, nde.getPrimaryTemp().indexOf("°")));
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

        // The 3 is twice CHART_ENLARGER, so 100 percentage points span the whole axis from
        // minTempValue − 1.5 to maxTempValue + 1.5.
        PREC_CONSTANT = ((maxTempValue - minTempValue + 3) / 100);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the fields in the constructor, and the adapter
     * reads them as package-level fields.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.main_weather_table_top_header_text)
        WeatherTextView topDayOfTheWeek;
        @Bind(R.id.main_weather_table_bottom_header_text)
        WeatherTextView bottomDayOfTheWeek;
        @Bind(R.id.main_table_item_weather_icon)
        ImageView weatherIcon;
        @Bind(R.id.max_temp)
        WeatherTextView maxTempText;
        @Bind(R.id.min_temp)
        WeatherTextView minTempText;
        @Bind(R.id.main_table_item_prec_text)
        WeatherTextView precipitationsText;
        @Bind(R.id.main_table_item_wind_text)
        WeatherTextView windText;
        @Bind(R.id.main_table_item_wind_icon)
        ImageView windCodeIcon;
        @Bind(R.id.chart_view)
        LineChart chart;
        @Bind(R.id.chart_first_night_background)
        View chartFirstNightBackground;
        @Bind(R.id.chart_middle_light_background)
        View chartMiddleLightBackground;
        @Bind(R.id.chart_second_night_background)
        View chartSecondNightBackground;
        @Bind(R.id.main_table_data_presents_img)
        public Button blueButton;

        /**
         * Binding in the constructor sets every field before onBindViewHolder touches it; a view
         * missing from daily_graph_item makes this call fail.
         */
        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
