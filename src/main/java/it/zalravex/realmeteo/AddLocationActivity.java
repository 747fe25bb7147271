/*
 * Lets the user type a place name and pick from the matching locations the server returns. Each
 * text change cancels the pending search Runnable on the Handler. Once the text has at least three
 * characters, the change schedules a new search 500 ms later, passing the stored last known
 * coordinates when there are any. A successful response refills the shared list and the adapter
 * only if the text still matches the searched string. Tapping a result hides the keyboard, closes
 * the screen and posts a sticky RefreshUiEvent.
 */
package it.zalravex.realmeteo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.datamodel.db.LastKnowLocation;
import it.zalravex.realmeteo.datamodel.events.RefreshUiEvent;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.SearchLocationApi;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.adapter.SearchLocationAdapter;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddLocationActivity extends AppCompatActivity
{
	/**
	 * Shorter texts hide the result list instead of searching: "Ro" hides it, while "Rom"
	 * schedules a search.
	 */
	public final static int MINIMUM_CHARS_FOR_SEARCH = 3;
	/**
	 * Debounce delay: a change within 500 ms of the previous one removes the earlier search, so
	 * only the pause after the last keystroke sends a request.
	 */
	public final static int SEARCH_DELAY_MILLIS = 500;

	@Bind(R.id.add_city_vwaiting_progress)
	ProgressBar progressBar;

	@Bind(R.id.add_location_search_edit)
	AppCompatEditText searchEditText;

	@Bind(R.id.add_location_search_recycler)
	RecyclerView searchResultsRecycler;

	@Bind(R.id.add_location_my_location_value)
	WeatherTextView geolocalizeString;

	/**
	 * Created in onCreate on the main thread, so scheduled searches and their removal both happen
	 * on the UI thread.
	 */
	private Handler handler;
	/**
	 * Holds the single pending search, so the next text change can remove it before scheduling
	 * another.
	 */
	private Runnable searchRunnable;
	/**
	 * Read once in onCreate; when it is null the search is sent with null latitude and longitude.
	 */
	private LastKnowLocation lastKnowLocation;
	private SearchLocationAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so these calls come before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_location);
		// Must follow setContentView, since the bound views only exist once the layout is
		// inflated.
		ButterKnife.bind(this);
		lastKnowLocation = RealmManager.readLastKnowLocation();

		handler = new Handler();
		//Create a retrofit API in oder to call rest API
		final SearchLocationApi searchLocationApi = RestManager.getRestManager().getSearchLocationApi();
		// Shared by every response callback; it is cleared and refilled rather than replaced.
		final List<WeatherLocationDataModel.LocationInfo> elementToShow = new ArrayList<>();

		searchResultsRecycler.setVisibility(View.INVISIBLE);
		searchResultsRecycler.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SearchLocationAdapter(this)
		{
			// Runs when the adapter reports a picked result. The keyboard is hidden first, while
			// the focused view still exists; then the screen closes. The event is sticky so a
			// subscriber registering later still receives it.
			@Override
			public void onClickedItem()
			{
				View view = getCurrentFocus();
				if (view != null)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				progressBar.setVisibility(View.GONE);
				onBackPressed();
				EventBus.getDefault().postSticky(new RefreshUiEvent(1));
			}
		};

		searchResultsRecycler.setAdapter(adapter);
		searchResultsRecycler.addItemDecoration(adapter.new VerticalSpaceItemDecoration(getItemBottomMargin()));

		//Add listener entered text. Check if size of text entered is sufficiently big on this case send request to server in other case clear the list of displayed cities
		searchEditText.addTextChangedListener(new TextWatcher()
        {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count)
			{
				final String searchString = s.toString();
				// Drops any search scheduled by an earlier keystroke before the new text is
				// handled.
				handler.removeCallbacks(searchRunnable);
				// Zero to two characters hide the results without a request; the adapter keeps its
				// previous items.
				if(searchString.length() >= 0 && searchString.length() < MINIMUM_CHARS_FOR_SEARCH)
				{
					searchResultsRecycler.setVisibility(View.INVISIBLE);
				}
				if (searchString.length() >= MINIMUM_CHARS_FOR_SEARCH)
				{
					searchRunnable = new Runnable()
                    {

						// Snapshot of the text when the search was scheduled, compared later
						// against the live text to discard stale responses.
						String searchedString = s.toString();

						@Override
						public void run()
						{
							Callback<List<WeatherLocationDataModel.LocationInfo>> callback = new Callback<List<WeatherLocationDataModel.LocationInfo>>()
                            {
								@Override
								public void success(List<WeatherLocationDataModel.LocationInfo> locationInfos, Response response)
								{
									// Accepts only status 200 or 201, and only while the snapshot
									// still equals s ignoring case. For example, a response for
									// "rom" that arrives after the user typed "roma" is ignored.
									if((response.getStatus() == 200 || response.getStatus() == 201) && searchedString.equalsIgnoreCase(s.toString()))
									{
										elementToShow.clear();
										elementToShow.addAll(locationInfos);
										adapter.clear();
										adapter.addFoundItem(elementToShow);
										searchResultsRecycler.setVisibility(View.VISIBLE);
										geolocalizeString.setText(s);
									}
								}

								// A failed request leaves the list, its visibility and the label
								// unchanged.
								@Override
								public void failure(RetrofitError error)
								{
								}
							};
							// Coordinates go with the query only when a last known location was
							// stored.
							if(lastKnowLocation != null)
							{
								searchLocationApi.searchSimplybyWord(searchedString, lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude(), Locale.getDefault().getLanguage(), callback);
							}
							else
							{
								searchLocationApi.searchSimplybyWord(searchedString, null, null, Locale.getDefault().getLanguage(), callback);
							}
						}
					};
					handler.postDelayed(searchRunnable, SEARCH_DELAY_MILLIS);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	private int getItemBottomMargin()
	{
		// Spacing in pixels for the item decoration, truncated by the cast. getDimension already
		// scales by density: 8dp at density 2.0 gives 16.
		return (int) getResources().getDimension(R.dimen.short_margin);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reapplied on every resume, in addition to the fullscreen window flag set in onCreate.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
	/**
	 * Gives callers outside the activity the waiting indicator that onClickedItem hides.
	 */
	public ProgressBar getProgressBar()
	{
		return progressBar;
	}
}
