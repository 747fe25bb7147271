/*
 * Gathers the app's shared fixed values in one place: broadcast action strings, preference and
 * intent-extra keys, notification time limits, request codes, widget preference names and keys for
 * data sent to a wearable. The class has only static fields and no methods, so nothing here runs
 * or keeps state beyond the field values themselves. Each string matters by its exact text. A
 * sender and a receiver, or a writer and a reader of a stored value, match only while both use the
 * same constant.
 */
package it.zalravex.realmeteo.utils;

/**
 * Holds only static members, so callers read each value through the class name without creating an
 * instance.
 */
public class Constants {

    // base alarm
    public static final String ACTION_START_ALARM = "it.zalravex.realmeteo.action.START_ALARM_ONGOING";
    /**
     * The start and remove actions share all text except the verb, so a receiver telling them
     * apart must compare the whole string.
     */
    public static final String ACTION_REMOVE_ALARM = "it.zalravex.realmeteo.action.REMOVE_ALARM_ONGOING";
    /**
     * A single int code. A notification posted and later updated or cancelled by code has to use
     * this same value both times.
     */
    public static int ONGOING_NOTIFICATION_CODE = 155165154;

    // notifications
    public static final String NOTIFICATIONS_DAY_API_TRAIL = "notificationDay";
    /**
     * These form a day/night pair, but the day constant is spelled NOTIFICATIONS while the night
     * one is NOTIFICATION, so search for both spellings.
     */
    public static final String NOTIFICATION_NIGHT_API_TRAIL = "notificationNight";

    // notification settings
    public static final String MUST_SEND_NOTIFICATION_DAY_KEY = "mustSendNotificationDay";
    public static final String MUST_SEND_NOTIFICATION_NIGHT_KEY = "mustSendNotificationNight";
    /**
     * The day and night time keys pair with the hour and minute limits below, which split the
     * clock into two halves.
     */
    public static final String NOTIFICATION_DAY_TIME_KEY = "notificationDayTime";
    public static final String NOTIFICATION_NIGHT_TIME_KEY = "notificationNightTime";
    public static final String NOTIFICATION_SOUND_ENABLED_KEY = "notificationSoundEnabled";
    public static final String NOTIFICATION_ENABLED_KEY = "notificationEnabled";

    /* data limits */
    public static final int NUMBER_OF_MAX_NOTIFICATION_FOR_DAY_PERIOD = 10;
    /**
     * The night window runs from 12:00 to 23:59 and the day window from 00:00 to 11:59. Each
     * window holds 12 × 60 = 720 minutes, so together they cover 1440 minutes, each minute of a
     * day exactly once.
     */
    public static final int MIN_HOUR_NIGHT = 12;
    /**
     * A leading zero makes this an octal literal. The value is still 0, but 08 or 09 written the
     * same way would not compile.
     */
    public static final int MIN_HOUR_DAY = 00;
    public static final int MIN_MINUTE_NIGHT = 00;
    public static final int MIN_MINUTE_DAY = 00;
    public static final int MAX_HOUR_DAY = 11;
    public static final int MAX_HOUR_NIGHT = 23;
    public static final int MAX_MINUTE_NIGHT = 59;
    public static final int MAX_MINUTE_DAY = 59;

    /* Reg ID */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String DEVICE_REGISTRATION_COMPLETE = "DeviceRegistrationComplete";
    public static final String REG_ID = "registrationId";
    /**
     * DAY and NIGHT are uppercase tokens, distinct from the camelCase notification strings above,
     * so the two sets cannot be swapped.
     */
    public static final String DAY = "DAY";
    public static final String NIGHT = "NIGHT";
    public static final String CITY_ID = "city.id";

    /*Intent string*/
    public static final String SET_SHOW_CITY_INTENT = "setShowCity";
    public static final String UPDATE_DEVICE_REGISTRATION_INTENT = "updateDeviceRegistrationIntent";
    public static final String DEVICE_TOKEN = "deviceToken";
    /**
     * This marker string's value is the same text as its own name.
     */
    public static final String NO_CURRENT_CITY = "NO_CURRENT_CITY";

    /* Request codes */
    public static final int REQUEST_CODE_GALLERY = 999;
    /**
     * The two request codes differ, so a returning result can be told apart by its code: 999 for
     * the gallery and 998 for capture.
     */
    public static final int REQUEST_CODE_PIC_CAPTURE = 998;

    public static final int MAX_NUMBER_OF_CITY_STORED = 20;
    public static final int NUM_OF_ELEMENT_PRECEDING_START = 2;
     public static final int N_ELEMENT_SHOWN_IN_SEC_TABLES = 4;
    public static final int NUM_OF_DEFAULT_CITIES_SHOWN = 3;
    public static final String CURRENT_POSITION_ENABLE = "CurrentPositionEnable";
    public static final String CURRENT_LOCATION_PRIMARY_KEY = "CurrentLocationPrimaryKey";
    /**
     * 10 * 1000 * 60 is computed in int as 600000 and then widened to long, which is ten minutes.
     * The product fits in an int, but much larger factors would need a long literal to avoid
     * overflow.
     */
    public static final long MAX_REFRESH_RATE_MILLISECONDS = 10 * 1000 * 60;

    /* Widget*/
    public static final String EXTRA_APPWIDGET_FROM_SERVICE ="widgetEditFromService";
    public static final String WIDGET_CITY_ID = "cityId";
    public static final String PREF_PREFIX_KEY = "appwidget_";
    /**
     * The two prefixes differ by the leading "BackGround", so keys built from them with the same
     * suffix never collide.
     */
    public static final String PREF_PREFIX_KEY_BACKGROUND = "BackGroundappwidget_";

    public static final String MANUAL_UPDATE_MEDIUM_WIDGET_INTENT_ACTION = "manualUpdateWidget";

    /**
     * Each widget kind has its own ids key here and its own preferences name below, so the id
     * lists of different kinds stay separate.
     */
    public static final String SMALL_WIDGET_IDS = "SmallWidgetIds";
    public static final String DOUBLE_SMALL_WIDGET_IDS = "DoubleSmallWidgetIds";
    public static final String MEDIUM_WIDGET_IDS = "MediumWidgetIds";

    public static  final String PREFS_NAME_MEDIUM = "it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium";
    public static  final String PREFS_NAME_DOUBLE_SMALL = "it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget";
    /**
     * Name matching is case-sensitive, and this value spells Realmeteo with a lowercase m unlike
     * its siblings, so copy it exactly.
     */
    public static  final String PREFS_NAME_SINGLE_SMALL = "it.zalravex.realmeteo.widget.singlesmall.RealmeteoWidgetSingleSmall";

    /* default theme */
    public static final int DEFAULT_THEME_ID=1;
    /**
     * The theme id and theme index are separate constants that happen to share the value 1, so
     * changing one leaves the other unchanged.
     */
    public static final int DEFAULT_THEME_INDEX=1;
    /**
     * The value 99 is set apart from the default id 1 for the personal case.
     */
    public static final int DEFAULT_THEME_ID_FOR_PERSONAL = 99;
    /* Big general widget */
    public static final String MANUAL_UPDATE_BIG_GENERAL_WIDGET_INTENT_ACTION = "manualUpdateBigGeneralWidget";
    /**
     * The big widgets follow the same trio as the others: a manual-update action, an ids key and a
     * preferences name.
     */
    public static final String BIG_GENERAL_WIDGET_IDS = "BigGeneralWidgetIds";
    public static final String PREFS_NAME_BIG_GENERAL = "it.zalravex.realmeteo.widget.biggeneral.RealMeteoBigGeneralWidget";

    /*Big weekly widget*/
    public static final String MANUAL_UPDATE_BIG_WEEKLY_WIDGET_INTENT_ACTION = "manualUpdateBigWeeklyWidget";
    public static final String BIG_WEEKLY_WIDGET_IDS = "BigWeeklyWidgetIds";
    public static final String PREFS_NAME_BIG_WEEKLY = "it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget";


    /* Wearable keys */
    public static final String WEAR_CITY_NAME_KEY = "it.zalravex.city.name";
    /**
     * All wearable keys share the it.zalravex.city. prefix, and the next-day and next-hour entries
     * add a further dotted level.
     */
    public static final String WEAR_CITY_TIMEZONE_KEY = "it.zalravex.city.timezone";
    public static final String WEAR_CITY_MAIN_TEMP_KEY = "it.zalravex.city.maintemp";
    public static final String WEAR_CITY_MIN_TEMP_KEY = "it.zalravex.city.mintemp";
    public static final String WEAR_CITY_MAX_TEMP_KEY = "it.zalravex.city.maxtemp";
    public static final String WEAR_CITY_SUNRISE_KEY = "it.zalravex.city.sunrise";
    public static final String WEAR_CITY_SUNSET_KEY = "it.zalravex.city.sunset";
    public static final String WEAR_CITY_HUMIDITY_KEY = "it.zalravex.city.humidity";
    public static final String WEAR_CITY_PRESSURE_KEY = "it.zalravex.city.pressure";
    public static final String WEAR_CITY_WINDBLOW_KEY = "it.zalravex.city.windblow";
    public static final String WEAR_CITY_MAIN_WEATHER_STRING_KEY = "it.zalravex.city.mainweatherstring";
    /**
     * The constant name says WEATHER_CODE but the string reads mainweathercode, and both sides of
     * the exchange match on the string.
     */
    public static final String WEAR_CITY_WEATHER_CODE_KEY = "it.zalravex.city.mainweathercode";
    public static final String WEAR_CITY_DAYLENGTH_KEY = "it.zalravex.city.daylength";
    public static final String WEAR_CITY_MOONPHASE_KEY = "it.zalravex.city.moonphase";
    public static final String WEAR_CITY_MOONPHASE_DESC_KEY = "it.zalravex.city.moonphasedescription";
    public static final String WEAR_CITY_NEXTDAY_KEY = "it.zalravex.city.nextday";
    public static final String WEAR_CITY_NEXTDAY_DAYDATE_KEY = "it.zalravex.city.nextday.daydate";
    /**
     * These next-day temperature constants lack the _KEY suffix but are keys like the rest.
     */
    public static final String WEAR_CITY_NEXTDAY_MAX_TEMP = "it.zalravex.city.nextday.maxtemp";
    public static final String WEAR_CITY_NEXTDAY_MIN_TEMP = "it.zalravex.city.nextday.mintemp";
    public static final String WEAR_CITY_NEXTDAY_WEATHER_CODE_KEY = "it.zalravex.city.nextday.weathercode";
    public static final String WEAR_CITY_NEXTHOUR_KEY = "it.zalravex.city.nexthour";
    public static final String WEAR_CITY_NEXTHOUR_TEMP_KEY = "it.zalravex.city.nexthour.temperature";
    public static final String WEAR_CITY_NEXTHOUR_HOUR_KEY = "it.zalravex.city.nexthour.hour";

    public static final String WEAR_CITY_NEXTHOUR_WEATHER_CODE_KEY = "it.zalravex.city.nexthour.weathercode";

    /* mail apps */
    public static final String LIBEROMAIL_PLAYSTORE_ID = "it.italiaonline.mail";
    public static final String VIRGILIOMAIL_PLAYSTORE_ID = "it.italiaonline.virgiliomail";

    /**
     * This action uses a different namespace from the alarm actions above, so a filter on one
     * prefix will not catch the other.
     */
    public static final String INTENT_LOCATION_REMOVED = "realmeteo.custom.intent.action.DELETE_CITY";
    /**
     * Indica l'azione di cambiamento di stato della connettività
     */
    public static final String INTENT_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

}
