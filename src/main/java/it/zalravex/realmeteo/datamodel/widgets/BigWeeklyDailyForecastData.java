package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the big weekly widget ("daily_forecast"). The widget shows five of them.
 */
public class BigWeeklyDailyForecastData {

    /**
     * "yyyy-MM-dd".
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("symbol_code")
    private String symbolCode;

    public String getDate() {
        return date;
    }

    public String getSymbolCode() {
        return symbolCode;
    }
}
