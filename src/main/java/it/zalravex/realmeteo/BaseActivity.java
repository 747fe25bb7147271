/*
 * Hosts the main weather screen: a full-screen pager with one page per stored city, a left drawer
 * for navigation and cities, and a right drawer for themes. onCreate builds both menus, the pager
 * and its indicator, and starts backend calls for city warnings, theme configuration and, after an
 * app update or an unsuccessful earlier send, the city list. Page changes are applied only once a
 * swipe settles, and then go to analytics, the left menu and the pager adapter. onResume and
 * onPause restart the location service in normal or battery-saving mode. EventBus subscribers,
 * registered from onStart to onStop, drive theme changes, page jumps and menu rebuilds.
 */
package it.zalravex.realmeteo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.events.ChangedThemeEvent;
import it.zalravex.realmeteo.datamodel.events.CustomThemeEvent;
import it.zalravex.realmeteo.datamodel.events.RefreshUiEvent;
import it.zalravex.realmeteo.datamodel.events.SetCurrentViewPagerItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuActionItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuAppLinkItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuCityItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuDropDownItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuItemImpl;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuSubheaderItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuSubheaderTitle;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeItemPersonal;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeSettingsItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.PersonalBackgroundMenuItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.datamodel.network.PreferredCity;
import it.zalravex.realmeteo.datamodel.network.ThemeArrayDataModel;
import it.zalravex.realmeteo.location.LocationService;
import it.zalravex.realmeteo.network.ConnectionManager;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.AppFoldersManager;
import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.MainFragmentAdapter;
import it.zalravex.realmeteo.ui.adapter.NavMenuRecyclerAdapter;
import it.zalravex.realmeteo.ui.adapter.ThemeRightMenuAdapter;
import it.zalravex.realmeteo.ui.fragments.BaseWeatherFragment;
import it.zalravex.realmeteo.ui.views.CirclePageIndicator;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.utils.Constants;
import it.zalravex.realmeteo.utils.Helper;
import it.zalravex.realmeteo.utils.PermissionManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseActivity extends AppCompatActivity implements BaseWeatherFragment.WarningCurrentLocationListener {

    static final String LAST_SELECTED_THEME = "lastSelectedTheme";
    static final String LAST_SELECTED_PAGE = "lastSelectedPage";
    static final String PHOTO_THEME_FILE_PATH = "photoThemeFilePath";
    /**
     * Milliseconds that paging stays disabled after each page selection; see setScrollAntiSpam.
     */
    public static final int VIEWPAGER_SWIPE_DELAY_MILLIS = 200;
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Extra key passed to LocationService: false while the activity is in the foreground
     * (onResume), true once it pauses (onPause).
     */
    private static final String BATTERY_SAVING_LOCATION_KEY = "batterySaving";
    public DrawerLayout drawerLayout;
    /**
     * Created only by setupGcm. onResume registers it and onPause unregisters it only when it is
     * non-null, so no registration listener is active before setupGcm has run.
     */
    private BroadcastReceiver gcmRegistrationBroadcastReceiver;
    /**
     * Set by setupNetworkBroadcastReceiver. onDestroy unregisters it inside a try and only logs
     * any exception from doing so.
     */
    private BroadcastReceiver networkStateReceiver;
    private PublisherInterstitialAd interstitialAd;
    private CirclePageIndicator defaultIndicator;
    private RecyclerView recyclerNavMenu;
    /**
     * Package-private rather than private so the generated binder can assign it during
     * ButterKnife.bind.
     */
    @Bind(R.id.nav_view_custom_recycler_right)
    RecyclerView recyclerRightMenu;
    public CustomViewPager viewPager;
    private ThemeRightMenuAdapter mThemeRightMenuAdapter;
    /**
     * Theme index taken from the last CustomThemeEvent that started a camera or gallery pick.
     */
    private int themeIndexForPersonal;
    @Bind(R.id.adView_banner)
    PublisherAdView mAdView;
    private MainFragmentAdapter viewPagerAdapter;
    private NavMenuRecyclerAdapter menuRecyclerAdapter;
    /**
     * File the camera app is asked to write into. It is saved in onSaveInstanceState so it
     * survives recreation while the camera is open, and onActivityResult reads it back.
     */
    private String photoThemeFilePath;
    /**
     * Intent of the last LocationService start, kept so the next onResume or onPause can stop that
     * service before starting it again with the other battery-saving flag.
     */
    private Intent locationServiceIntent;
    /**
     * Local receiver for the "DeviceRegistrationComplete" broadcast. It creates the GCM receiver
     * once device registration finishes, which covers launches where onCreate found no positive
     * registration id.
     */
    private BroadcastReceiver deviceRegistrationMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setupGcm();
        }
    };
    /**
     * Called on every pager scroll-state change. It must be set through
     * setOnPageScrollStateChangedListener before the pager first scrolls, because the pager
     * listener calls it without a null check.
     */
    private OnPageScrollStateChangedListener onPageScrollStateChangedListener;
    /**
     * Page that the pager last settled on. It is written by pageSelected and by state restore, and
     * saved across recreation.
     */
    private int lastSelectedPage;

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so the onResume that follows reads the notification or widget
        // extras of this launch instead of the previous one.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title is dropped and
        // the window made full screen ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Assigns recyclerRightMenu and mAdView through the generated binder. It has to run after
        // setContentView so that their ids can be found.
        ButterKnife.bind(this);

        int regId = SharedPreferencesManager.getCurrentRegId();
        // A registration id above zero counts as an existing registration, so the GCM receiver is
        // created right away. Otherwise creation waits for the "DeviceRegistrationComplete"
        // broadcast.
        if (regId > 0) {
            setupGcm();
        }
        //Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceRegistrationMessageReceiver,
                new IntentFilter("DeviceRegistrationComplete"));
        DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawers start locked closed. The listener below unlocks them while one is open and locks
        // them again when it closes.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        recyclerNavMenu = (RecyclerView) findViewById(R.id.nav_view_custom_recycler);
        LinearLayoutManager navLinearLayoutManager = new LinearLayoutManager(this);
        recyclerNavMenu.setLayoutManager(navLinearLayoutManager);


        // The city list is sent again after an app update, or whenever the last send did not
        // succeed; shouldSendCitiesListToBackend records the outcome.
        if (SharedPreferencesManager.isAnUpdate() || !SharedPreferencesManager.updateWasSuccessfull()) {
            shouldSendCitiesListToBackend();
        }

        // The request is asynchronous, and its callback uses menuRecyclerAdapter, which is
        // assigned just below.
        getCitiesWithWarning();

        menuRecyclerAdapter = new NavMenuRecyclerAdapter(this, generateStartingMenuItemList());


        // The left menu's content changes with the stored cities and on every rebuild, so its size
        // is not declared fixed, unlike the right menu.
        recyclerNavMenu.setHasFixedSize(false);

        recyclerNavMenu.setAdapter(menuRecyclerAdapter);


        //Setting UP right menu
        recyclerRightMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerRightMenu.setHasFixedSize(true);
        mThemeRightMenuAdapter = new ThemeRightMenuAdapter(this);
        recyclerRightMenu.setAdapter(mThemeRightMenuAdapter);
        // Shows any locally stored themes at once, and may also fetch fresh ones from the backend.
        loadRightThemeMenu(savedInstanceState);


        viewPager = (CustomViewPager) findViewById(R.id.main_pager_content);
        // Page order follows the order of cities returned by RealmManager.getDbCities.
        ArrayList<String> locationsId = initializeCitiesId();

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            // Page chosen by the latest onPageSelected, held until scrolling settles; -1 means
            // nothing is pending.
            private int pendingPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection during a swipe overwrites the pending page, so only the final
                // page of a fling reaches pageSelected. Paging is also disabled for
                // VIEWPAGER_SWIPE_DELAY_MILLIS.
                pendingPosition = position;
                setScrollAntiSpam();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onPageScrollStateChangedListener.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Applies the pending page only once the pager is idle, then clears it so
                        // a later idle state with no new selection does nothing.
                        if (pendingPosition >= 0) {
                            pageSelected(pendingPosition);
                            pendingPosition = -1;
                        }
                        break;
                }
            }

        };

        viewPagerAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.setLocationsId(locationsId);
        defaultIndicator = (CirclePageIndicator) findViewById(R.id.main_pager_circle_indicator);
        defaultIndicator.setViewPager(viewPager);
        // Keeps up to nine pages on each side of the visible one alive, so their fragments are not
        // destroyed while swiping through the cities.
        viewPager.setOffscreenPageLimit(9);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        if (savedInstanceState != null) {
            lastSelectedPage = savedInstanceState.getInt(LAST_SELECTED_PAGE);
            photoThemeFilePath = savedInstanceState.getString(PHOTO_THEME_FILE_PATH);
            viewPager.setCurrentItem(lastSelectedPage, false);
            // Paging directly with smooth scroll off does not pass through pageSelected, so the
            // adapter is told here. lastSelectedPage is set here and by pageSelected after a swipe
            // settles.
            viewPagerAdapter.pageSelected(lastSelectedPage);
        } else {
            // A fresh start always opens on page 0.
            viewPager.setCurrentItem(0, false);
            viewPagerAdapter.pageSelected(0);
        }


        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Without a gravity argument the lock mode applies to both drawers, so while
                // either drawer is open both are swipeable. Closing one locks them again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                switch (drawerView.getId()) {
                    case R.id.nav_view_custom_recycler:
                        FlurryAgent.logEvent(getString(R.string.flurry_event_left_menu_open));
                        break;
                    case R.id.nav_view_custom_recycler_right:
                        FlurryAgent.logEvent(getString(R.string.flurry_event_right_menu_open));
                        break;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                switch (drawerView.getId()) {
                    case R.id.nav_view_custom_recycler:
                        FlurryAgent.logEvent(getString(R.string.flurry_event_left_menu_close));
                        break;
                    case R.id.nav_view_custom_recycler_right:
                        FlurryAgent.logEvent(getString(R.string.flurry_event_right_menu_close));
                        break;
                }

            }


        });

    }

    /**
     * Asks the backend which preferred cities have warnings for this registration id and passes a
     * non-empty result to the left menu adapter. A failure or an empty list leaves the menu's
     * warning state as it was.
     */
    private void getCitiesWithWarning() {

        RestManager.getRestManager().getConfigurationApi().
                getWarningForCities(SharedPreferencesManager.getCurrentRegId(), new retrofit.Callback<List<PreferredCity>>() {
                    @Override
                    public void success(List<PreferredCity> preferredCities, Response response) {
                        if(!preferredCities.isEmpty()){
                            menuRecyclerAdapter.setWarningForCities(preferredCities);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Builds one PreferredCity per stored city, taking the station id from its current weather and
     * splitting the long name for country and area, then posts the list. The outcome goes to
     * updateWasSuccessfull, which onCreate checks on the next launch.
     */
    private void shouldSendCitiesListToBackend() {
        List<PreferredCity> listOfPreferredCities = new ArrayList<>();
        List<City> citiesFromDb = RealmManager.getDbCities();
        for (City city : citiesFromDb) {
            PreferredCity preferredCity = new PreferredCity();
            preferredCity.setCountry(city.getCountryCode());
            preferredCity.setStationId(city.getActualWeather().getStationId());
            preferredCity.setLatitude(Double.valueOf(city.getLatitude()));
            preferredCity.setLongitude(Double.valueOf(city.getLongitude()));
            preferredCity.setTimezone(city.getTimezone());
            preferredCity.setLocationName(city.getShortCityName());
            preferredCity.setCountryName(getCountryNameFrom(city.getLongCityName()));
            preferredCity.setAdministrativeArea(getAdministrativeArea(city.getLongCityName()));
            listOfPreferredCities.add(preferredCity);
        }

        RestManager.getRestManager().getConfigurationApi().addListOfPreferredCities(SharedPreferencesManager.getCurrentRegId(),
                listOfPreferredCities, new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response jsonObject, Response response) {
                        // HTTP 206 counts as an incomplete send and marks the update unsuccessful,
                        // so onCreate sends the list again next time. Any other success status
                        // marks it done.
                        if (response.getStatus() != 206)
                            SharedPreferencesManager.setUpdateWasSuccessfull(true);
                        else
                            SharedPreferencesManager.setUpdateWasSuccessfull(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        SharedPreferencesManager.setUpdateWasSuccessfull(false);
                    }
                });
    }

    /**
     * Splits the long name on commas. With two parts, as in "A, B", the country is " B" with its
     * leading space kept, because split does not trim. With three or more parts, as in "A, B, C",
     * it is the third part, " C".
     */
    private String getCountryNameFrom(String longCityName) {
        String[] splitResult = longCityName.split(String.valueOf(','));
        if (splitResult.length == 2)
            return splitResult[1];
        else
            return splitResult[2];
    }

    /**
     * Pairs with getCountryNameFrom. A two-part name has no area and yields "-"; otherwise the
     * area is the second comma-separated part, for example " B" for "A, B, C".
     */
    private String getAdministrativeArea(String longCityName) {
        String[] splitResult = longCityName.split(String.valueOf(','));
        if (splitResult.length == 2)
            return "-";
        else
            return splitResult[1];
    }

    /**
     * Fills the right menu from the locally stored theme list first. When the refresh interval has
     * passed, it then requests the theme configuration for this platform and the device language.
     * On success it stores the list, records the time and rebuilds the menu from storage.
     */
    private void loadRightThemeMenu(Bundle savedInstanceState) {
        if (RealmManager.retrieveLocalMenuThemeMirrorList() != null) {
            ArrayList<NavigationMenuItem> menuThemeList = generateThemeMenuFromDb();
            mThemeRightMenuAdapter.addMenuItems(menuThemeList);
        }
        // Without braces, this if guards only the single request statement that follows.
        if(themesNeedRefresh())
        RestManager.getRestManager().getConfigurationApi().getConfiguration("Android",
                "3.3",
                Locale.getDefault().getLanguage(),
                new retrofit.Callback<ThemeArrayDataModel>() {
                    @Override
                    public void success(ThemeArrayDataModel passedThemeArray, Response response) {
                        RealmManager.setLocalMenuThemeMirrorList(passedThemeArray);
                        // The refresh time is recorded only when the request succeeds.
                        SharedPreferencesManager.setLastTimeOfThemeMenuRefresh(System.currentTimeMillis());
                        mThemeRightMenuAdapter.addMenuItems(generateThemeMenuFromDb());
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    private boolean themesNeedRefresh() {
        // True once more than Helper's minimum interval has passed since the stored refresh time.
        // For example, with a one-hour interval and a last refresh two hours ago, it returns true.
        return (System.currentTimeMillis() - SharedPreferencesManager.getLastTimeOfThemeRefresh() > Helper.getMinimumTimeIntervallToRefreshThemeMenu());

    }

    @NonNull
    private ArrayList<NavigationMenuItem> generateThemeMenuFromDb() {
        // Builds the right menu from scratch: a title, the stored themes, the personal theme entry
        // with its enabled flag, a second title, the camera and gallery entries, and a reset
        // entry. The enabled state and reset color are read from preferences at call time.
        ArrayList<NavigationMenuItem> menuThemeList = new ArrayList<NavigationMenuItem>();
        //First Sub-title
        menuThemeList.add(new NavigationMenuSubheaderTitle(new NavigationMenuItemImpl(0, getString(R.string.theme_menu_first_title))));

        List<NavigationMenuItem> storedThemes = RealmManager.retrieveLocalMenuThemeMirrorList();
        if (storedThemes != null) {
            menuThemeList.addAll(storedThemes);
        }

        //Setting personal
        menuThemeList.add(new NavigationThemeItemPersonal(new NavigationMenuItemImpl(0, getString(R.string.theme_menu_personal_theme)), Constants.DEFAULT_THEME_ID_FOR_PERSONAL, SharedPreferencesManager.isCustomThemeEnabled()));
        //Second Sub-title
        menuThemeList.add(new NavigationMenuSubheaderTitle(new NavigationMenuItemImpl(0, getString(R.string.theme_menu_personal_title))));
        menuThemeList.add(new PersonalBackgroundMenuItem(new NavigationMenuItemImpl(R.drawable.theme_photo, getString(R.string.theme_menu_take_picture)), getResources().getColor(R.color.textColorPrimary)));
        menuThemeList.add(new PersonalBackgroundMenuItem(new NavigationMenuItemImpl(R.drawable.theme_gallery, getString(R.string.theme_menu_take_from_gallery)), getResources().getColor(R.color.textColorPrimary)));
        //Setting reset
        NavigationMenuSubheaderItem navigationSubHeaderItem = new NavigationMenuSubheaderItem(new NavigationMenuItemImpl(R.drawable.theme_restore, getString(R.string.theme_menu_reset)));
        // The reset entry uses the primary text color only while a custom theme is enabled, and
        // the restore color otherwise.
        navigationSubHeaderItem.setTextColor(SharedPreferencesManager.isCustomThemeEnabled() ? getResources().getColor(R.color.textColorPrimary) : getResources().getColor(R.color.theme_settings_restore_color));
        menuThemeList.add(new NavigationThemeSettingsItem(navigationSubHeaderItem, SharedPreferencesManager.isCustomThemeEnabled()));
        return menuThemeList;
    }


    public void setOnPageScrollStateChangedListener(OnPageScrollStateChangedListener onPageScrollStateChangedListener) {
        this.onPageScrollStateChangedListener = onPageScrollStateChangedListener;
    }

    private void setupADV() {
        // Keeps the banner hidden until an ad has loaded, then shows it from the listener.
        mAdView.setVisibility(View.INVISIBLE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity reopens on the same page and still knows where the camera
        // is writing its photo.
        outState.putInt(LAST_SELECTED_PAGE, lastSelectedPage);
        outState.putString(PHOTO_THEME_FILE_PATH, photoThemeFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {


        // Persists the theme currently selected in the right menu before the adapter goes away.
        SharedPreferencesManager.setSelectedThemeId(mThemeRightMenuAdapter.getLastSelectedItemId());
        // The static reference would otherwise keep this activity's adapter and fragment manager
        // reachable after it is gone.
        if (MainFragmentAdapter.instance == viewPagerAdapter) {
            MainFragmentAdapter.instance = null;
        }

        try {
            // Unregistering a receiver that was never registered throws, so failures here are only
            // logged.
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        if (deviceRegistrationMessageReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceRegistrationMessageReceiver);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so the subscribers below run only while the activity
        // is visible. A sticky RefreshUiEvent posted in the meantime is delivered on the next
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Restarts the location service with battery saving off. The previous start, normally the
        // battery-saving one from onPause, is stopped first.
        if (locationServiceIntent != null) {
            this.stopService(locationServiceIntent);
        }
        locationServiceIntent = new Intent(this, LocationService.class);
        locationServiceIntent.putExtra(BATTERY_SAVING_LOCATION_KEY, false);
        this.startService(locationServiceIntent);
        // Refreshes every page at most once per MAX_REFRESH_RATE_MILLISECONDS. The new timestamp
        // is stored before the refresh is triggered.
        if (!isRefreshTooSoon()) {
            SharedPreferencesManager.setLastTimeOfLocationrefresh(System.currentTimeMillis());
            if (MainFragmentAdapter.instance != null)
                MainFragmentAdapter.instance.refreshEverything();
        }


        if (gcmRegistrationBroadcastReceiver != null) {
            // Registered only when setupGcm has created the receiver; onPause applies the same
            // check when unregistering.
            LocalBroadcastManager.getInstance(this).registerReceiver(gcmRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
        }

        mAdView.resume();

        Helper.updateWearableData(RealMeteoApplication.getAppContext());

        // Notification extras are handled before widget extras, so if an intent carried both, the
        // widget's page is set last and wins.
        loadWeatherIfComingFromNotification();

        loadWeatherIfComingFromWidget();

        // Replaces the intent with a plain one so its notification and widget extras are not
        // applied again on the next onResume.
        setIntent(new Intent(this, BaseActivity.class));

    }

    @Override
    protected void onPause() {

        if (gcmRegistrationBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmRegistrationBroadcastReceiver);

        // While the activity is paused, the location service keeps running, restarted here in
        // battery-saving mode.
        if (locationServiceIntent != null) {
            stopService(locationServiceIntent);
        }
        locationServiceIntent = new Intent(this, LocationService.class);
        locationServiceIntent.putExtra(BATTERY_SAVING_LOCATION_KEY, true);
        this.startService(locationServiceIntent);

        mAdView.pause();
        Helper.disconnectGooglePlayClient();
        super.onPause();
    }

    private void pageSelected(int position) {
        // Runs once per settled page: logs it, tells the left menu and the pager adapter, and
        // records it as lastSelectedPage.
        sendFlurryEvent(position);
        menuRecyclerAdapter.notifyViewpagerPageSelected(position);
        viewPagerAdapter.pageSelected(position);
        lastSelectedPage = position;
    }

    private void sendFlurryEvent(int position) {
        // Logs the city name and country code of the page's city, plus a flag for the
        // current-location page. Any exception, for instance from a city missing in the database,
        // is printed and the event is skipped.
        try {

            Map<String, String> flurryParams = new HashMap<String, String>();

            String cityId = viewPagerAdapter.getIdForPosition(position);
            String city = RealmManager.getCityFromId(cityId).getShortCityName();
            String country = RealmManager.getCityFromId(cityId).getCountryCode();

            flurryParams.put(getString(R.string.flurry_event_parameter_location_name), city);
            flurryParams.put(getString(R.string.flurry_event_parameter_country_name), country);

            // The current-location page uses this fixed id in place of a stored city id.
            if (cityId.equals("CurrentLocationPrimaryKey"))
                flurryParams.put(getString(R.string.flurry_event_parameter_current_location), getString(R.string.flurry_event_parameter_status_yes));

            FlurryAgent.logEvent(getString(R.string.flurry_event_meteo_homepage), flurryParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScrollAntiSpam() {
        // Disables paging and re-enables it VIEWPAGER_SWIPE_DELAY_MILLIS later on the main thread.
        // Rapid swipes can therefore change pages at most once per 200 ms.
        viewPager.setPagingEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setPagingEnabled(true);
            }
        }, VIEWPAGER_SWIPE_DELAY_MILLIS);
    }

    private void setupAdView(PublisherAdRequest adRequest) {
        // Hides the banner and starts loading the given request; setupADV's listener makes it
        // visible once an ad arrives.
        mAdView.setVisibility(View.INVISIBLE);
        mAdView.loadAd(adRequest);
    }

    private void setupGcm() {

        // Only creates the receiver that logs whether the GCM token was sent. Registration happens
        // in onResume, so a receiver created after onResume, from the "DeviceRegistrationComplete"
        // broadcast, is first registered on the next resume.
        gcmRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean sentToken = SharedPreferencesManager.isGcmTokenSent();
                if (sentToken) {
                    Log.d(TAG, getString(R.string.gcm_send_message));
                } else {
                    Log.d(TAG, getString(R.string.token_error_message));
                }
            }
        };
    }

    private void setupNetworkBroadcastReceiver() {

        // Redraws all pages when a connectivity broadcast reports a connection and
        // ConnectionManager agrees. The first broadcast is ignored, because registering for this
        // sticky broadcast delivers the current state at once.
        networkStateReceiver = new BroadcastReceiver() {
            boolean firstExec = true;

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getExtras() != null) {
                    boolean noConnection = intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);

                    if (!noConnection && ConnectionManager.isConnected()) {
                        if (!firstExec) {
                            if (MainFragmentAdapter.instance != null)
                                MainFragmentAdapter.instance.notifyDataSetChanged();
                        }
                    }
                }
                // Cleared after the first broadcast, whatever that broadcast carried.
                firstExec = false;
            }


        };
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStateReceiver, intentFilter);
    }

    private void setupIntertistialAds() {
        // Creates an interstitial that shows itself as soon as an ad finishes loading, then
        // requests the first ad.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private ArrayList<String> initializeCitiesId() {
        // Collects the id of each stored city in database order. The list is built as an
        // ArrayList, which the cast on return relies on.
        List<City> cityList = RealmManager.getDbCities();
        List<String> locationsId = new ArrayList<>(cityList.size());
        for (int i = 0; i < cityList.size(); i++) {
            locationsId.add(cityList.get(i).getCityId());
        }
        return (ArrayList<String>) locationsId;
    }

    private List<NavigationMenuItem> generateStartingMenuItemList() {
        // Builds the left menu from top to bottom: the add and edit actions, the current-location
        // entry when enabled, the stored cities, the tools section and the app-links section. It
        // runs at start and after each RefreshUiEvent to replace the whole list.
        LinkedList<NavigationMenuItem> recyclerList = new LinkedList<>();
        recyclerList.add(new NavigationMenuActionItem(new NavigationMenuItemImpl(R.drawable.ic_add_location, getResources().getString(R.string.nav_menu_add_location))));
        recyclerList.add(new NavigationMenuActionItem(new NavigationMenuItemImpl(R.drawable.pin_edit, getResources().getString(R.string.nav_menu_modify_location))));
        // The current-location entry, when enabled, comes right after the two action items, ahead
        // of stored cities.
        if (SharedPreferencesManager.isCurrentPositionEnable()) {
            recyclerList.add(new NavigationMenuCityItem(new NavigationMenuItemImpl(R.drawable.location_icon, getString(R.string.nav_menu_current_location)), true, Integer.toString(0)));
        }

        configureCitiesInMenu(recyclerList);

        recyclerList.add(new NavigationMenuSubheaderTitle(new NavigationMenuItemImpl(0, getString(R.string.nav_menu_instruments_subheader))));
        recyclerList.add(new NavigationMenuSubheaderItem(new NavigationMenuItemImpl(R.drawable.settings, getString(R.string.nav_menu_settings))));
        recyclerList.add(new NavigationMenuSubheaderItem(new NavigationMenuItemImpl(R.drawable.social, getString(R.string.nav_menu_share))));
        recyclerList.add(new NavigationMenuSubheaderItem(new NavigationMenuItemImpl(R.drawable.star, getString(R.string.nav_menu_evaluation))));
        recyclerList.add(new NavigationMenuSubheaderItem(new NavigationMenuItemImpl(R.drawable.note_legali, getString(R.string.nav_menu_legal_notes))));
        recyclerList.add(new NavigationMenuSubheaderTitle(new NavigationMenuItemImpl(0, getString(R.string.nav_menu_our_apps_subheader))));
        recyclerList.add(new NavigationMenuAppLinkItem(new NavigationMenuItemImpl(0, getString(R.string.nav_menu_liberomail))));
        recyclerList.add(new NavigationMenuAppLinkItem(new NavigationMenuItemImpl(0, getString(R.string.nav_menu_virgiliomail))));
        return recyclerList;
    }

    private void configureCitiesInMenu(LinkedList<NavigationMenuItem> recyclerList) {
        // Adds the first two menu cities directly, skipping null entries. With three or more
        // cities, a dropdown item follows whose label shows the number of stored cities minus
        // three.
        List<NavigationMenuCityItem> navigationMenuCityItems = RealmManager.getCitiesForMenu();
        int maxDefaultItem = Math.min(2, navigationMenuCityItems.size());
        for (int i = 0; i < maxDefaultItem; i++) {
            NavigationMenuCityItem item = navigationMenuCityItems.get(i);
            if (item != null)
                recyclerList.add(item);
        }

        if (navigationMenuCityItems.size() >= 3) {
            // For example, with 5 stored cities the label's format receives 5 - 3 = 2.
            recyclerList.add(new NavigationMenuDropDownItem(
                    new NavigationMenuItemImpl(R.drawable.more, String.format(getString(R.string.nav_menu_shown_more),
                            (RealmManager.getNumberOfStoredCities() - 3))
                    )));
        }



    }


    /**
     * This is used to avoid refresh spam of position.
     *
     * @return true if the last refresh happened within the last 10 minutes.
     */
    private boolean isRefreshTooSoon() {
        long lastRefreshLocationTime = SharedPreferencesManager.getLastRefreshLocationTime();
        long currentTimeStamp = System.currentTimeMillis();
        // A difference exactly equal to the limit still counts as too soon. A stored time in the
        // future gives a negative difference and also counts as too soon.
        long diff = currentTimeStamp - lastRefreshLocationTime;
        if (diff <= Constants.MAX_REFRESH_RATE_MILLISECONDS)
            return true;
        else {
            return false;
        }
    }

    private void loadWeatherIfComingFromWidget() {

        // "setShowCity" carries the city id chosen in the widget. The current-location id always
        // maps to page 0, and any other id maps to the page of its stored sort index.
        if (getIntent().getStringExtra("setShowCity") != null) {
            int nextPositionToUpdate = 0;
            String cityId = getIntent().getStringExtra("setShowCity");
            Log.d(TAG, " cityId retrieved: " + cityId);
            if (cityId != null) {

                if (cityId.equals("CurrentLocationPrimaryKey")) {
                    nextPositionToUpdate = 0;
                } else {
                    // For example, sort index 3 opens page 3 when current location is on, and page
                    // 2 when it is off.
                    nextPositionToUpdate = pageForSortIndex(RealmManager.getActualSortIndexForCityId(cityId));
                }


            }
            viewPager.setCurrentItem(nextPositionToUpdate, false);
            // This path updates the adapter but leaves lastSelectedPage and the left menu
            // unchanged.
            viewPagerAdapter.pageSelected(nextPositionToUpdate);
        }
    }

    private void loadWeatherIfComingFromNotification() {
        // Routes by the notification_type extra: "Warnings", in any letter case, goes to the
        // warning handler, and every other type goes to the standard handler.
        if (getIntent().getExtras() != null) {
            String notificationType = getIntent().getStringExtra("notification_type");

            // Intents from other sources (e.g. the widget) carry extras but no notification type
            if (notificationType == null) {
                return;
            }

            if (!notificationType.equalsIgnoreCase("Warnings")) {
                manageStandardNotification(notificationType);
            } else {
                manageWarningNotifications();
            }
        }
    }

    private void manageWarningNotifications() {
        // A missing, empty or "0" station id opens page 0. Otherwise the page of the city with
        // that station is opened, and nothing changes if no city matches.
        City city = null;
        String stationId = getIntent().getStringExtra("station_id");
        if (TextUtils.isEmpty(stationId) || stationId.equalsIgnoreCase("0")) {
            viewPager.setCurrentItem(0, false);
            viewPagerAdapter.pageSelected(0);
        } else {
            city = RealmManager.getCityForStationId(stationId);
        }

        if (city != null) {
            viewPager.setCurrentItem(pageForSortIndex(city.getSortIndex()), false);
            viewPagerAdapter.pageSelected(pageForSortIndex(city.getSortIndex()));
        }
    }

    private void manageStandardNotification(String notificationType) {
        // Needs a notification_id extra. A "CurrentLocation" location type opens page 0. Otherwise
        // the id is looked up in the "DAY" set for type "Day" (any case) and in "NIGHT" for any
        // other type, and the city's page opens only when the location type is "Standard".
        City city = null;
        if (getIntent().getStringExtra("notification_id") != null) {
            String notificationId = getIntent().getStringExtra("notification_id");

            String locationType = getIntent().getStringExtra("location_type");

            if ("CurrentLocation".equals(locationType)) {
                viewPager.setCurrentItem(0, false);
                viewPagerAdapter.pageSelected(0);
                return;
            }
            if (!TextUtils.isEmpty(notificationId)) {
                if (notificationType.equalsIgnoreCase("Day")) {
                    city = RealmManager.getCityForNotificationId("DAY", Integer.valueOf(notificationId));
                } else {
                    city = RealmManager.getCityForNotificationId("NIGHT", Integer.valueOf(notificationId));
                }
            }

            if (city != null) {
                if (locationType.equals("Standard")) {
                    viewPager.setCurrentItem(pageForSortIndex(city.getSortIndex()), false);
                    viewPagerAdapter.pageSelected(pageForSortIndex(city.getSortIndex()));
                }
            }
        }
    }

    /**
     * The pager page of a stored city: its sort index, less one while the current-location page is
     * off.
     */
    private int pageForSortIndex(int sortIndex) {
        // For example, sort index 2 is page 2 with current location on and page 1 with it off;
        // index 0 stays 0 either way.
        return SharedPreferencesManager.isCurrentPositionEnable() ? sortIndex : Math.max(0, sortIndex - 1);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the theme menu after a configuration change, skipping an adapter that has no
        // items yet.
        if(mThemeRightMenuAdapter!=null&&mThemeRightMenuAdapter.getItemCount()!=0)
            mThemeRightMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when storage permission is granted, or below Android 6.0, where
        // permissions are granted at install time.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M || PermissionManager.isExternalStoragePermissionFullyGranted() ){
            if (requestCode == Constants.REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
                saveFileInAppFolderAndRefreshMenu(data.getData());
                FlurryAgent.logEvent(getString(R.string.flurry_theme_event_theme_gallery));
            }

            if (requestCode == Constants.REQUEST_CODE_PIC_CAPTURE && resultCode == RESULT_OK) {
                try{
                    // The camera wrote to photoThemeFilePath. If that path was never set, new File
                    // throws a NullPointerException, which ends in the toast. The authority string
                    // must match the provider declared in the manifest.
                    Uri fileUri = FileProvider.getUriForFile(this, "fileprovider", new File(photoThemeFilePath));
                    saveFileInAppFolderAndRefreshMenu(fileUri);
                }catch (NullPointerException e){
                    Toast.makeText(this,R.string.photo_error_uri,Toast.LENGTH_SHORT).show();
                }

                FlurryAgent.logEvent(getString(R.string.flurry_theme_event_theme_photo));
            }
        }
    }

    private void saveFileInAppFolderAndRefreshMenu(Uri data) {
        // Opens the picked image for reading on the calling thread, then copies it on a background
        // task into the app image folder. On success, the main thread stores the path and
        // refreshes the theme menu and pages. If the file cannot be opened, nothing is copied and
        // no event is logged.
        String fileName = new File(data.getPath()).getName();
        ParcelFileDescriptor inputPfd;
        try {
            inputPfd = getContentResolver().openFileDescriptor(data, "r");
        } catch (FileNotFoundException e) {
            return;
        }

        final ParcelFileDescriptor originalInputPfd = inputPfd;

        AsyncTask<Void, Void, String> copyAsyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String absolutePathFileName = null;
                if (originalInputPfd != null) {
                    FileInputStream fileInputStream = null;
                    FileOutputStream fileOutputStream = null;
                    FileDescriptor fileDescriptor = originalInputPfd.getFileDescriptor();
                    try {
                        fileInputStream = new FileInputStream(fileDescriptor);
                        // Names the copy after the Uri's last path segment plus ".png"; for
                        // example, a path ending in "IMG_1" becomes "IMG_1.png". The bytes are
                        // copied unchanged, not re-encoded.
                        String destinationPathAndFileName = AppFoldersManager.getApplicationImagePath() + File.separator + fileName + ".png";
                        fileOutputStream = new FileOutputStream(destinationPathAndFileName);

                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies up to 1024 bytes per read until read returns -1 at the end of the
                        // stream.
                        while ((length = fileInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                        absolutePathFileName = destinationPathAndFileName;
                    } catch (NullPointerException | IOException e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        // Each stream is closed in its own try so that one failing close does not
                        // stop the others; the descriptor is closed last.
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            originalInputPfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }


                } else {
                    return null;
                }
                return absolutePathFileName;
            }

            @Override
            protected void onPostExecute(String absolutePathFileName) {
                super.onPostExecute(absolutePathFileName);
                // A null path means the copy failed, so preferences and menus are left as they
                // were. The analytics event below is logged either way.
                if (absolutePathFileName != null) {
                    savePicInformationInSharedPrefandRefreshMenu(absolutePathFileName);
                }


                Map<String, String> flurryParams = new HashMap<String, String>();

                flurryParams.put(getString(R.string.flurry_theme_id_event_param_key), getResources().getString(R.string.theme_menu_personal_theme));

                FlurryAgent.logEvent(getString(R.string.flurry_theme_event_key), flurryParams);
            }

        };
        copyAsyncTask.execute();


    }

    private void savePicInformationInSharedPrefandRefreshMenu(String absolutePathFileName) {
        // Makes the copied picture the active theme. The preferences are set before the menu is
        // rebuilt because generateThemeMenuFromDb reads the enabled flag. It then refreshes every
        // page and adds the picture to the device gallery.
        SharedPreferencesManager.setPathForPhotoTheme(absolutePathFileName);
        SharedPreferencesManager.setCustomThemeEnabled(true);
        SharedPreferencesManager.setSelectedThemeId(Constants.DEFAULT_THEME_ID_FOR_PERSONAL);


        mThemeRightMenuAdapter.addMenuItems(generateThemeMenuFromDb());


        viewPagerAdapter.refreshEverything();

        AppFoldersManager.addPictureToGallery(this, absolutePathFileName);


    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onThemeChoosenEvent(ChangedThemeEvent event) {
        // Runs on the thread that posted the event, so these UI calls rely on it being posted from
        // the main thread. It stores the chosen theme id, redraws all pages and closes the right
        // drawer if open.
        SharedPreferencesManager.setSelectedThemeId(event.themeId);
        viewPagerAdapter.refreshEverything();
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshForAddOrRemovingEvent(RefreshUiEvent refreshUiEvent) {
        // Sticky and delivered on the main thread, so a refresh posted while the activity was
        // stopped is applied on the next onStart. It reloads page ids and warnings, rebuilds the
        // left menu and closes the left drawer.
        viewPagerAdapter.setLocationsId(initializeCitiesId());

        getCitiesWithWarning();

        menuRecyclerAdapter.setMenuItems(generateStartingMenuItemList());
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
        // Jumps to the last page without animation; for example, page 4 when there are five pages.
        viewPager.setCurrentItem(viewPagerAdapter.getCount() - 1, false);

        // Removing the sticky event ensures it is handled once and is not redelivered on the next
        // register.
        EventBus.getDefault().removeStickyEvent(refreshUiEvent);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSetCurrentItemEvent(SetCurrentViewPagerItem setCurrentViewPagerItem) {
        // Closes the left drawer and jumps straight to the requested page. The adapter is told,
        // but lastSelectedPage and the left menu are not updated.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
        viewPager.setCurrentItem(setCurrentViewPagerItem.currentItem, false);
        viewPagerAdapter.pageSelected(setCurrentViewPagerItem.currentItem);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCustomThemeChoosenEvent(CustomThemeEvent event) {

        // PHOTO creates the target file on a background task, then on the main thread stores its
        // path and starts the camera with a FileProvider Uri. GALLERY starts an image picker
        // directly. Both record the event's theme index and report back to onActivityResult.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        }
        switch (event.themeType) {
            case PHOTO:
                Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                themeIndexForPersonal = event.themeIndex;

                // The camera is launched only if some app can handle the capture intent; otherwise
                // nothing happens.
                if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go

                    new AsyncTask<Void,Void,File>() {

                        File photoFile  = null;
                        @Override
                        protected File doInBackground(Void... voids) {

                            try {
                                photoFile = Helper.createFileForPictureTheme();
                            } catch (IOException ex) {
                                // Error occurred while creating the File
                                ex.printStackTrace();
                            }
                            return photoFile;
                        }

                        @Override
                        protected void onPostExecute(File file) {
                            super.onPostExecute(file);
                            // If the file could not be created, the camera is not started.
                            if(photoFile!=null){
                                Uri photoURI = FileProvider.getUriForFile(BaseActivity.this, "fileprovider", photoFile);
                                // Stored before launching so onActivityResult, or a recreated
                                // activity through the saved state, can find the photo.
                                photoThemeFilePath = photoFile.getPath();
                                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(photoPickerIntent,Constants.REQUEST_CODE_PIC_CAPTURE);
                            }
                        }
                    }.execute();


                }
                break;
            case GALLERY:
                Intent photoPickerIntentGallery = new Intent(Intent.ACTION_PICK);
                photoPickerIntentGallery.setType("image/*");
                themeIndexForPersonal = event.themeIndex;

                startActivityForResult(photoPickerIntentGallery, Constants.REQUEST_CODE_GALLERY);
                break;
        }

    }

    @Override
    public void onWarningCurrentLocation(boolean enableMode) {

        Log.d("WarningCurrentIcon", "In the listener for current Warning flag value is: " + enableMode);
        // Called by weather fragments through WarningCurrentLocationListener; the flag is passed
        // straight to the left menu adapter.
        menuRecyclerAdapter.setCurrentWarningLevel(enableMode);

    }

    /**
     * Lets another component observe the pager's scroll-state changes. The activity forwards each
     * state before handling the idle state itself.
     */
    public interface OnPageScrollStateChangedListener {
        void onPageScrollStateChanged(int state);
    }
}
