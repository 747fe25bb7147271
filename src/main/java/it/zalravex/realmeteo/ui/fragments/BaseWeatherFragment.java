/*
 * Shows one city's weather page. On creation it loads the stored City for the id taken from saved
 * state or the creation arguments. It renders stored values when at least one is usable, and
 * otherwise shows a placeholder while it asks the server for a forecast. A successful response is
 * turned field by field into a new Weather with unit-converted, formatted strings plus hourly,
 * daily and warning lists; this is saved as a fresh City through RealmManager, and the same render
 * methods then run on the saved copy. actualCity and cityId are the state that every render and
 * request reads, so the save has to come before rendering. Scroll, swipe and button listeners
 * start refreshes, fade the background and the menu button, open warnings and capture the page for
 * sharing.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import io.realm.RealmList;

import it.zalravex.realmeteo.BaseActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.db.SunAndMoon;
import it.zalravex.realmeteo.datamodel.db.Warning;
import it.zalravex.realmeteo.datamodel.db.WarningMessage;
import it.zalravex.realmeteo.datamodel.db.Weather;
import it.zalravex.realmeteo.datamodel.events.NewBackgroundAvailableEvent;
import it.zalravex.realmeteo.datamodel.mainweather.pressure.ConvertiblePressureValue;
import it.zalravex.realmeteo.datamodel.mainweather.pressure.HectoPascalPressure;
import it.zalravex.realmeteo.datamodel.mainweather.pressure.PascalPressure;
import it.zalravex.realmeteo.datamodel.mainweather.temperature.CelsiusTemperature;
import it.zalravex.realmeteo.datamodel.mainweather.temperature.ConvertibleTemperatureValue;
import it.zalravex.realmeteo.datamodel.mainweather.temperature.FarenheitTemperature;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.MainTablePagerAdapter;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.ui.views.InteractiveScrollView;
import it.zalravex.realmeteo.ui.views.TextClock;
import it.zalravex.realmeteo.ui.views.WarningDialog;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.DisplayManager;
import it.zalravex.realmeteo.utils.Helper;
import it.zalravex.realmeteo.utils.PermissionManager;
import it.zalravex.realmeteo.widget.biggeneral.UpdateBigGeneralWidgetService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Behaviour that differs for the current-location page is chosen by instanceof checks against
 * CurrentLocationWeatherFragment: permission gating before requests, no refresh on the first
 * scroll, warning callbacks to the activity, and placeholder handling on failure.
 */
public class BaseWeatherFragment extends Fragment {


    /**
     * Key for cityId in the saved-instance bundle; CITY_ID below is the key in the creation
     * arguments, so onCreate can tell the two sources apart.
     */
    static final String STATE_CITY_ID = "cityID";
    public static final String CITY_ID = "cityId";
    /**
     * Request code passed with the share chooser; onActivityResult logs a share event only for
     * results that carry this code.
     */
    public static final int SHARE_INTENT_REQUEST_CODE = 0;
    private static final String TAG = "BaseWeatherFragment";


    /**
     * Slot in moonPhaseImageViews that receives the icon for the current phase; drawMoonPhaseIcons
     * places every other phase relative to this slot.
     */
    private static final int CENTRAL_MOON_PHASES_POSITION=4;
    /**
     * The spacer above the sun and moon area is the screen width divided by this; for example, a
     * screen 1080 px wide gives 135 px.
     */
    private static final int SUN_MOON_BACKGROUND_HEIGHT_RATIO = 8;
    /**
     * Number of phase drawable names and of phase icon views; used as the modulus that wraps
     * indexes in drawMoonPhaseIcons.
     */
    private static final int TOTAL_MOON_PHASES = 8;
    /**
     * Matched in onRequestPermissionsResult to resume a share that was waiting for storage
     * permission.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 51;
    /**
     * Opacity of the overlay image at scroll position 0; the scroll listener adds a share
     * proportional to the scroll offset on top of it.
     */
    public static final float BACKGROUND_STARTING_ALPHA = 0.25f;
    @Bind(R.id.base_weather_first_screen)
    View mainWeatherFirstScreen;
    @Bind(R.id.main_weather_page_scrollview)
    InteractiveScrollView mainScrollview;
    @Bind(R.id.base_fragment_toolbar)
    Toolbar toolbar;
    @Bind(R.id.main_value_uv_value)
    WeatherTextView uvValue;
    @Bind(R.id.main_value_pressure_value)
    WeatherTextView pressureValue;
    @Bind(R.id.space_layout)
    Space space;
    @Bind(R.id.main_value_min_max_value)
    WeatherTextView minMaxTempValue;
    @Bind(R.id.main_value_feel_value)
    WeatherTextView tempPerceivedValue;
    @Bind(R.id.humidity)
    LinearLayout mainCircleHumidity;
    @Bind(R.id.rain_probabilty)
    LinearLayout mainCircleRainProbability;
    @Bind(R.id.wind_speed)
    LinearLayout mainCircleWindSpeed;
    @Bind(R.id.main_date_linear)
    WeatherTextView bigCentralDate;
    @Bind(R.id.main_temp_linear)
    WeatherTextView bigCentralTemp;
    @Bind(R.id.main_weather_string_linear)
    WeatherTextView bigCentralStringWeather;
    @Bind(R.id.toolbar_title)
    TextView title;
    @Bind(R.id.main_weather_icon)
    ImageView bigcentralWeatherIcon;
    @Bind(R.id.main_date_clock)
    TextClock textClock;
    @Bind(R.id.main_sunset_value)
    WeatherTextView sunsetTime;
    @Bind(R.id.main_sunrise_value)
    WeatherTextView sunriseTime;
    @Bind(R.id.warning_weather_button)
    ImageButton warningButton;
    @Bind(R.id.circle_indicators_container)
    View circleIndicatorsContainer;
    @Bind(R.id.main_weather_page_background)
    ImageView mainContainerBackground;
    @Bind(R.id.main_weather_page_background_opacity)
    ImageView mainContainerBackgroundOpacity;
    @Bind(R.id.share_banner_img)
    View sharingTopBanner;
    @Bind(R.id.main_weather_page_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar_share_button)
    ImageView toolbarShareButton;
    @Bind(R.id.main_daylength_value)
    WeatherTextView daylengthText;
    @Bind(R.id.main_moon_phase_text)
    WeatherTextView moonPhaseText;
    @Bind(R.id.under_table_update_button)
    ImageView updateForecastButton;
    @Bind(R.id.base_weather_placeholder_toolbar_title)
    TextView placeholderToolbarTitle;
    @Bind(R.id.toolbar_title_icon)
    ImageView titleIcon;
    @Bind(R.id.api_debug_label)
    WeatherTextView debugApiCall;

    @Bind(R.id.fragment_base_right_menu_fab)
    FloatingActionButton rightMenuButton;

    @Bind(R.id.main_table_view_pager)
    CustomViewPager mainTableViewPager;
    @Bind(R.id.daily_button)
    Button dailyButton;
    @Bind(R.id.hourly_button)
    Button hourlyButton;
    @Bind(R.id.base_weather_placeholder_refresh_container)
    FrameLayout placehodlerRefreshContainer;
    @Bind(R.id.zero_moon_phase_icon)
    ImageView zeroMoonPhaseIcon;
    @Bind(R.id.first_moon_phase_icon)
    ImageView firstMoonPhaseIcon;
    @Bind(R.id.second_moon_phase_icon)
    ImageView secondMoonPhaseIcon;
    @Bind(R.id.third_moon_phase_icon)
    ImageView thirdMoonPhaseIcon;
    @Bind(R.id.forth_moon_phase_icon)
    ImageView forthMoonPhaseIcon;
    @Bind(R.id.fifth_moon_phase_icon)
    ImageView fifthMoonPhaseIcon;
    @Bind(R.id.sixth_moon_phase_icon)
    ImageView sixthMoonPhaseIcon;
    @Bind(R.id.seventh_moon_phase_icon)
    ImageView seventhMoonPhaseIcon;
    @Bind(R.id.base_weather_placeholder_update_button)
    ImageView placeholderUpdateForecastButton;
    @Bind(R.id.base_weather_placeholder_toolbar)
    Toolbar placeholderToolbar;
    @Bind(R.id.base_weather_placeholder_message_textview)
    TextView placeholderMessage;
    @Bind(R.id.base_weather_placeholder_icon_imageview)
    ImageView placeholderIcon;
    /**
     * Shown in place of mainScrollview by showPlaceholderLayout; its visibility is also the state
     * that needToShowPlaceHolder reports.
     */
    @Bind(R.id.main_weather_page_placeholder) View mainPlaceholder;
    @Bind(R.id.under_table_update_text)
    WeatherTextView lastUpdateValue;
    @Bind(R.id.base_weather_placeholder_update_text)
    WeatherTextView placeholderLastUpdateValue;
    /**
     * Stored city for cityId, or null when RealmManager returns none. A successful response
     * replaces it with the newly saved City, so the render methods that follow read the fresh
     * data.
     */
    public City actualCity;
    /**
     * Id used to load actualCity and saved across recreation. It is overwritten with the saved
     * city's id after each successful response, and the tables adapter is refreshed with it.
     */
    public String cityId;
    private View circlePageIndicator;
    /**
     * Path of the last saved screenshot, or empty when saving failed; written on the background
     * thread and read in shareScreen after onPostExecute.
     */
    private String mScreenUri;
    /**
     * Screen width minus 100 dp, in pixels; it sets an upper bound on the size of the three circle
     * indicators.
     */
    private int mScreenWidth;
    /**
     * Lets only the first scroll event of a saved-city page start a request; it is cleared right
     * after that request.
     */
    private boolean isFirstRefresh = true;
    private ArrayList<String> moonPhasesArray;
    private ImageView[] moonPhaseImageViews;
    /**
     * Background URL from the latest response that had one; onNewBackgroundAvailable reloads the
     * background only when an event names this URL.
     */
    private String jsonBackgroundUrl;
    /**
     * The three arrays hold unit labels indexed by the unit numbers stored in generic settings, so
     * a setting value must be a valid index into its array.
     */
    private String[] tempArray;
    private String[] windArray;
    private String[] pressureArray;
    private MainTablePagerAdapter mMainTableViewPagerAdapter;
    private PublisherAdView mAdView;
    /**
     * Alpha of the menu button when it is set up; the scroll listener allows clicks only while the
     * current alpha equals this value.
     */
    private float initialFabAlpha;
    private View mainView;
    private Animation refreshForecastRotateAnimation;
    /**
     * Activity callback that is told whether the current location has warnings; it is assigned
     * from the activity on create and resume and set to null on stop.
     */
    private WarningCurrentLocationListener warningCurrentLocationListener;

    /**
     * Builds the fragment with the city id stored under CITY_ID; onCreate reads it back from there
     * when there is no saved state.
     */
    public static Fragment newInstance(String cityId) {
        BaseWeatherFragment baseWeatherFragment = new BaseWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CITY_ID, cityId);
        baseWeatherFragment.setArguments(bundle);
        return baseWeatherFragment;
    }

    /**
     * Event-bus delivery is active only between resume and pause. The cast requires the hosting
     * activity to implement WarningCurrentLocationListener, and otherwise throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        warningCurrentLocationListener = (WarningCurrentLocationListener) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resolves the city and reads screen metrics and unit labels before any view exists;
     * onCreateView depends on actualCity, cityId and mScreenWidth being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (warningCurrentLocationListener == null) {
            warningCurrentLocationListener = (WarningCurrentLocationListener) getActivity();
        }

        // Saved state takes priority over arguments, so an id replaced after a successful response
        // survives recreation instead of the original argument.
        if (savedInstanceState != null) {
            cityId = savedInstanceState.getString(STATE_CITY_ID);
        } else if (getArguments() != null) {
            cityId = getArguments().getString(CITY_ID);
        }

        setHasOptionsMenu(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, 1080 px at a density of 3 gives 1080 - 300 = 780 px.
        mScreenWidth = (int) (metrics.widthPixels - 100 * getResources().getDisplayMetrics().density);

        tempArray = RealMeteoApplication.getAppContext().getResources().getStringArray(R.array.temperature_unit);
        pressureArray = RealMeteoApplication.getAppContext().getResources().getStringArray(R.array.pressure_unit);
        windArray = RealMeteoApplication.getAppContext().getResources().getStringArray(R.array.wind_unit);

        // May be null when no city is stored for the id; later code treats null as having no saved
        // data.
        actualCity = RealmManager.getCityFromId(cityId);

        // Both views are looked up in the activity's layout, not the fragment's; the scroll and
        // page listeners check circlePageIndicator for null before using it.
        circlePageIndicator = getActivity().findViewById(R.id.main_pager_circle_indicator);
        mAdView = (PublisherAdView)getActivity().findViewById(R.id.adView_banner);
    }

    /**
     * Pairs the eight phase drawable names with the eight icon views in the same order; this has
     * to run before drawMoonPhaseIcons, which indexes both.
     */
    private void setupMoonPhases() {
        moonPhasesArray = new ArrayList<>();
        moonPhasesArray.add("m000");
        moonPhasesArray.add("m010");
        moonPhasesArray.add("m090");
        moonPhasesArray.add("m100");
        moonPhasesArray.add("m180");
        moonPhasesArray.add("m190");
        moonPhasesArray.add("m270");
        moonPhasesArray.add("m280");

        moonPhaseImageViews = new ImageView[TOTAL_MOON_PHASES];
        moonPhaseImageViews[0] = zeroMoonPhaseIcon;
        moonPhaseImageViews[1] = firstMoonPhaseIcon;
        moonPhaseImageViews[2] = secondMoonPhaseIcon;
        moonPhaseImageViews[3] = thirdMoonPhaseIcon;
        moonPhaseImageViews[4] = forthMoonPhaseIcon;
        moonPhaseImageViews[5] = fifthMoonPhaseIcon;
        moonPhaseImageViews[6] = sixthMoonPhaseIcon;
        moonPhaseImageViews[7] = seventhMoonPhaseIcon;
        // Sets the spacer height from the screen width, as worked out at
        // SUN_MOON_BACKGROUND_HEIGHT_RATIO.
        space.getLayoutParams().height = DisplayManager.getWidth(RealMeteoApplication.getAppContext())/SUN_MOON_BACKGROUND_HEIGHT_RATIO;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the current cityId, which may already be the id taken from the latest saved City
        // rather than the creation argument.
        savedInstanceState.putString(STATE_CITY_ID, cityId);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Builds the page in a fixed order: bind views, size them, set up listeners and the moon
     * arrays, render stored data or the placeholder, wire toolbars and tables, then request a
     * forecast unless location permission is missing for the current-location page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_base_weather, container, false);
        // Must come before any @Bind field is used; every call below touches bound views.
        ButterKnife.bind(this, mainView);

        // Sets the tables pager to 90% of the display height and the first screen to the full
        // height; for example, a 1920 px display gives a 1728 px pager.
        mainTableViewPager.getLayoutParams().height = ((DisplayManager.getHeight(getActivity()) * 9) / 10);
        mainWeatherFirstScreen.getLayoutParams().height = DisplayManager.getHeight(RealMeteoApplication.getAppContext());
        // With a null actualCity and no custom theme, the exception inside loadBackground is
        // caught and the background is left unchanged.
        loadBackground();

        setupSwipeToRefreshLayout();

        setupFabButton();


        setupScrollOpacity();

        setupLocationManager();

        resetFormatStringForLastUpdate();

        // Called before setupSunAndMoon, whose icon drawing reads the arrays filled here.
        setupMoonPhases();
        // Stored data is rendered only for a real city id whose weather has at least one value
        // that is not the hyphen text; everything else shows the placeholder with the city name
        // when one is known.
        if (actualCity != null && !cityId.equals("NO_CURRENT_CITY") && isWeatherConsistent()) {
            setupMainValuesInUi();
            setupSunAndMoon();
        } else {
            if (actualCity != null) {
                placeholderToolbarTitle.setText(actualCity.getShortCityName()==null ? "" : actualCity.getShortCityName());
            }
            showPlaceholderLayout(true);
        }

        // Both toolbars get the same navigation and share wiring; the last call makes the
        // placeholder toolbar the support action bar.
        setupToolbar(toolbar);
        setupToolbar(placeholderToolbar);
        setupUpdateForecastButton(updateForecastButton);
        setupUpdateForecastButton(placeholderUpdateForecastButton);
        setupMainTableViewPager();
        setupMainTableButtons();

        // The current-location page needs both coarse and fine location permission; if either is
        // missing, it shows the permission message and sends no request.
        if (this instanceof CurrentLocationWeatherFragment && (!PermissionManager.isCoarseLocationGranted() || !PermissionManager.isFineLocationGranted())) {
            showPlaceholderLayout(true);
            placeholderMessage.setText(R.string.no_location_permission_placeholder_message);
        } else {
            getForecastFromServer();
        }

        return mainView;
    }

    /**
     * The end-side drawer of BaseActivity opens from this button, so the host activity must be a
     * BaseActivity.
     */
    private void setupFabButton() {
        rightMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getActivity()).getDrawerLayout().openDrawer(Gravity.END);
            }
        });
        // Read after the view is bound, before any scroll event changes the alpha.
        initialFabAlpha = rightMenuButton.getAlpha();
    }

    /**
     * Puts "-" into the last-update format string for both the page and the placeholder until a
     * real time is set.
     */
    public void resetFormatStringForLastUpdate() {
        lastUpdateValue.setText(String.format(RealMeteoApplication.getAppContext().getString(R.string.main_weather_last_update_string), "-"));
        placeholderLastUpdateValue.setText(String.format(RealMeteoApplication.getAppContext().getString(R.string.main_weather_last_update_string), "-"));
    }

    /**
     * Keeps the pager on its current table, but maps the dummy index, or any exception while
     * reading the index, to the daily table.
     */
    private void setupMainTableViewPager() {
        int currentItem;
        try {
            currentItem = mainTableViewPager.getCurrentItem();
            if (currentItem == Helper.TABLES_ADAPTER_INDEX_DUMMY_TABLE) {
                currentItem=Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE;
            }
        } catch (Exception e) {
            currentItem = Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE;
        }
        mMainTableViewPagerAdapter = new MainTablePagerAdapter(getActivity(), getChildFragmentManager(), cityId);
        mainTableViewPager.setCurrentItem(currentItem);
        mainTableViewPager.setPagingEnabled(false);
        // The adapter is attached in a posted runnable, so it is set only after the pager has been
        // attached and laid out.
        mainTableViewPager.post(new Runnable() {
            @Override
            public void run() {
                mainTableViewPager.setAdapter(mMainTableViewPagerAdapter);
            }
        });
    }

    /**
     * Each button switches the pager to its table and then restyles both buttons so the selected
     * one stands out.
     */
    private void setupMainTableButtons() {
        dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTableViewPager.setCurrentItem(Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE);
                toggleDailyButtonActive();
            }
        });

        hourlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTableViewPager.setCurrentItem(Helper.TABLES_ADAPTER_INDEX_HOURLY_TABLE);
                toggleHourlyButtonActive();
            }
        });
    }

    /**
     * The active button gets the primary colour at full opacity and the other gets the normal text
     * colour at 30% opacity.
     */
    public void toggleDailyButtonActive() {
        dailyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
        dailyButton.setAlpha(1.0f);
        hourlyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorPrimary));
        hourlyButton.setAlpha(0.3f);
    }

    public void toggleHourlyButtonActive() {
        hourlyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
        hourlyButton.setAlpha(1.0f);
        dailyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorPrimary));
        dailyButton.setAlpha(0.3f);
    }

    /**
     * A pull to refresh follows the same permission gate as onCreateView; the spinner is stopped
     * in the request callbacks.
     */
    private void setupSwipeToRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                    if (BaseWeatherFragment.this instanceof CurrentLocationWeatherFragment && (!PermissionManager.isCoarseLocationGranted() || !PermissionManager.isFineLocationGranted())) {
                        showPlaceholderLayout(true);
                        placeholderMessage.setText(R.string.no_location_permission_placeholder_message);
                    } else {
                        getForecastFromServer();
                    }

            }
        });
    }

    /**
     * Fades the page as it scrolls: the overlay grows more opaque, and the menu button and page
     * indicator fade out.
     */
    private void setupScrollOpacity() {
        mainContainerBackgroundOpacity.setAlpha(BACKGROUND_STARTING_ALPHA);
        final int displayHeight = DisplayManager.getHeight(RealMeteoApplication.getAppContext());
        InteractiveScrollView.OnScrollChangedListener onScrollChangedListener = new InteractiveScrollView.OnScrollChangedListener() {
            // The display height at setup time is the divisor that turns the scroll offset into
            // added overlay opacity.
            float coefficient = displayHeight;

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // For saved cities, the first scroll starts one more request; the current-location
                // page skips it.
                if (isFirstRefresh && !(BaseWeatherFragment.this instanceof CurrentLocationWeatherFragment)) {
                    getForecastFromServer();
                    isFirstRefresh = false;
                }
                if (circlePageIndicator != null) {
                    // Fades out over 20 px; for example, t = 10 gives alpha 0.5 and t = 20 gives
                    // 0.
                    circlePageIndicator.setAlpha((float) (1-t*0.05));
                }
                // For example, with a 1920 px display and t = 960, alpha = 0.9 × 960 / 1920 + 0.25
                // = 0.7. Past about 0.83 of the display height the sum goes above 1.
                mainContainerBackgroundOpacity.setAlpha(0.9f * t / coefficient + BACKGROUND_STARTING_ALPHA);
                rightMenuButton.setAlpha((float) (1-t*0.05));
                // At t = 0 the alpha is 1, so the button is clickable only when initialFabAlpha
                // was 1 and the page is back at the top.
                rightMenuButton.setClickable(rightMenuButton.getAlpha()==initialFabAlpha);
            }
        };
        mainScrollview.setOnScrollChangedListener(onScrollChangedListener);
        ((BaseActivity) getActivity()).setOnPageScrollStateChangedListener(new BaseActivity.OnPageScrollStateChangedListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The indicator is hidden while the user drags between pages and shown again when
                // paging is idle; settling leaves it unchanged.
                if (circlePageIndicator != null) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            circlePageIndicator.setVisibility(View.INVISIBLE);
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            circlePageIndicator.setVisibility(View.VISIBLE);
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                    }
                }
            }
        });
    }
    /**
     * Runs once for each update button. The field refreshForecastRotateAnimation is reloaded on
     * every call, and the listener turns off clicks on the given button while the animation runs.
     */
    private void setupUpdateForecastButton(final ImageView updateForecastButton) {

        refreshForecastRotateAnimation = AnimationUtils.loadAnimation(RealMeteoApplication.getAppContext(), R.anim.rotate_around_center_point);
        refreshForecastRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateForecastButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateForecastButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        updateForecastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin repeats without end until a successful response sets the repeat count
                // to 0, which lets the current turn finish and brings back clicks in
                // onAnimationEnd.
                refreshForecastRotateAnimation.setRepeatCount(Animation.INFINITE);
                updateForecastButton.startAnimation(refreshForecastRotateAnimation);
                getForecastFromServer();
            }
        });
    }

    /**
     * Empty here; onCreateView calls it once before stored data is checked.
     */
    public void setupLocationManager() {}

    /**
     * Prepares the placeholder message and icon, builds the callback that turns a response into a
     * saved City and a refreshed page, then hands the callback to makeServerRequest.
     */
    public void getForecastFromServer() {

        // A visible placeholder means there is nothing to show yet, so it shows the loading
        // message. Otherwise the hidden placeholder gets the generic message so it is ready if a
        // later failure reveals it.
        if (needToShowPlaceHolder()) {
            placeholderMessage.setText(RealMeteoApplication.getAppContext().getResources().getString(R.string.base_weather_placeholder_loading_forecast_message));
            Glide.with(this).load(R.drawable.loading_location).into(placeholderIcon);
        } else {
            placeholderMessage.setText(RealMeteoApplication.getAppContext().getResources().getString(R.string.base_weather_placeholder_message));
            Glide.with(this).load(R.drawable.no_location).into(placeholderIcon);
        }
        Callback<WeatherLocationDataModel> weatherLocationDataModelCallback = new Callback<WeatherLocationDataModel>() {
            @Override
            public void success(WeatherLocationDataModel weatherLocationDataModel, Response response) {
                // Only statuses 200 and 201 are processed; any other status shows the placeholder
                // with the city name and leaves stored data untouched.
                if (response.getStatus()!=200 && response.getStatus()!=201) {
                    placeholderToolbarTitle.setText(actualCity.getShortCityName()==null ? "" : actualCity.getShortCityName());
                    showPlaceholderLayout(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showPlaceholderLayout(false);

                    // Each fill step writes its own fields on this Weather; a missing value
                    // becomes the hyphen text or stays unset, depending on the step.
                    Weather currentCityWeather = new Weather();

                    fillSymbolCodeAndBackgroundUrl(weatherLocationDataModel, currentCityWeather);

                    currentCityWeather.setWeatherDate(new Date());
                    currentCityWeather.setLastUpdate(new Date());

                    fillStationIdAndDescription(weatherLocationDataModel, currentCityWeather);

                    fillAllTemperaturesFieldsAndManageUnits(weatherLocationDataModel, currentCityWeather);

                    fillAllWindsFieldsAndManageUnits(weatherLocationDataModel, currentCityWeather);

                    fillAndFormatHumidityUvPrecipitations(weatherLocationDataModel, currentCityWeather);

                    fillPressuresFieldsAndManageUnits(weatherLocationDataModel, currentCityWeather);

                    SunAndMoon currentCityWeatherSunAndMoon = fillSunAndMoonFields(weatherLocationDataModel);
                    currentCityWeather.setSunAndMoon(currentCityWeatherSunAndMoon);

                    fillWarningDbInformations(weatherLocationDataModel, currentCityWeather);

                    RealmList<NextHoursEntry> hoursEntryRealmList = new RealmList<>();
                    fillAndManageNextHoursFields(weatherLocationDataModel, hoursEntryRealmList);

                    RealmList<NextDayEntry> nextDayEntryRealmList = fillAndManageNextDayFields(weatherLocationDataModel);

                    // The save has to come before rendering: loadBackground, setupMainValuesInUi
                    // and setupSunAndMoon all read actualCity, which now points at the saved copy.
                    actualCity = updateInfoInDbForCity(weatherLocationDataModel, currentCityWeather, hoursEntryRealmList, nextDayEntryRealmList);

                    // Keeps cityId in step with the saved city, so the saved instance state and
                    // the table refresh below use the same id.
                    cityId = actualCity.getCityId();

                    loadBackground();
                    setupMainValuesInUi();
                    setupSunAndMoon();

                    // Lets the infinite spin end after its current turn; null when no update
                    // button has been set up.
                    if (refreshForecastRotateAnimation != null) {
                        refreshForecastRotateAnimation.setRepeatCount(0);
                    }

                    setLastUpdateValue(lastUpdateValue);
                    setLastUpdateValue(placeholderLastUpdateValue);

                    Helper.updateWearableData(getActivity());

                    // Posted so the tables refresh after the current layout pass; the adapter may
                    // be null if the pager setup has not run.
                    mainTableViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMainTableViewPagerAdapter != null) {
                                mMainTableViewPagerAdapter.refreshFragmentRecyclerViews(cityId);
                                mMainTableViewPagerAdapter.notifyDataSetChanged();
                                mainTableViewPager.setCurrentItem(Helper.TABLES_ADAPTER_INDEX_DAILY_TABLE);

                            }
                        }
                    });
                }
            }

            // Builds a new City instead of editing actualCity. A saved city keeps its stored
            // coordinates, names and notification settings. The current location, or no city at
            // all, takes coordinates and names from the response. Country, time zone and all
            // weather lists come from the response.
            @NonNull
            private City updateInfoInDbForCity(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather, RealmList<NextHoursEntry> hoursEntryRealmList, RealmList<NextDayEntry> nextDayEntryRealmList) {
                City currentCity = new City();
                // With no stored city, the record is keyed as the current location with sort index
                // 0.
                currentCity.setCityId(actualCity == null ? "CurrentLocationPrimaryKey" : actualCity.getCityId());
                currentCity.setSortIndex(actualCity == null ? 0 : actualCity.getSortIndex());
                // Stored names and coordinates are kept only for a city other than the current
                // location, so the current location follows the position reported by the server.
                if (actualCity != null && !actualCity.getCityId().equals("CurrentLocationPrimaryKey")) {
                    currentCity.setLatitude(actualCity.getLatitude());
                    currentCity.setLongitude(actualCity.getLongitude());
                    currentCity.setShortCityName(actualCity.getShortCityName());
                    currentCity.setLongCityName(actualCity.getLongCityName());

                    updateNotificationsSettings(currentCity, actualCity.getCityId().equals("CurrentLocationPrimaryKey"));

                } else {
                    currentCity.setLatitude(String.valueOf(weatherLocationDataModel.getLocationInfo().getLatitude()));
                    currentCity.setLongitude(String.valueOf(weatherLocationDataModel.getLocationInfo().getLongitude()));
                    currentCity.setShortCityName(weatherLocationDataModel.getShortCityName());
                    currentCity.setLongCityName(weatherLocationDataModel.getLongCityName());
                }
                // Country and time zone always come from the response; setupMainValuesInUi later
                // formats the date in this time zone.
                currentCity.setCountryCode(weatherLocationDataModel.getLocationInfo().getCountry());
                currentCity.setTimezone(weatherLocationDataModel.getLocationInfo().getTimeZone());
                currentCity.setActualWeather(currentCityWeather);
                currentCity.setHoursEntryRealmList(hoursEntryRealmList);
                currentCity.setNextDayEntryRealmList(nextDayEntryRealmList);

                RealmManager.saveCity(currentCity);
                return currentCity;
            }

            // Returns an empty list when the response has no daily forecasts; otherwise it has one
            // entry per forecast, in server order.
            @NonNull
            private RealmList<NextDayEntry> fillAndManageNextDayFields(WeatherLocationDataModel weatherLocationDataModel) {
                RealmList<NextDayEntry> nextDayEntryRealmList = new RealmList<>();
                if (weatherLocationDataModel.getDailyForecasts()!=null) {
                    for (int i = 0; i < weatherLocationDataModel.getDailyForecasts().size(); i++) {
                        NextDayEntry nextDayEntry = new NextDayEntry();
                        // fill date
                        nextDayEntry.setDate(weatherLocationDataModel.getDailyForecasts().get(i).getDateTime());

                        // next days weather icon
                        setWeatherCodeFOrNextDayEntry(weatherLocationDataModel, i, nextDayEntry);

                        manageNextDayEntryTemperatures(weatherLocationDataModel, i, nextDayEntry);

                        // The speed may be null; manageWindDirectionForNextDay falls back to the
                        // hyphen text in that case.
                        Double windSpeedDay = manageWindSpeedForNextDay(weatherLocationDataModel, i);

                        manageWindDirectionForNextDay(weatherLocationDataModel, i, nextDayEntry, windSpeedDay);

                        nextDayEntry.setProbabilityRainfall(weatherLocationDataModel.getDailyForecasts().get(i).getProbabilityRain());
                        nextDayEntry.setSunrise(weatherLocationDataModel.getDailyForecasts().get(i).getSunrise());
                        nextDayEntry.setSunset(weatherLocationDataModel.getDailyForecasts().get(i).getSunset());
                        nextDayEntryRealmList.add(nextDayEntry);
                    }
                }
                return nextDayEntryRealmList;
            }

            // Appends one entry per hourly forecast, in server order, to the list it is given; a
            // missing hourly list leaves the list empty.
            private void fillAndManageNextHoursFields(WeatherLocationDataModel weatherLocationDataModel, RealmList<NextHoursEntry> hoursEntryRealmList) {
                if (weatherLocationDataModel.getHourlyForecasts() != null) {
                    for (int i = 0; i < weatherLocationDataModel.getHourlyForecasts().size(); i++) {
                        NextHoursEntry nextHoursEntry = new NextHoursEntry();
                        // hour
                        manageHourForNextHourEntry(weatherLocationDataModel, i, nextHoursEntry);

                        // weather code

                        if (weatherLocationDataModel.getHourlyForecasts().get(i).getSymbolCode() != null)
                            nextHoursEntry.setWeatherCode(weatherLocationDataModel.getHourlyForecasts().get(i).getSymbolCode());
                        else
                            nextHoursEntry.setWeatherCode(null);

                        // temperature
                        manageTemperaturesForNextHours(weatherLocationDataModel, i, nextHoursEntry);

                        // wind string
                        String windDirection = null;
                        if (weatherLocationDataModel.getHourlyForecasts().get(i).getWindDirection() != null)
                            windDirection = weatherLocationDataModel.getHourlyForecasts().get(i).getWindDirection();

                        Double windSpeedForHour = manageWindSpeedValueForNextHours(weatherLocationDataModel, i);
                        // The combined text reads as direction, space, formatted speed, space,
                        // unit label. Both direction and speed are needed; if either is missing,
                        // both the text and the direction code become the hyphen text.
                        if (windDirection != null && windSpeedForHour != null) {
                            nextHoursEntry.setWind(windDirection + " " + Helper.formatWindWithoutUnit(UpdateBigGeneralWidgetService.convertWindSpeed(windSpeedForHour)) + " " + windArray[RealmManager.readGenericSettings().getWindUnit()]);
                            nextHoursEntry.setWindDirCode(windDirection);
                        } else {
                            nextHoursEntry.setWind(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                            nextHoursEntry.setWindDirCode(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                        }

                        // humidity
                        nextHoursEntry.setRelativeHumidity(weatherLocationDataModel.getHourlyForecasts().get(i).getHumidity());
                        hoursEntryRealmList.add(nextHoursEntry);
                    }
                }
            }

            // Pressure unit 0 selects hectopascals and any other value pascals; the label comes
            // from pressureArray at the same index. A missing pressure gives the hyphen text.
            private void fillPressuresFieldsAndManageUnits(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                ConvertiblePressureValue pressure = null;
                if (weatherLocationDataModel.getPressure()!=null) {
                    if (RealmManager.readGenericSettings().getPressureUnit() == 0)
                        pressure = new HectoPascalPressure(weatherLocationDataModel.getPressure());
                    else
                        pressure = new PascalPressure(weatherLocationDataModel.getPressure());
                }

                if (pressure != null) {
                    currentCityWeather.setPressure(Helper.formatPressureWithoutUnit(pressure.getConvertedValue()) + " " + pressureArray[RealmManager.readGenericSettings().getPressureUnit()]);
                } else {
                    currentCityWeather.setPressure(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
            }

            // Humidity gets a "%" suffix. UV and rain probability are copied as they are. Missing
            // values are left unset on the new Weather rather than replaced with the hyphen text.
            private void fillAndFormatHumidityUvPrecipitations(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                if (weatherLocationDataModel.getRelativeHumidity() != null) {
                    currentCityWeather.setHumidity(Helper.formatHumidityWithoutUnit(weatherLocationDataModel.getRelativeHumidity())+"%");
                }
                if (weatherLocationDataModel.getUvIndex() != null) {
                    currentCityWeather.setUvIndex(weatherLocationDataModel.getUvIndex());
                }
                if (weatherLocationDataModel.getProbabilityPrecipitation() != null) {
                    currentCityWeather.setRainfall(weatherLocationDataModel.getProbabilityPrecipitation());
                }
            }

            // The direction code falls back to the hyphen text when missing. A missing speed makes
            // the wind text the hyphen text and clears the direction code, so getWindDrawable
            // looks up no icon.
            private void fillAllWindsFieldsAndManageUnits(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                String mainWeatherWindDirection = null;
                if (weatherLocationDataModel.getWindDirection() != null) {
                    mainWeatherWindDirection = weatherLocationDataModel.getWindDirection();
                }
                if (mainWeatherWindDirection != null) {
                    currentCityWeather.setWindDirCode(mainWeatherWindDirection);
                } else {
                    currentCityWeather.setWindDirCode(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
                Double windSpeed = weatherLocationDataModel.getWindSpeed();
                if (windSpeed != null) {
                    // The speed goes through the same conversion as the widget, and the label is
                    // taken from windArray by the wind-unit setting.
                    currentCityWeather.setWind(Helper.formatWindWithoutUnit(UpdateBigGeneralWidgetService.convertWindSpeed(windSpeed)) + " " + windArray[RealmManager.readGenericSettings().getWindUnit()]);
                } else {
                    currentCityWeather.setWind(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                    currentCityWeather.setWindDirCode(null);
                }
            }

            // Temperature unit 0 wraps values as Celsius and any other value as Fahrenheit; each
            // converted value is formatted with the label from tempArray at the same index.
            private void fillAllTemperaturesFieldsAndManageUnits(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                Double mainTemperature = null;
                ConvertibleTemperatureValue perceivedTemperature = null;
                ConvertibleTemperatureValue minTemperature = null;
                ConvertibleTemperatureValue maxTemperature = null;

                if (weatherLocationDataModel.getTemperature() != null) {
                    mainTemperature = weatherLocationDataModel.getTemperature();
                }

                if (mainTemperature == null) {
                    // A missing main temperature gets its own placeholder string, not the hyphen
                    // text used for the other temperatures.
                    currentCityWeather.setTemperature(getString(R.string.null_main_temperature_placeholder));
                } else {
                    ConvertibleTemperatureValue temperatureValue;
                    if (RealmManager.readGenericSettings().getTempUnit() == 0) {
                        temperatureValue = new CelsiusTemperature(mainTemperature);
                    } else {
                        temperatureValue = new FarenheitTemperature(mainTemperature);
                    }
                    currentCityWeather.setTemperature(Helper.formatTemperature(String.valueOf(temperatureValue.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
                }
                // Perceived, minimum and maximum use the same unit choice; each missing value
                // falls back to the hyphen text below.
                if (RealmManager.readGenericSettings().getTempUnit() == 0) {
                    if (weatherLocationDataModel.getPerceivedTemperature() != null) {
                        perceivedTemperature = new CelsiusTemperature(weatherLocationDataModel.getPerceivedTemperature());
                    }
                    if (weatherLocationDataModel.getMinTemperature() != null) {
                        minTemperature = new CelsiusTemperature(weatherLocationDataModel.getMinTemperature());
                    }
                    if (weatherLocationDataModel.getMaxTemperature() != null) {
                        maxTemperature = new CelsiusTemperature(weatherLocationDataModel.getMaxTemperature());
                    }
                }
                else {
                    if (weatherLocationDataModel.getPerceivedTemperature() != null) {
                        perceivedTemperature = new FarenheitTemperature(weatherLocationDataModel.getPerceivedTemperature());
                    }
                    if (weatherLocationDataModel.getMinTemperature() != null) {
                        minTemperature = new FarenheitTemperature(weatherLocationDataModel.getMinTemperature());
                    }
                    if (weatherLocationDataModel.getMaxTemperature() != null) {
                        maxTemperature = new FarenheitTemperature(weatherLocationDataModel.getMaxTemperature());
                    }
                }

                if (perceivedTemperature!=null) {
                    currentCityWeather.setTempPercieved(Helper.formatTemperature(String.valueOf(perceivedTemperature.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
                } else {
                    currentCityWeather.setTempPercieved(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
                if (minTemperature!=null) {
                    currentCityWeather.setMinTemp(Helper.formatTemperature(String.valueOf(minTemperature.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
                } else {
                    currentCityWeather.setMinTemp(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
                if (maxTemperature!=null) {
                    currentCityWeather.setMaxTemp(Helper.formatTemperature(String.valueOf(maxTemperature.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
                } else {
                    currentCityWeather.setMaxTemp(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
            }

            // The station id is set only when the response has one; makeServerRequest sends a
            // non-empty stored station id with the next request.
            private void fillStationIdAndDescription(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                if (weatherLocationDataModel.getLocationInfo().getStationId() != null)
                    currentCityWeather.setStationId(weatherLocationDataModel.getLocationInfo().getStationId());
                if (weatherLocationDataModel.getDescription() != null) {
                    currentCityWeather.setDescription(weatherLocationDataModel.getDescription());
                } else {
                    currentCityWeather.setDescription(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
            }

            // jsonBackgroundUrl is updated only when the response has a background, so a response
            // without one keeps the previous URL for onNewBackgroundAvailable.
            private void fillSymbolCodeAndBackgroundUrl(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
                if (weatherLocationDataModel.getSymbolCode() != null) {
                    currentCityWeather.setWeatherCode(weatherLocationDataModel.getSymbolCode());
                } else {
                    currentCityWeather.setWeatherCode(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
                if (weatherLocationDataModel.getBackground() != null) {
                    jsonBackgroundUrl = weatherLocationDataModel.getBackground();
                    currentCityWeather.setWeatherBackgroundUrl(weatherLocationDataModel.getBackground());
                    currentCityWeather.setWeatherBackgroundTimestamps(weatherLocationDataModel.getBackgroundTimestamp());
                } else {
                    currentCityWeather.setWeatherBackgroundUrl(null);
                }
            }

            // Sunrise and sunset are parsed as "HH:mm" into dates carrying only the time, which
            // setupSunAndMoon formats back with the same pattern. A parse failure leaves both
            // hours unset and the remaining fields are still filled.
            private SunAndMoon fillSunAndMoonFields(WeatherLocationDataModel weatherLocationDataModel) {
                SunAndMoon currentCityWeatherSunAndMoon = new SunAndMoon();
                try {
                    currentCityWeatherSunAndMoon.setSunriseHour(new SimpleDateFormat("HH:mm").parse(weatherLocationDataModel.getSunrise()));
                    currentCityWeatherSunAndMoon.setSunsetHour(new SimpleDateFormat("HH:mm").parse(weatherLocationDataModel.getSunset()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (weatherLocationDataModel.getDayLength() != null) {
                    currentCityWeatherSunAndMoon.setDayLength(weatherLocationDataModel.getDayLength());
                }
                if (weatherLocationDataModel.getMoonPhase() != null) {
                    currentCityWeatherSunAndMoon.setMoonPhase(weatherLocationDataModel.getMoonPhase());
                }
                if (weatherLocationDataModel.getMoonPhaseDescription() != null) {
                    currentCityWeatherSunAndMoon.setMoonPhaseDescription(weatherLocationDataModel.getMoonPhaseDescription());
                } else {
                    currentCityWeatherSunAndMoon.setMoonPhaseDescription(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
                }
                return currentCityWeatherSunAndMoon;
            }

            // The refresh spinner is always stopped, and the update button finishes its turn. With
            // no usable saved weather, the placeholder is shown with a message based on the
            // location permissions. With saved weather, a saved city keeps showing it and gets a
            // toast, while the current-location fragment switches to the placeholder.
            @Override
            public void failure(RetrofitError error) {
                //disable refreshing icon
                swipeRefreshLayout.setRefreshing(false);
                refreshForecastRotateAnimation.setRepeatCount(0);

                // If there isn't data for this location
                if (!isWeatherConsistent()) {
                    if (actualCity != null) {
                        placeholderToolbarTitle.setText(actualCity.getShortCityName()==null ? "" : actualCity.getShortCityName());
                    }
                    showPlaceholderLayout(true);
                    if (PermissionManager.isCoarseLocationGranted() && PermissionManager.isFineLocationGranted()) {
                        placeholderMessage.setText(RealMeteoApplication.getAppContext().getResources().getString(R.string.base_weather_placeholder_message));
                    } else {
                        placeholderMessage.setText(R.string.no_location_permission_placeholder_message);
                    }
                } else {
                    if (BaseWeatherFragment.this instanceof CurrentLocationWeatherFragment) {
                        placeholderToolbarTitle.setText("");
                        showPlaceholderLayout(true);
                        placeholderMessage.setText(RealMeteoApplication.getAppContext().getResources().getString(R.string.base_weather_placeholder_message));
                    } else {
                        RealMeteoApplication.showToastMessage(RealMeteoApplication.getAppContext().getString(R.string.server_request_general_error_message), Toast.LENGTH_LONG);
                    }
                }
            }
        };
        makeServerRequest(weatherLocationDataModelCallback);
    }

    /**
     * Turns the server warnings into database Warning records on the Weather. A null warnings list
     * leaves the Weather's warnings unset; otherwise the list replaces them, even when it ends up
     * empty.
     */
    private void fillWarningDbInformations(WeatherLocationDataModel weatherLocationDataModel, Weather currentCityWeather) {
        if (weatherLocationDataModel.getCityWarnings() != null) {
            List<WeatherLocationDataModel.CityWarnings> cityWarningsServerGetList = weatherLocationDataModel.getCityWarnings();
            List<WeatherLocationDataModel.WeatherWarningMessage> warningsMessages;
            RealmList<Warning> cityWarningsRealmList = new RealmList<>();
            RealmList<WarningMessage> warningMessagesDb;

            for (WeatherLocationDataModel.CityWarnings cityWarnings : cityWarningsServerGetList) {
                // Warnings whose message list is null are skipped; an empty list still gives a
                // Warning with no messages.
                if (cityWarnings.getMessages() != null) {
                    warningsMessages = cityWarnings.getMessages();
                    Warning warning = new Warning();
                    warning.setId(cityWarnings.getId());
                    warning.setTitle(cityWarnings.getTitle());
                    if (cityWarnings.getExpireTime() !=null) {
                        warning.setExpireTime(cityWarnings.getExpireTime());
                    }
                    if (cityWarnings.getInitTime() != null) {
                        warning.setInitTime(cityWarnings.getInitTime());
                    }

                    warningMessagesDb = new RealmList<>();
                    if (!warningsMessages.isEmpty()) {
                        for (WeatherLocationDataModel.WeatherWarningMessage weatherWarningMessage : warningsMessages) {
                            WarningMessage warningMessage = new WarningMessage();
                            warningMessage.setId(weatherWarningMessage.getId());
                            warningMessage.setLanguage(weatherWarningMessage.getLang());
                            warningMessage.setText(weatherWarningMessage.getText());
                            warningMessagesDb.add(warningMessage);
                        }
                    }
                    warning.setMessageRealmList(warningMessagesDb);
                    cityWarningsRealmList.add(warning);
                }
            }
            // The order of the server list is kept, and the warning popup menu uses that order.
            currentCityWeather.setWarnings(cityWarningsRealmList);
        }
    }

    /**
     * Returns the hour's speed as sent, which may be null; the caller checks it together with the
     * direction.
     */
    @NonNull
    private Double manageWindSpeedValueForNextHours(WeatherLocationDataModel weatherLocationDataModel, int i) {
        return weatherLocationDataModel.getHourlyForecasts().get(i).getWindSpeed();
    }

    /**
     * Chooses Celsius or Fahrenheit from the temperature setting; a missing hourly temperature
     * becomes the hyphen text.
     */
    private void manageTemperaturesForNextHours(WeatherLocationDataModel weatherLocationDataModel, int i, NextHoursEntry nextHoursEntry) {
        ConvertibleTemperatureValue primaryTemperature = null;
        if (RealmManager.readGenericSettings().getTempUnit() == 0) {
            if (weatherLocationDataModel.getHourlyForecasts().get(i).getTemperature() != null)
                primaryTemperature = new CelsiusTemperature(weatherLocationDataModel.getHourlyForecasts().get(i).getTemperature());
        } else {
            if (weatherLocationDataModel.getHourlyForecasts().get(i).getTemperature() != null)
                primaryTemperature = new FarenheitTemperature(weatherLocationDataModel.getHourlyForecasts().get(i).getTemperature());
        }
        if (primaryTemperature != null)
            nextHoursEntry.setPrimaryTemp(Helper.formatTemperature(String.valueOf(primaryTemperature.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
        else
            nextHoursEntry.setPrimaryTemp(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
    }

    /**
     * The hour text is the forecast time formatted by Helper's hour formatter.
     */
    private void manageHourForNextHourEntry(WeatherLocationDataModel weatherLocationDataModel, int i, NextHoursEntry nextHoursEntry) {
        nextHoursEntry.setHour(Helper.getHourDateFormatter().format(weatherLocationDataModel.getHourlyForecasts().get(i).getDateTime()));
    }

    /**
     * Builds the daily wind text the same way as the hourly one: direction, speed and unit when
     * both are present, otherwise the hyphen text for both the text and the direction code.
     */
    private void manageWindDirectionForNextDay(WeatherLocationDataModel weatherLocationDataModel, int i, NextDayEntry nextDayEntry, Double windSpeedDay) {
        String windDirection = null;
        if (weatherLocationDataModel.getDailyForecasts().get(i).getWindDirection() != null)
            windDirection = weatherLocationDataModel.getDailyForecasts().get(i).getWindDirection();

        if (windDirection!=null && windSpeedDay != null) {
            nextDayEntry.setWind(windDirection + " " + Helper.formatWindWithoutUnit(UpdateBigGeneralWidgetService.convertWindSpeed(windSpeedDay)) + " " + windArray[RealmManager.readGenericSettings().getWindUnit()]);
            nextDayEntry.setWindDirCode(windDirection);
        }
        else {
            nextDayEntry.setWind(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
            nextDayEntry.setWindDirCode(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
        }
    }

    @NonNull
    private Double manageWindSpeedForNextDay(WeatherLocationDataModel weatherLocationDataModel, int i) {
        return weatherLocationDataModel.getDailyForecasts().get(i).getWindSpeed();
    }

    /**
     * A missing symbol code is stored as null, not the hyphen text.
     */
    private void setWeatherCodeFOrNextDayEntry(WeatherLocationDataModel weatherLocationDataModel, int i, NextDayEntry nextDayEntry) {
        if (weatherLocationDataModel.getDailyForecasts().get(i).getSymbolCode() != null)
            nextDayEntry.setWeatherCode(weatherLocationDataModel.getDailyForecasts().get(i).getSymbolCode());
        else
            nextDayEntry.setWeatherCode(null);
    }

    /**
     * The day's maximum becomes the primary temperature and the minimum the secondary; each is
     * converted by the unit setting or becomes the hyphen text.
     */
    private void manageNextDayEntryTemperatures(WeatherLocationDataModel weatherLocationDataModel, int i, NextDayEntry nextDayEntry) {
        ConvertibleTemperatureValue maxTemperatureLittle = null;
        ConvertibleTemperatureValue minTemperatureLittle = null;
        if (RealmManager.readGenericSettings().getTempUnit() == 0) {
            if (weatherLocationDataModel.getDailyForecasts().get(i).getMaxTemperature() != null)
                maxTemperatureLittle = new CelsiusTemperature(weatherLocationDataModel.getDailyForecasts().get(i).getMaxTemperature());
            if (weatherLocationDataModel.getDailyForecasts().get(i).getMinTemperature() != null)
                minTemperatureLittle = new CelsiusTemperature(weatherLocationDataModel.getDailyForecasts().get(i).getMinTemperature());
        } else {
            if (weatherLocationDataModel.getDailyForecasts().get(i).getMaxTemperature() != null)
                maxTemperatureLittle = new FarenheitTemperature(weatherLocationDataModel.getDailyForecasts().get(i).getMaxTemperature());
            if (weatherLocationDataModel.getDailyForecasts().get(i).getMinTemperature() != null)
                minTemperatureLittle = new FarenheitTemperature(weatherLocationDataModel.getDailyForecasts().get(i).getMinTemperature());
        }
        if (maxTemperatureLittle != null)
            nextDayEntry.setPrimaryTemp(Helper.formatTemperature(String.valueOf(maxTemperatureLittle.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
        else
            nextDayEntry.setPrimaryTemp(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
        if (minTemperatureLittle != null)
            nextDayEntry.setSecondaryTemp(Helper.formatTemperature(String.valueOf(minTemperatureLittle.getConvertedValue()), tempArray[RealmManager.readGenericSettings().getTempUnit()]));
        else
            nextDayEntry.setSecondaryTemp(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text));
    }

    /**
     * For the current location, ids and flags come from shared preferences. Otherwise the stored
     * city's ids are copied unless they equal -1, and its flags are copied only when true, so
     * unset values keep the new City's defaults.
     */
    private void updateNotificationsSettings(City currentCity, boolean isCurrentLocation) {

        if (isCurrentLocation) {
            currentCity.setNightNotificationId(SharedPreferencesManager.getCurrentLocationNightNotificationId());
            currentCity.setMorningNotificationId(SharedPreferencesManager.getCurrentLocationMorningNotificationId());
            currentCity.setHasMorningNotification(SharedPreferencesManager.isCurrentLocationDayNotificationEnabled());
            currentCity.setHasNightNotification(SharedPreferencesManager.isCurrentLocationNightNotificationEnabled());
        } else {
            if (actualCity.getNightNotificationId() != -1) {
                currentCity.setNightNotificationId(actualCity.getNightNotificationId());
            }
            if (actualCity.getMorningNotificationId() != -1) {
                currentCity.setMorningNotificationId(actualCity.getMorningNotificationId());
            }
            if (actualCity.isHasMorningNotification()) {
                currentCity.setHasMorningNotification(actualCity.isHasMorningNotification());
            }
            if (actualCity.isHasNightNotification()) {
                currentCity.setHasNightNotification(actualCity.isHasNightNotification());
            }
        }



    }

    /**
     * True when actualCity exists and at least one of the eight shown fields differs from the
     * hyphen text; for example, a stored weather with only a wind value still counts.
     */
    private boolean isWeatherConsistent() {
        return actualCity!=null && !(actualCity.getActualWeather().getTemperature().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getTempPercieved().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getMinTemp().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getMaxTemp().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getWind().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getPressure().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getHumidity().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
                && actualCity.getActualWeather().getDescription().equals(RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text))
        );
    }


    /**
     * Writes the device's current time as "HH:mm" into the last-update format string, for example
     * 14:05.
     */
    private void setLastUpdateValue(TextView lastUpdateValue) {
        SimpleDateFormat lastUpdateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        lastUpdateValue.setText(String.format(
                RealMeteoApplication.getAppContext().getString(R.string.main_weather_last_update_string),
                lastUpdateFormatter.format(Calendar.getInstance(Locale.getDefault()).getTime())));
    }

    /**
     * Sends the stored coordinates, device language, stored station id (or null when empty) and
     * selected theme id. With no city there is no request and no callback, and only the
     * placeholder is shown.
     */
    public void makeServerRequest(Callback<WeatherLocationDataModel> weatherLocationDataModelCallback) {
        if (actualCity != null) {
            RestManager.getRestManager().getWeatherLocationApi().getForecastFromCoordinates(
                    actualCity.getLatitude(),
                    actualCity.getLongitude(),
                    Locale.getDefault().getLanguage(),
                    null,
                    TextUtils.isEmpty(actualCity.getActualWeather().getStationId()) ? null : actualCity.getActualWeather().getStationId(),
                    "max",
                    SharedPreferencesManager.getSelectedThemeId(),
                    weatherLocationDataModelCallback);
        } else {
            showPlaceholderLayout(true);
        }
    }

    /**
     * Exactly one of the placeholder and the scrolling page is visible after each call.
     */
    public void showPlaceholderLayout(boolean isShow)  {
        if (isShow) {
            mainPlaceholder.setVisibility(View.VISIBLE);
            mainScrollview.setVisibility(View.GONE);
        } else {
            mainPlaceholder.setVisibility(View.GONE);
            mainScrollview.setVisibility(View.VISIBLE);
        }

    }

    /**
     * getForecastFromServer reads this to choose the loading message or the generic one.
     */
    public boolean needToShowPlaceHolder() {
        return mainPlaceholder.getVisibility()==View.VISIBLE;
    }

    /**
     * Needs actualCity with a SunAndMoon whose hours are set; it is called only after the
     * consistency check or a successful save.
     */
    public void setupSunAndMoon() {
        SimpleDateFormat sunFormatter = new SimpleDateFormat("HH:mm");
        sunsetTime.setText(sunFormatter.format(actualCity.getActualWeather().getSunAndMoon().getSunsetHour()));
        sunriseTime.setText(sunFormatter.format(actualCity.getActualWeather().getSunAndMoon().getSunriseHour()));
        daylengthText.setText(Helper.formatDayLength(actualCity.getActualWeather().getSunAndMoon().getDayLength()));
        moonPhaseText.setText(actualCity.getActualWeather().getSunAndMoon().getMoonPhaseDescription());
        drawMoonPhaseIcons();
    }

    /**
     * Maps the 0 to 360 value to one of eight phase indexes, with exact values for 90, 180 and 270
     * and ranges between them. For example, 120 gives 3, 85 also gives 3, and 355 gives 0.
     */
    private void drawMoonPhaseIcons() {
        // value from 0 to 360
        int phase = actualCity.getActualWeather().getSunAndMoon().getMoonPhase();
        int currentMoonPhaseIndex;
        if (phase==0 || phase ==360) {
            currentMoonPhaseIndex = 0;
        }
        else {
            if (phase <= 80)
                currentMoonPhaseIndex = 1;
            else if (phase == 90)
                currentMoonPhaseIndex = 2;
            else if (phase <= 170)
                currentMoonPhaseIndex = 3;
            else if (phase == 180)
                currentMoonPhaseIndex = 4;
            else if (phase <= 260)
                currentMoonPhaseIndex = 5;
            else if (phase == 270)
                currentMoonPhaseIndex = 6;
            else if (phase <= 350)
                currentMoonPhaseIndex = 7;
            else
                currentMoonPhaseIndex = 0;
        }

        // The drawable for the current phase goes to the central slot, and later phases follow to
        // the right and wrap. For index 3, i = 0 puts name 3 in view 4, i = 1 puts name 4 in view
        // 5, and i = 4 puts name 7 in view 0.
        for (int i=0; i<moonPhaseImageViews.length; i++) {
            Glide
                    .with(this)
                    .load(RealMeteoApplication.getAppContext().getResources().getIdentifier(
                            moonPhasesArray.get((i+ currentMoonPhaseIndex)% TOTAL_MOON_PHASES),
                            "drawable",
                            RealMeteoApplication.getAppContext().getPackageName()))
                    .into(moonPhaseImageViews[(i+CENTRAL_MOON_PHASES_POSITION)%TOTAL_MOON_PHASES]);
        }
    }

    @Override
    public void onStop() {
        // The listener is assigned again in onResume, so a stopped fragment sends no warning
        // callbacks until it resumes.
        warningCurrentLocationListener = null;
        super.onStop();
    }

    /**
     * Fills every value on the page from actualCity; the caller must make sure actualCity and its
     * weather exist.
     */
    public void setupMainValuesInUi() {

        titleIcon.setVisibility(View.GONE);
        title.setText(
                actualCity.getShortCityName() == null ?
                RealMeteoApplication.getAppContext().getResources().getString(R.string.hyphen_text) :
                actualCity.getShortCityName());

        // The warning button appears only when the weather has at least one warning, and the
        // current-location page also reports that to the activity if the listener is set.
        warningButton.setVisibility(actualCity.getActualWeather().getWarnings().isEmpty() ? View.GONE : View.VISIBLE);
        if (this instanceof CurrentLocationWeatherFragment && warningCurrentLocationListener!=null) {
            warningCurrentLocationListener.onWarningCurrentLocation(!actualCity.getActualWeather().getWarnings().isEmpty());
        }
        // Runs after the visibility is set, because the click listener is attached only to a
        // visible button.
        setupWarningDialogs();
        // A weather code that matches no drawable field gives 0. The icon is then hidden rather
        // than cleared, and shown again with the next code that matches.
        if (getCorrectWeatherIconFromResources()!=0) {
            bigcentralWeatherIcon.setVisibility(View.VISIBLE);
            bigcentralWeatherIcon.setImageResource(getCorrectWeatherIconFromResources());
        } else {
            bigcentralWeatherIcon.setVisibility(View.INVISIBLE);
        }
        // Formats the date in the city's time zone and sets the clock to it; without a time zone,
        // the date uses the device zone and the clock is hidden.
        SimpleDateFormat mainDateformatter = new SimpleDateFormat("EEEE d LLLL yyyy", Locale.getDefault());
        if (actualCity.getTimezone() != null && !"".equals(actualCity.getTimezone())) {
            textClock.setVisibility(View.VISIBLE);
            TimeZone timeZone = TimeZone.getTimeZone(actualCity.getTimezone());
            mainDateformatter.setTimeZone(timeZone);
            textClock.setTimeZone(timeZone.getID());
        } else {
            textClock.setVisibility(View.INVISIBLE);
        }
        bigCentralDate.setText(mainDateformatter.format(new Date()));
        bigCentralTemp.setText(actualCity.getActualWeather().getTemperature());
        bigCentralStringWeather.setText(actualCity.getActualWeather().getDescription());

        // Sizes the circles once, after layout, when the container height is known, and then
        // removes itself so later layouts do not resize them.
        circleIndicatorsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = mainCircleWindSpeed.getLayoutParams();
                        // The side is the smaller of the screen width over 3.5 and the container
                        // height; for example, 780 px width and a 250 px container give min(222,
                        // 250) = 222 px. One LayoutParams object is shared by all three circles.
                        layoutParams.width = (int) Math.min(mScreenWidth / 3.5,
                                circleIndicatorsContainer.getHeight());
                        layoutParams.height = (int) Math.min(mScreenWidth / 3.5,
                                circleIndicatorsContainer.getHeight());
                        mainCircleWindSpeed.setLayoutParams(layoutParams);
                        mainCircleHumidity.setLayoutParams(layoutParams);
                        mainCircleRainProbability.setLayoutParams(layoutParams);
                        circleIndicatorsContainer.getViewTreeObserver().
                                removeOnGlobalLayoutListener(this);
                    }
                });


        // TODO this can be improved creating a new WeatherTextView Layout grouping the fields
        // set icon
        ((ImageView)mainCircleRainProbability.findViewById(R.id.main_window_info_icon)).setImageResource(R.drawable.rain);
        // setChance of rain
        WeatherTextView mainRainProbText = (WeatherTextView) mainCircleRainProbability.findViewById(R.id.main_window_info_text);
        // The stored rainfall probability is formatted and given a "%" suffix; humidity already
        // carries its "%" from the save step.
        mainRainProbText.setText(Helper.formatChanceOfRainWithoutUnit(actualCity.getActualWeather().getRainfall())
                .concat("%"));
        // set icon
        ((ImageView)mainCircleHumidity.findViewById(R.id.main_window_info_icon)).setImageResource(R.drawable.humidity);
        // set humidity
        WeatherTextView mainCircleHumidityText = (WeatherTextView) mainCircleHumidity.findViewById(R.id.main_window_info_text);
        mainCircleHumidityText.setText(actualCity.getActualWeather().getHumidity());
        // perceived
        tempPerceivedValue.setText(actualCity.getActualWeather().getTempPercieved());
        // set icon
        ImageView mainCircleWindIcon = (ImageView) mainCircleWindSpeed.findViewById(R.id.main_window_info_icon);
        mainCircleWindIcon.setImageDrawable(getWindDrawable());
        // set windstring
        WeatherTextView mainCircleWindText = (WeatherTextView) mainCircleWindSpeed.findViewById(R.id.main_window_info_text);
        String wind = actualCity.getActualWeather().getWind();
        SpannableString spannable = new SpannableString(wind);
        // The part of the wind string from the first space onward, i.e. the unit, is drawn at 75%
        // size. For example, in "12 km/h" only " km/h" is shrunk. A string without a space, such as
        // the hyphen text, is drawn as it is.
        int start = wind.indexOf(" ");
        if (start != -1) {
            spannable.setSpan( new RelativeSizeSpan(0.75f), start, wind.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        mainCircleWindText.setText(spannable);

        // min/max prevision
        minMaxTempValue.setText(formatMinMaxText());
        // uv value
        uvValue.setText(Helper.formatUvRayScale(actualCity.getActualWeather().getUvIndex()));
        // pressure
        pressureValue.setText(actualCity.getActualWeather().getPressure());
        setLastUpdateValue(lastUpdateValue);
        setLastUpdateValue(placeholderLastUpdateValue);
    }

    /**
     * A single warning opens its dialog straight away; with more than one, a popup menu lets the
     * user pick.
     */
    private void setupWarningDialogs() {
        if (warningButton.getVisibility() == View.VISIBLE){
            warningButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actualCity.getActualWeather().getWarnings().size() > 1){
                        showPopMenuAndWarningDialogs(v);
                    } else {
                        WarningDialog warningDialog = createWarningDialog(getContext(),
                                getCorrectWarningTextBasedOnLanguage(actualCity.getActualWeather().getWarnings().get(0)),
                                actualCity.getActualWeather().getWarnings().get(0).getTitle());
                        warningDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Each menu item uses the warning id as its item id and the list position as its order, so the
     * menu follows the server order.
     */
    private void showPopMenuAndWarningDialogs(View v) {
        int i = 0;
        PopupMenu popupMenu = new PopupMenu(getContext(),v);
        for (Warning warning : actualCity.getActualWeather().getWarnings() ){
            popupMenu.getMenu().add(Menu.FIRST, warning.getId().intValue(), i, warning.getTitle());
            i++;
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The click is matched back to a warning by id; every warning with that id opens
                // its own dialog, and the item counts as handled either way.
                int i = 0;
                for (Warning warning : actualCity.getActualWeather().getWarnings()){
                    if (warning.getId().intValue() == item.getItemId()){
                        WarningDialog warningDialog = createWarningDialog(getContext(),
                                getCorrectWarningTextBasedOnLanguage(actualCity.getActualWeather().getWarnings().get(i)),
                                actualCity.getActualWeather().getWarnings().get(i).getTitle());
                        warningDialog.show();
                    }
                    i++;
                }
                return true;
            }
        });
        popupMenu.setGravity(Gravity.TOP | Gravity.END);
        popupMenu.show();
    }

    private WarningDialog createWarningDialog(Context context, String warningString, String title){
        return new WarningDialog(context, warningString, title);
    }

    /**
     * Builds the dialog text as a timing sentence followed by a message. A single message is used
     * whatever its language. With several, the first message in list order whose language is the
     * device language or English wins, and the first message is the fallback.
     */
    private String getCorrectWarningTextBasedOnLanguage(Warning warning){

        String timeMessageForWarning;
        DateTime initTime =new DateTime(warning.getInitTime());
        DateTime expiredTime = new DateTime(warning.getExpireTime());
        DateTime now = new DateTime();

        // A warning that starts in the future gets a sentence with both the time until start and
        // the time until expiry; a started one gets only the time until expiry.
        if (initTime.isAfter(now)) {
            // future warning
            timeMessageForWarning = formatInitAndExpireWarningTimeMessage(initTime, expiredTime, now);
        } else {

            timeMessageForWarning = formatExpireTimeMessage(expiredTime, now);
        }

        if (warning.getMessageRealmList().isEmpty()) {
            timeMessageForWarning += "";
        } else {
            if (warning.getMessageRealmList().size()==1) {
                timeMessageForWarning += warning.getMessageRealmList().get(0).getText();
            } else {
                // For example, with messages ordered English then Italian on an Italian device,
                // the English text is returned because it comes first.
                for (WarningMessage warningMessage : warning.getMessageRealmList()) {
                    if (warningMessage.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                        return timeMessageForWarning + warningMessage.getText();
                    } else if (warningMessage.getLanguage().equalsIgnoreCase("en")) {
                        return timeMessageForWarning + warningMessage.getText();
                    }
                }
                // no message in the device or English language: use the first one
                timeMessageForWarning += warning.getMessageRealmList().get(0).getText();
            }
        }
        return timeMessageForWarning;
    }

    /**
     * Joda's Interval needs an end no earlier than its start, so an expiry already in the past
     * counts as now and reads as 0 days and 0 hours. Only the days and hours fields are shown. For
     * example, 30 hours left reads as 1 day and 6 hours.
     */
    private String formatExpireTimeMessage(DateTime expiredTime, DateTime now) {
        Period periodTillExpiry = new Interval(now, expiredTime.isBefore(now) ? now : expiredTime).toPeriod();
        return getString(R.string.warning_short_multiday_warning, periodTillExpiry.getDays(), periodTillExpiry.getHours(), getString(R.string.warning_dialog_expires_prefix));
    }

    /**
     * Both periods start at now and are shown as their days and hours fields, with the start and
     * expiry prefixes filled in as the last two arguments.
     */
    private String formatInitAndExpireWarningTimeMessage(DateTime initTime, DateTime expiredTime, DateTime now) {
        Period periodTillExpiry = new Interval(now, expiredTime).toPeriod();
        Period periodTillInit = new Interval(now, initTime).toPeriod();

        return getString(R.string.warning_long_multiday_warning, periodTillInit.getDays(),
                periodTillInit.getHours(), periodTillExpiry.getDays(), periodTillExpiry.getHours(),
                getString(R.string.warning_dialog_starts_prefix), getString(R.string.warning_dialog_expires_prefix)
                );
    }

    /**
     * A custom photo theme takes priority over the weather background. Otherwise the path comes
     * from RealmManager for the current weather code, URL and timestamps, and any exception leaves
     * the current image in place.
     */
    public void loadBackground() {
        if (SharedPreferencesManager.isCustomThemeEnabled()) {
            Glide.with(this).load(SharedPreferencesManager.getPathForPhotoTheme()).asBitmap().into(mainContainerBackground);
        } else {
            try {
                String backgroundPath = RealmManager.getWeatherBackground(
                        actualCity.getActualWeather().getWeatherCode(),
                        actualCity.getActualWeather().getWeatherBackgroundUrl(),
                        actualCity.getActualWeather().getWeatherBackgroundTimestamps());
                // A null path leaves the image unchanged; onNewBackgroundAvailable calls this
                // method again when a matching background arrives.
                if (backgroundPath != null) {
                    mainContainerBackground.setImageBitmap(decodeBackgroundBitmap(backgroundPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First reads only the image bounds, then decodes with a power-of-two sample size, so a large
     * background is not loaded at full size.
     */
    private Bitmap decodeBackgroundBitmap(String backgroundPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(backgroundPath, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // For example, a 3840 × 4320 image on a 1080 × 1920 screen has halves 1920 × 2160. Size 1
        // passes both checks and doubles to 2, then 1080 is not above 1920, so it decodes at 1920
        // × 2160.
        if (height > DisplayManager.getHeight(this.getContext()) || width > DisplayManager.getWidth(this.getContext())) {

            // Half dimensions of the image
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > DisplayManager.getHeight(this.getContext())
                    && (halfWidth / inSampleSize) > DisplayManager.getWidth(this.getContext())) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        // Clearing the bounds-only flag makes the second decode return pixels instead of only
        // sizes.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(backgroundPath, options);
    }

    /**
     * Reads a drawable id through reflection, taking the weather code as the name of a field in
     * R.drawable. A null code, or a code that names no field, gives 0.
     */
    private int getCorrectWeatherIconFromResources() {
        int resId = 0;

        if (actualCity.getActualWeather().getWeatherCode() != null) {
            try {
                Class<R.drawable> res = R.drawable.class;
                String weatherCode = actualCity.getActualWeather().getWeatherCode();
                Field field = res.getField(weatherCode);
                resId = field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    /**
     * Lowercases the direction code, maps it through Helper to a drawable name and loads it. A
     * missing resource makes getIdentifier return 0, getDrawable throws, and the method returns
     * null, which leaves the wind icon empty.
     */
    private Drawable getWindDrawable() {
        Drawable drawable = null;
        if (actualCity.getActualWeather().getWindDirCode() != null) {
            String windDirectionNotTranslated = actualCity.getActualWeather().getWindDirCode().toLowerCase();
            String suffixIdentifier = Helper.translateWindDirection(windDirectionNotTranslated);
            int identifier = RealMeteoApplication.getAppContext().getResources().getIdentifier(suffixIdentifier,
                    "drawable", RealMeteoApplication.getAppContext().getPackageName());
            try {
                drawable = RealMeteoApplication.getAppContext().getResources().getDrawable(identifier);
            } catch (Exception e) {
                // no drawable for this wind direction
            }
        }
        return drawable;
    }

    /**
     * Joins the stored minimum and maximum strings with a slash, for example "-" and "-" give
     * "-/-".
     */
    private String formatMinMaxText() {
        return String.format("%s/%s", actualCity.getActualWeather().getMinTemp(), actualCity.getActualWeather().getMaxTemp());
    }

    /**
     * Makes the toolbar the support action bar with a menu icon that opens the start drawer, and
     * hides the default title.
     */
    public void setupToolbar(Toolbar toolbar) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        toolbar.setNavigationIcon(R.drawable.menu);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.START);
            }
        });

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }


        // Sharing starts only when storage permission is fully granted; otherwise it asks for read
        // and write access and continues in onRequestPermissionsResult.
        toolbarShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (PermissionManager.isExternalStoragePermissionFullyGranted()) {
                        takeScreenAndShare();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE
                        );
                    }
            }
        });
    }

    /**
     * Only the first result is checked; the simulated click runs the full permission check again,
     * so the screenshot is taken only once both permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==PERMISSION_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toolbarShareButton.performClick();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hides the toolbar, ad and page indicator and shows the share banner, so the capture taken
     * after the next layout pass shows the banner and not those views.
     */
    private void takeScreenAndShare() {
        toolbar.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        sharingTopBanner.setVisibility(View.VISIBLE);
        circlePageIndicator.setVisibility(View.GONE);
        // The picture is taken on the main thread once the page is laid out without those views;
        // only the file is saved in the background.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                saveAndShare(takeScreenShot());
            }
        });
    }

    /**
     * Saves the bitmap off the main thread, then restores the toolbar, banner and indicator on the
     * main thread and opens the share chooser.
     */
    private void saveAndShare(final Bitmap screenShot) {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                mScreenUri = Helper.saveScreenShotBitmap(screenShot);
                // The save method reports failure with a marker string; it becomes an empty path,
                // which shareScreen turns into an error toast.
                if (mScreenUri.equalsIgnoreCase("ERROR_SAVING")) {
                    mScreenUri = "";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                toolbar.setVisibility(View.VISIBLE);
                sharingTopBanner.setVisibility(View.GONE);
                circlePageIndicator.setVisibility(View.VISIBLE);
                shareScreen();
            }
        }.execute();

    }

    /**
     * Sends the share text, and the screenshot as a file URI when the save succeeded; the chooser
     * is started for a result so onActivityResult can log the share.
     */
    private void shareScreen() {

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_intent_string));

        if (!"".equalsIgnoreCase(mScreenUri)) {
            Uri uri = Uri.parse("file://" + mScreenUri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_intent_title)), SHARE_INTENT_REQUEST_CODE);
        } else {
            Toast.makeText(getContext(), R.string.share_intent_error_main, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captures mainView's drawing cache into a new bitmap, on the main thread that owns the cache.
     */
    private Bitmap takeScreenShot() {
        // The drawing cache is copied into a new bitmap at the same size before the cache is
        // turned off, because turning it off can free the cached bitmap.
        View view = mainView;
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), view.getDrawingCache().getWidth(),
                view.getDrawingCache().getHeight(), false);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public InteractiveScrollView getMainScrollview() {
        return mainScrollview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event is logged for any result code, including a cancelled chooser.
        if (requestCode == SHARE_INTENT_REQUEST_CODE) {
            FlurryAgent.logEvent(getString(R.string.flurry_event_share_action));
        }
    }

    public CustomViewPager getMainTableViewPager() {
        return mainTableViewPager;
    }

    /**
     * Delivered on the main thread while resumed; a background is reloaded only when its original
     * URL matches the one from the latest response, ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBackgroundAvailable(NewBackgroundAvailableEvent event) {
        if (this.jsonBackgroundUrl!=null && this.jsonBackgroundUrl.equalsIgnoreCase(event.originalUrl))
                loadBackground();
    }

    /**
     * Implemented by the host activity; onResume and onCreate cast the activity to this type, and
     * setupMainValuesInUi calls it for the current-location page with true when warnings exist.
     */
    public interface WarningCurrentLocationListener {
        void onWarningCurrentLocation(boolean hasWarnings);
    }
}
