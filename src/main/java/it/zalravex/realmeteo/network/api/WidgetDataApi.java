/*
 * Declares the widget data calls that RestManager turns into an asynchronous client. Each takes
 * the same lat, long and lang query strings and differs only in its w1 to w5 path and the model
 * its JSON is read into.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.widgets.BigGeneralWidgetData;
import it.zalravex.realmeteo.datamodel.widgets.BigWeeklyWidgetData;
import it.zalravex.realmeteo.datamodel.widgets.DoubleSmallWidgetData;
import it.zalravex.realmeteo.datamodel.widgets.MediumWidgetData;
import it.zalravex.realmeteo.datamodel.widgets.SingleSmallWidgetData;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WidgetDataApi {
    /**
     * Path w5 feeds the big general widget.
     */
    @GET("/api/v1/weather/widget/w5")
    public void getBigGeneralWidget(@Query("lat") String lat, @Query("long") String longitude, @Query("lang") String lang, Callback<BigGeneralWidgetData> cb);
    /**
     * Path w4 feeds the big weekly widget.
     */
    @GET("/api/v1/weather/widget/w4")
    public void getBigWeeklyWidget(@Query("lat") String lat, @Query("long") String longitude, @Query("lang") String lang, Callback<BigWeeklyWidgetData> cb);
    /**
     * Path w3 feeds the medium widget.
     */
    @GET("/api/v1/weather/widget/w3")
    public void getMediumWidget(@Query("lat") String lat, @Query("long") String longitude, @Query("lang") String lang, Callback<MediumWidgetData> cb);
    /**
     * Path w2 feeds the double small widget.
     */
    @GET("/api/v1/weather/widget/w2")
    public void getDoubleSmallWidget(@Query("lat") String lat, @Query("long") String longitude, @Query("lang") String lang, Callback<DoubleSmallWidgetData> cb);
    /**
     * Path w1 feeds the single small widget.
     */
    @GET("/api/v1/weather/widget/w1")
    public void getSingleSmallWidget(@Query("lat") String lat, @Query("long") String longitude, @Query("lang") String lang, Callback<SingleSmallWidgetData> cb);
}
