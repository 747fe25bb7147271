/*
 * Lets the user reorder the saved cities by dragging and turn current-location use on or off.
 * Cities are read from RealmManager into a ModifyCitiesAdapter, and an ItemTouchHelper allows
 * vertical drags only. The switch writes its state to preferences on each click. The back key and
 * the toolbar arrow both go through onBackPressed. That method writes the adapter's order back to
 * the database, refreshes the notification information on the server and sends data before the
 * screen closes.
 */
package it.zalravex.realmeteo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.ModifyCitiesAdapter;
import it.zalravex.realmeteo.ui.adapter.helper.ModifyCitiesTouchCallback;
import it.zalravex.realmeteo.utils.Helper;

import java.util.List;

/**
 * Allow the user to change the order of cities
 *
 */
public class ChangeCitiesActivity extends AppCompatActivity
{

	@Bind(R.id.change_cities_current_location_switch)
	SwitchCompat currentLocationSwitch;

	@Bind(R.id.change_cities_recycler_view)
	RecyclerView changeCitiesRecyclerView;

	@Bind(R.id.change_cities_toolbar)
	public Toolbar toolbar;

	private ModifyCitiesAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so these calls stay ahead of
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_cities);
		ButterKnife.bind(this);
		setUpToolbar(toolbar);
		changeCitiesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ModifyCitiesAdapter(this, RealmManager.getDbCities());
		changeCitiesRecyclerView.setAdapter(adapter);
		// The initial state comes from preferences. A click listener is used, so only user taps
		// are persisted, not the setChecked call above.
		currentLocationSwitch.setChecked(SharedPreferencesManager.isCurrentPositionEnable());
		currentLocationSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				SharedPreferencesManager.setCurrentPositionEnable(currentLocationSwitch.isChecked());
			}
		});
		setupTouchHelperForDrag();

	}

	private void setupTouchHelperForDrag()
	{

		// UP|DOWN drag flags with 0 swipe flags: rows can be moved but not swiped away.
		ItemTouchHelper.Callback touchHelperCallback = new ModifyCitiesTouchCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0, adapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
		itemTouchHelper.attachToRecyclerView(changeCitiesRecyclerView);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// The new order is saved only here, so every exit path must call onBackPressed.
		List<Pair<String, Integer>> sortIndexList = adapter.getCityOrdered();
		RealmManager.sortCitiesFromSortIndexList(sortIndexList);
		//Update informations on the server side for notifications
		RealmManager.updateServerInformationsForNotifications();
		//Send data to the server
		Helper.sendData(RealMeteoApplication.getAppContext());

		// Called last, so the activity closes only after the order and the server updates have
		// been issued.
		super.onBackPressed();
	}

	private void setUpToolbar(Toolbar toolbar)
	{
		// Title, appearance and navigation listener are set before and after setSupportActionBar.
		// The arrow click routes through onBackPressed so the order is saved.
		toolbar.setTitle(R.string.modify_city_string);
		toolbar.setTitleTextAppearance(this, R.style.Style_Widget_Toolbar_TitleTextAppearence);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				onBackPressed();
			}
		});
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar may return null, so the up indicator is configured only when an
		// action bar exists.
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_black);
		}
	}
}
