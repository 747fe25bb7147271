/*
 * Shows per-city weather as a paged grid on a watch and asks connected devices for fresh data.
 * onCreate builds the Wearable client, sets screen-shape margins and a dot indicator on the
 * GridViewPager, and on a background thread sends a "refreshData" message to each connected node.
 * City data arrives only through a local broadcast with action "reloadDataInAdapter", whose
 * receiver swaps in a new CityGridPagerAdapter built from the WearCity list it carries. The
 * receiver and the client connection follow the resume and pause cycle, so broadcasts sent while
 * paused are not shown.
 */
package it.zalravex.realmeteo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import it.zalravex.realmeteo.datamodel.WearCity;
import it.zalravex.realmeteo.ui.adapters.CityGridPagerAdapter;

import java.util.ArrayList;

/**
 * Serves as its own connection and failure listener, so the client built in onCreate reports
 * straight back to this instance.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    private GoogleApiClient mGoogleApiClient;

    private GridViewPager mPager;
    /**
     * Created in setupBroadcastReceiver during onCreate; it must exist before onResume registers
     * it.
     */
    private BroadcastReceiver mListenerReceiver;

    private CityGridPagerAdapter mAdapter;

    /**
     * Starts empty and is replaced whole, never appended to, by each reload broadcast.
     */
    private ArrayList<WearCity> mWearCities = new ArrayList<WearCity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");

        setContentView(R.layout.activity_main);

        // Setup Broadcast receiver for the updating data to fragments
        setupBroadcastReceiver();

        // Built here but not connected until onResume, and disconnected again in onPause.
        mGoogleApiClient = new GoogleApiClient.Builder(MainActivity.this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(MainActivity.this)
                .addOnConnectionFailedListener(MainActivity.this)
                .build();

        final Resources res = getResources();
        mPager = (GridViewPager) findViewById(R.id.watch_main_pager);
        // Margins depend on screen shape, which is known only once insets arrive, so they are set
        // in this callback rather than directly in onCreate.
        mPager.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                final boolean round = insets.isRound();
                int rowMargin = res.getDimensionPixelOffset(R.dimen.page_row_margin);
                // Round screens take page_column_margin_round and square ones page_column_margin;
                // the row margin is the same for both shapes.
                int colMargin = res.getDimensionPixelOffset(round ?
                        R.dimen.page_column_margin_round : R.dimen.page_column_margin);
                mPager.setPageMargins(rowMargin, colMargin);

                // GridViewPager relies on insets to properly handle
                // layout for round screens. They must be explicitly applied since
                // this listener has taken them over.
                mPager.onApplyWindowInsets(insets);
                return insets;
            }
        });

        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.watch_main_page_indicator);
        dotsPageIndicator.setPager(mPager);

        // await blocks its calling thread and may not be used on the UI thread, so the node lookup
        // and the sends run on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                // Each connected node gets an empty-payload "refreshData" message; with no nodes
                // nothing is sent, and the pager stays empty until a reload broadcast arrives.
                for (Node node : nodes.getNodes()) {
                    MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                            "refreshData", new byte[0]).await();
                    // A failed send is only logged and is not retried.
                    if (!result.getStatus().isSuccess()) {
                        Log.d(TAG, "run() called with: " + "message not sent");
                    } else {
                        Log.d(TAG, "run() called with: " + "message sent");
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with disconnect in onPause, so the client is connected only while the activity is
        // in the foreground.
        mGoogleApiClient.connect();

        IntentFilter intentFilter = new IntentFilter("reloadDataInAdapter");
        LocalBroadcastManager.getInstance(this).registerReceiver(mListenerReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Undoes onResume in reverse order; a reload broadcast sent while paused is dropped, not
        // queued for later.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mListenerReceiver);
        mGoogleApiClient.disconnect();
        Log.d(TAG, "onPause() called with: " + "");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected() called with: " + "bundle = [" + bundle + "]");

        IntentFilter intentFilter = new IntentFilter("reloadDataInAdapter");
        LocalBroadcastManager.getInstance(this).registerReceiver(mListenerReceiver, intentFilter);
    }

    /**
     * Suspension and failure are ignored, so the pager keeps whatever adapter it last received.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    private void setupBroadcastReceiver() {
        mListenerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("reloadDataInAdapter".equals(intent.getAction())) {
                    // Get extra data included in the Intent
                    Bundle bundle = intent.getExtras();

                    // Intents with no extras are ignored, and so is any that arrives before the
                    // pager exists.
                    if (bundle != null) {
                        if (mPager != null) {

                            mAdapter = null;
                            // The whole list is replaced by the "citiesData" extra; if that extra
                            // is absent the list becomes null and is passed on unchanged.
                            mWearCities = intent.getParcelableArrayListExtra("citiesData");
                            // A fresh adapter is built over the new list instead of updating the
                            // old one, so the pager rebuilds all its pages from the new data.
                            mAdapter = new CityGridPagerAdapter(MainActivity.this, getFragmentManager(), mWearCities);
                            mPager.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
    }
}
