/*
 * Performs process-wide setup and offers static helpers. onCreate stores the context returned by
 * getAppContext, deletes the application folder once, and starts Crashlytics and Flurry. It then
 * updates notification information on the server if a day or night notification delete is still
 * pending and a connection exists. Events added through addFlurryEvent wait in a static list until
 * a Flurry session starts, and the shared listener logs and clears them then. showToastMessage
 * cancels the previous toast before showing a new one.
 */
package it.zalravex.realmeteo;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import io.fabric.sdk.android.Fabric;

import it.zalravex.realmeteo.network.ConnectionManager;
import it.zalravex.realmeteo.persistence.AppFoldersManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;

import java.util.ArrayList;

public class RealMeteoApplication extends Application
{
    private static Context appContext;

    private static ArrayList<String> flurryEvents;
    private static FlurryAgentListener flurryAgentListener;

    private static Toast applicationToast;

    private static final String TAG = RealMeteoApplication.class.getSimpleName();

    @Override
    public void onCreate()
    {

        super.onCreate();
        // Set before any other setup, so static helpers called later can use the context.
        appContext = this;
        setupAppFolder();

        Fabric.with(this, new Crashlytics());
        setupFlurry();
        if(( SharedPreferencesManager.getMustSendDeleteOfNotificationNight()|| SharedPreferencesManager.getMustSendDeleteOfNotificationDay()) && ConnectionManager.isConnected())
        {
            RealmManager.updateServerInformationsForNotifications();
        }


    }

    private void setupFlurry()
    {
        // The key is chosen by build type. Any other build type skips init but still gets the
        // listener.
        if ("debug".equals(BuildConfig.BUILD_TYPE))
        {
            FlurryAgent.setLogEnabled(true);
            FlurryAgent.init(this, getString(R.string.flurry_internal_application_key));
        }
        if ("release".equals(BuildConfig.BUILD_TYPE))
        {
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.init(this, getString(R.string.flurry_production_application_key));
        }
        // Set flurry listener to log the postponed events when a session starts.
        FlurryAgent.setFlurryAgentListener(getFlurryAgentListener());
    }

    /**
     * Deletes the application folder once and remembers that it was done
     */
    private void setupAppFolder()
    {
        // The flag is written only after the deletion, so it runs once per install unless the
        // preference is cleared.
        if(!SharedPreferencesManager.getAppFolderDeleted())
        {
            AppFoldersManager.deleteApplicationFolder();
            SharedPreferencesManager.setAppFolderDeleted(true);
            Log.d(TAG, "App folder deleted completely");
        }
    }

    /**
     * Add to the postponed events
     */
    public static void addFlurryEvent(String event)
    {
        // The list is created on first use; events stay queued until onSessionStarted runs.
        if (flurryEvents == null)
        {
            flurryEvents = new ArrayList<>();
        }
        flurryEvents.add(event);
    }

    public static FlurryAgentListener getFlurryAgentListener()
    {
        // Created once and reused, so every caller gets the same listener instance.
        if (flurryAgentListener == null)
        {
            flurryAgentListener = new FlurryAgentListener()
            {
                @Override
                public void onSessionStarted()
                {
                    if (flurryEvents != null)
                    {
                        for (String event : flurryEvents)
                        {
                            FlurryAgent.logEvent(event);
                        }
                        // Cleared after logging, so each queued event is sent once.
                        flurryEvents.clear();
                    }
                }
            };
        }
        return flurryAgentListener;
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static void showToastMessage(String message, int duration)
    {
        // Cancelling the previous toast lets a new message replace it instead of waiting behind
        // it.
        if(applicationToast != null)
        {
            applicationToast.cancel();
        }
        applicationToast = Toast.makeText(appContext, message, duration);
        applicationToast.show();
    }
}
