/*
 * Binds each view field of BaseWeatherFragment to its element in the inflated layout, and later
 * clears those fields again. bind looks up every id through the ButterKnife Finder in a fixed
 * order. It casts each result to the field's declared type, except for the few fields stored as a
 * plain View. unbind sets the same fields back to null. bind must run once the layout exists and
 * before the fragment reads any of these fields, and the two methods must name the same fields.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.ui.views.InteractiveScrollView;
import it.zalravex.realmeteo.ui.views.TextClock;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

/**
 * Generic over T, so this one binder also serves subclasses of BaseWeatherFragment, such as
 * CurrentLocationWeatherFragment, whose inherited fields are the ones assigned here.
 */
public class BaseWeatherFragment$$ViewBinder<T extends BaseWeatherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, and it is passed unchanged to each lookup; target
   * receives the views. The first missing or mistyped view throws, which leaves every field
   * assigned before it set and every field after it untouched, so a caught exception can leave a
   * partly bound fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds each found view only until the
    // next line stores it in the target.
    View view;
    // castView checks the runtime type. The fragment field and the layout element must
    // agree, or binding throws.
    view = finder.findRequiredView(source, R.id.main_weather_page_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.main_weather_page_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The lookups are independent of one another, so their order only decides which field is
    // reported when several ids are missing.
    view = finder.findRequiredView(source, R.id.main_weather_page_background, "field 'mainContainerBackground'");
    target.mainContainerBackground = finder.castView(view, R.id.main_weather_page_background, "field 'mainContainerBackground'");
    view = finder.findRequiredView(source, R.id.main_weather_page_background_opacity, "field 'mainContainerBackgroundOpacity'");
    target.mainContainerBackgroundOpacity = finder.castView(view, R.id.main_weather_page_background_opacity, "field 'mainContainerBackgroundOpacity'");
    view = finder.findRequiredView(source, R.id.main_weather_page_scrollview, "field 'mainScrollview'");
    target.mainScrollview = finder.castView(view, R.id.main_weather_page_scrollview, "field 'mainScrollview'");
    // No castView here, so the result is stored as it is: the field's declared type accepts a
    // plain View, and the layout element may be of any view class.
    view = finder.findRequiredView(source, R.id.base_weather_first_screen, "field 'mainWeatherFirstScreen'");
    target.mainWeatherFirstScreen = view;
    // Stored uncast, like mainWeatherFirstScreen.
    view = finder.findRequiredView(source, R.id.main_weather_page_placeholder, "field 'mainPlaceholder'");
    target.mainPlaceholder = view;
    // title and titleIcon are searched for in the same source as the toolbar rather than inside
    // it, so they are found wherever they sit under source.
    view = finder.findRequiredView(source, R.id.base_fragment_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.base_fragment_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar_title_icon, "field 'titleIcon'");
    target.titleIcon = finder.castView(view, R.id.toolbar_title_icon, "field 'titleIcon'");
    view = finder.findRequiredView(source, R.id.toolbar_share_button, "field 'toolbarShareButton'");
    target.toolbarShareButton = finder.castView(view, R.id.toolbar_share_button, "field 'toolbarShareButton'");
    // The placeholder views are bound unconditionally, like all the others, so they must exist in
    // every layout this binder is used with, even when the placeholder is not shown.
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_toolbar, "field 'placeholderToolbar'");
    target.placeholderToolbar = finder.castView(view, R.id.base_weather_placeholder_toolbar, "field 'placeholderToolbar'");
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_toolbar_title, "field 'placeholderToolbarTitle'");
    target.placeholderToolbarTitle = finder.castView(view, R.id.base_weather_placeholder_toolbar_title, "field 'placeholderToolbarTitle'");
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_message_textview, "field 'placeholderMessage'");
    target.placeholderMessage = finder.castView(view, R.id.base_weather_placeholder_message_textview, "field 'placeholderMessage'");
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_icon_imageview, "field 'placeholderIcon'");
    target.placeholderIcon = finder.castView(view, R.id.base_weather_placeholder_icon_imageview, "field 'placeholderIcon'");
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_update_button, "field 'placeholderUpdateForecastButton'");
    target.placeholderUpdateForecastButton = finder.castView(view, R.id.base_weather_placeholder_update_button, "field 'placeholderUpdateForecastButton'");
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_update_text, "field 'placeholderLastUpdateValue'");
    target.placeholderLastUpdateValue = finder.castView(view, R.id.base_weather_placeholder_update_text, "field 'placeholderLastUpdateValue'");
    // The field name is used exactly as the fragment declares it; renaming the field means
    // changing the assignment, the quoted label here and the null assignment in unbind together.
    view = finder.findRequiredView(source, R.id.base_weather_placeholder_refresh_container, "field 'placehodlerRefreshContainer'");
    target.placehodlerRefreshContainer = finder.castView(view, R.id.base_weather_placeholder_refresh_container, "field 'placehodlerRefreshContainer'");
    view = finder.findRequiredView(source, R.id.main_date_linear, "field 'bigCentralDate'");
    target.bigCentralDate = finder.castView(view, R.id.main_date_linear, "field 'bigCentralDate'");
    // castView infers its return type from the field being assigned, so each cast target is
    // whatever type the fragment declares, and no type is named in this method.
    view = finder.findRequiredView(source, R.id.main_date_clock, "field 'textClock'");
    target.textClock = finder.castView(view, R.id.main_date_clock, "field 'textClock'");
    view = finder.findRequiredView(source, R.id.main_temp_linear, "field 'bigCentralTemp'");
    target.bigCentralTemp = finder.castView(view, R.id.main_temp_linear, "field 'bigCentralTemp'");
    view = finder.findRequiredView(source, R.id.main_weather_icon, "field 'bigcentralWeatherIcon'");
    target.bigcentralWeatherIcon = finder.castView(view, R.id.main_weather_icon, "field 'bigcentralWeatherIcon'");
    view = finder.findRequiredView(source, R.id.main_weather_string_linear, "field 'bigCentralStringWeather'");
    target.bigCentralStringWeather = finder.castView(view, R.id.main_weather_string_linear, "field 'bigCentralStringWeather'");
    view = finder.findRequiredView(source, R.id.main_value_feel_value, "field 'tempPerceivedValue'");
    target.tempPerceivedValue = finder.castView(view, R.id.main_value_feel_value, "field 'tempPerceivedValue'");
    view = finder.findRequiredView(source, R.id.main_value_min_max_value, "field 'minMaxTempValue'");
    target.minMaxTempValue = finder.castView(view, R.id.main_value_min_max_value, "field 'minMaxTempValue'");
    view = finder.findRequiredView(source, R.id.main_value_uv_value, "field 'uvValue'");
    target.uvValue = finder.castView(view, R.id.main_value_uv_value, "field 'uvValue'");
    view = finder.findRequiredView(source, R.id.main_value_pressure_value, "field 'pressureValue'");
    target.pressureValue = finder.castView(view, R.id.main_value_pressure_value, "field 'pressureValue'");
    view = finder.findRequiredView(source, R.id.under_table_update_text, "field 'lastUpdateValue'");
    target.lastUpdateValue = finder.castView(view, R.id.under_table_update_text, "field 'lastUpdateValue'");
    // This update button and last-update text are distinct from the placeholder pair bound
    // earlier; both pairs must be present in the layout at once, each with its own id.
    view = finder.findRequiredView(source, R.id.under_table_update_button, "field 'updateForecastButton'");
    target.updateForecastButton = finder.castView(view, R.id.under_table_update_button, "field 'updateForecastButton'");
    view = finder.findRequiredView(source, R.id.main_sunrise_value, "field 'sunriseTime'");
    target.sunriseTime = finder.castView(view, R.id.main_sunrise_value, "field 'sunriseTime'");
    view = finder.findRequiredView(source, R.id.main_sunset_value, "field 'sunsetTime'");
    target.sunsetTime = finder.castView(view, R.id.main_sunset_value, "field 'sunsetTime'");
    view = finder.findRequiredView(source, R.id.main_daylength_value, "field 'daylengthText'");
    target.daylengthText = finder.castView(view, R.id.main_daylength_value, "field 'daylengthText'");
    // Eight moon phase icons, zero through seventh, each have their own id; adding or removing one
    // means editing bind, unbind and the layout together.
    view = finder.findRequiredView(source, R.id.zero_moon_phase_icon, "field 'zeroMoonPhaseIcon'");
    target.zeroMoonPhaseIcon = finder.castView(view, R.id.zero_moon_phase_icon, "field 'zeroMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.first_moon_phase_icon, "field 'firstMoonPhaseIcon'");
    target.firstMoonPhaseIcon = finder.castView(view, R.id.first_moon_phase_icon, "field 'firstMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.second_moon_phase_icon, "field 'secondMoonPhaseIcon'");
    target.secondMoonPhaseIcon = finder.castView(view, R.id.second_moon_phase_icon, "field 'secondMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.third_moon_phase_icon, "field 'thirdMoonPhaseIcon'");
    target.thirdMoonPhaseIcon = finder.castView(view, R.id.third_moon_phase_icon, "field 'thirdMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.forth_moon_phase_icon, "field 'forthMoonPhaseIcon'");
    target.forthMoonPhaseIcon = finder.castView(view, R.id.forth_moon_phase_icon, "field 'forthMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.fifth_moon_phase_icon, "field 'fifthMoonPhaseIcon'");
    target.fifthMoonPhaseIcon = finder.castView(view, R.id.fifth_moon_phase_icon, "field 'fifthMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.sixth_moon_phase_icon, "field 'sixthMoonPhaseIcon'");
    target.sixthMoonPhaseIcon = finder.castView(view, R.id.sixth_moon_phase_icon, "field 'sixthMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.seventh_moon_phase_icon, "field 'seventhMoonPhaseIcon'");
    target.seventhMoonPhaseIcon = finder.castView(view, R.id.seventh_moon_phase_icon, "field 'seventhMoonPhaseIcon'");
    view = finder.findRequiredView(source, R.id.space_layout, "field 'space'");
    target.space = finder.castView(view, R.id.space_layout, "field 'space'");
    view = finder.findRequiredView(source, R.id.main_moon_phase_text, "field 'moonPhaseText'");
    target.moonPhaseText = finder.castView(view, R.id.main_moon_phase_text, "field 'moonPhaseText'");
    // Stored uncast, like mainWeatherFirstScreen.
    view = finder.findRequiredView(source, R.id.share_banner_img, "field 'sharingTopBanner'");
    target.sharingTopBanner = view;
    // Stored uncast as well.
    view = finder.findRequiredView(source, R.id.circle_indicators_container, "field 'circleIndicatorsContainer'");
    target.circleIndicatorsContainer = view;
    // The three circle indicators use short ids such as humidity and wind_speed, and each lookup
    // returns a single view for its id, so these ids must not be reused elsewhere under source.
    view = finder.findRequiredView(source, R.id.rain_probabilty, "field 'mainCircleRainProbability'");
    target.mainCircleRainProbability = finder.castView(view, R.id.rain_probabilty, "field 'mainCircleRainProbability'");
    view = finder.findRequiredView(source, R.id.humidity, "field 'mainCircleHumidity'");
    target.mainCircleHumidity = finder.castView(view, R.id.humidity, "field 'mainCircleHumidity'");
    view = finder.findRequiredView(source, R.id.wind_speed, "field 'mainCircleWindSpeed'");
    target.mainCircleWindSpeed = finder.castView(view, R.id.wind_speed, "field 'mainCircleWindSpeed'");
    view = finder.findRequiredView(source, R.id.daily_button, "field 'dailyButton'");
    target.dailyButton = finder.castView(view, R.id.daily_button, "field 'dailyButton'");
    view = finder.findRequiredView(source, R.id.hourly_button, "field 'hourlyButton'");
    target.hourlyButton = finder.castView(view, R.id.hourly_button, "field 'hourlyButton'");
    view = finder.findRequiredView(source, R.id.main_table_view_pager, "field 'mainTableViewPager'");
    target.mainTableViewPager = finder.castView(view, R.id.main_table_view_pager, "field 'mainTableViewPager'");
    // debugApiCall is required like every other field, so the label must be present in the layout
    // even while it stays hidden.
    view = finder.findRequiredView(source, R.id.api_debug_label, "field 'debugApiCall'");
    target.debugApiCall = finder.castView(view, R.id.api_debug_label, "field 'debugApiCall'");
    view = finder.findRequiredView(source, R.id.fragment_base_right_menu_fab, "field 'rightMenuButton'");
    target.rightMenuButton = finder.castView(view, R.id.fragment_base_right_menu_fab, "field 'rightMenuButton'");
    // This is the last lookup; reaching the end of bind means every field above was found and
    // cast.
    view = finder.findRequiredView(source, R.id.warning_weather_button, "field 'warningButton'");
    target.warningButton = finder.castView(view, R.id.warning_weather_button, "field 'warningButton'");
  }

  /**
   * Sets every field bound above back to null, so the fragment stops referencing views of a layout
   * that is being discarded; afterwards any read of these fields gets null. The order here does
   * not matter, but the list must match bind, or an omitted field keeps its old view.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mainContainerBackground = null;
    target.mainContainerBackgroundOpacity = null;
    target.mainScrollview = null;
    target.mainWeatherFirstScreen = null;
    target.mainPlaceholder = null;
    target.toolbar = null;
    target.title = null;
    target.titleIcon = null;
    target.toolbarShareButton = null;
    target.placeholderToolbar = null;
    target.placeholderToolbarTitle = null;
    target.placeholderMessage = null;
    target.placeholderIcon = null;
    target.placeholderUpdateForecastButton = null;
    target.placeholderLastUpdateValue = null;
    target.placehodlerRefreshContainer = null;
    target.bigCentralDate = null;
    target.textClock = null;
    target.bigCentralTemp = null;
    target.bigcentralWeatherIcon = null;
    target.bigCentralStringWeather = null;
    target.tempPerceivedValue = null;
    target.minMaxTempValue = null;
    target.uvValue = null;
    target.pressureValue = null;
    target.lastUpdateValue = null;
    target.updateForecastButton = null;
    target.sunriseTime = null;
    target.sunsetTime = null;
    target.daylengthText = null;
    target.zeroMoonPhaseIcon = null;
    target.firstMoonPhaseIcon = null;
    target.secondMoonPhaseIcon = null;
    target.thirdMoonPhaseIcon = null;
    target.forthMoonPhaseIcon = null;
    target.fifthMoonPhaseIcon = null;
    target.sixthMoonPhaseIcon = null;
    target.seventhMoonPhaseIcon = null;
    target.space = null;
    target.moonPhaseText = null;
    target.sharingTopBanner = null;
    target.circleIndicatorsContainer = null;
    target.mainCircleRainProbability = null;
    target.mainCircleHumidity = null;
    target.mainCircleWindSpeed = null;
    target.dailyButton = null;
    target.hourlyButton = null;
    target.mainTableViewPager = null;
    target.debugApiCall = null;
    target.rightMenuButton = null;
    target.warningButton = null;
  }
}
