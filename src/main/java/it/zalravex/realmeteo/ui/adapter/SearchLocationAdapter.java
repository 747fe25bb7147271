/*
 * Shows location search results in a RecyclerView and, when a row is tapped, registers that
 * location with the server and then saves it locally as a new city. Results are appended through
 * addFoundItem and removed by clear, and both refresh every row. With no results the adapter still
 * reports one row, which shows a "no location found" message and is not clickable. A tap shows the
 * host activity's progress bar and sends a PreferredCity built from the result. On success it
 * stores a City, logs an analytics event and calls the empty onClickedItem hook; on failure it
 * hides the progress bar and shows a toast.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import io.realm.RealmList;

import it.zalravex.realmeteo.AddLocationActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.SunAndMoon;
import it.zalravex.realmeteo.datamodel.db.Weather;
import it.zalravex.realmeteo.datamodel.network.PreferredCity;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel.LocationInfo;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.SearchLocationApi;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchViewHolder> {

  /**
   * Used to inflate rows, read resources and strings, and show toasts, and cast to
   * AddLocationActivity when a row is tapped, so it must be that activity for taps to work.
   */
  Context context;
  /**
   * Current search results in display order; empty until addFoundItem is called.
   */
  List<LocationInfo> cityList = new ArrayList<>();

  public SearchLocationAdapter(Context context) {
    this.context = context;
  }

  @Override public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.add_location_row_item, parent, false);
    return new SearchViewHolder(v);
  }

  @Override public int getItemCount() {
    // Reports one extra placeholder row when empty: 0 results give a count of 1, 3 results give 3.
    return cityList.size() == 0 ? 1 : cityList.size();
  }

  @Override public void onBindViewHolder(final SearchViewHolder holder, final int position) {
    holder.addLocationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_location));
    // Placeholder case: position 0 is the only row and tapping it does nothing.
    if (cityList.size() == 0) {
      holder.location.setText(R.string.search_no_location_found);
      holder.container.setClickable(false);
    } else if (cityList.get(holder.getAdapterPosition()) != null){
      holder.container.setClickable(true);
      final LocationInfo locationInfo = cityList.get(position);
      String finalLocationName;
      // Falls back to the city name only when the location name is null, not when it is empty.
      if (locationInfo.getLocationName() == null) {
        finalLocationName = locationInfo.getCityName();
      } else {
        finalLocationName = locationInfo.getLocationName();
      }

      // Builds "name, area, country", leaving out any empty part.
      String finalLocationFullName = "";

      if (!TextUtils.isEmpty(finalLocationName))
        finalLocationFullName = finalLocationFullName.concat(String.format("%s, ", finalLocationName));
      if (!TextUtils.isEmpty(locationInfo.getAdministrativeArea()))
        finalLocationFullName = finalLocationFullName.concat(String.format("%s, ", locationInfo.getAdministrativeArea()));
      if (!TextUtils.isEmpty(locationInfo.getCountry()))
        finalLocationFullName = finalLocationFullName.concat(String.format("%s, ", locationInfo.getCountry()));
      // Drops the trailing ", ". For example, "Rome", an empty area and "Italy" give "Rome, Italy,
      // ", which becomes "Rome, Italy". If all parts are empty, the text stays "".
      if (finalLocationFullName.length() > 2)
        finalLocationFullName = finalLocationFullName.substring(0, finalLocationFullName.length() - 2);
      holder.location.setText(finalLocationFullName);
      // A final copy so the anonymous listener and callback can capture it.
      final String locationFullName = finalLocationFullName;
      holder.container.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          // Reads the entry at the holder's adapter position at tap time, not the position it was
          // bound with.
          final LocationInfo locationInfoToAdd = cityList.get(holder.getAdapterPosition());

          ((AddLocationActivity) context).getProgressBar().setVisibility(View.VISIBLE);

          SearchLocationApi searchLocationApi = RestManager.getRestManager().getSearchLocationApi();
          // The city is saved locally only after the server call succeeds.
          searchLocationApi.addCityToServer(SharedPreferencesManager.getCurrentRegId(), createPreferredCity(locationInfoToAdd), new Callback<Response>() {
            @Override public void success(final Response response, Response response2) {
              City city = createAndAddCity(finalLocationName, locationFullName, locationInfoToAdd);

              // The event records the stored short name and the country.
              final HashMap<String, String> flurryParameters = new HashMap<String, String>();
              flurryParameters.put(context.getString(R.string.flurry_event_parameter_location_name),
                      city.getShortCityName());
              flurryParameters.put(context.getString(R.string.flurry_event_parameter_country_name),
                      city.getCountryCode());
              FlurryAgent.logEvent(context.getString(R.string.flurry_event_add_location),
                      flurryParameters);

              onClickedItem();
            }

            @Override public void failure(RetrofitError error) {
              ((AddLocationActivity) context).getProgressBar().setVisibility(View.GONE);
              // A server failure shows the same "no location found" text as an empty search.
              Toast.makeText(context, R.string.search_no_location_found, Toast.LENGTH_LONG).show();
            }
          });
        }
      });
    }
  }
  /**
   * Builds a City from the tapped result and persists it through RealmManager.saveCity before
   * returning it.
   */
  @NonNull private City createAndAddCity(String finalLocationName, String finalLocationFullName, LocationInfo locationInfoToAdd) {
    City city = new City();
    // The sort index is one past the saved cities, whether or not the current location (0) is
    // stored. With 0 saved it is 1; with 3 saved it is 4.
    int correctSortIndex = RealmManager.getDbCities().size() + 1;
    city.setSortIndex(correctSortIndex);
    city.setShortCityName(finalLocationName);
    city.setLongCityName(finalLocationFullName);
    city.setLatitude(String.valueOf(locationInfoToAdd.getLatitude()));
    city.setLongitude(String.valueOf(locationInfoToAdd.getLongitude()));
    city.setCountryCode(locationInfoToAdd.getCountry());
    // The id is the latitude and longitude strings joined with no separator, so adding the same
    // coordinates twice yields the same id.
    city.setCityId(city.getLatitude() + city.getLongitude());
    // The city is saved with a Weather that carries only the station id and an empty SunAndMoon,
    // and with empty hourly and next-day lists.
    Weather emptyWeather = new Weather();
    emptyWeather.setStationId(locationInfoToAdd.getStationId());
    emptyWeather.setSunAndMoon(new SunAndMoon());
    city.setActualWeather(emptyWeather);
    city.setHoursEntryRealmList(new RealmList<>());
    city.setNextDayEntryRealmList(new RealmList<>());
    RealmManager.saveCity(city);
    return city;
  }

  /**
   * Copies the search result into the request body sent to the server; the location name here is
   * the city name, not the name shown in the row.
   */
  private PreferredCity createPreferredCity(LocationInfo locationInfoToAdd) {
    PreferredCity preferredCity = new PreferredCity();
    preferredCity.setAdministrativeArea(locationInfoToAdd.getAdministrativeArea());
    preferredCity.setCountryName(locationInfoToAdd.getCountry());
    preferredCity.setLatitude(locationInfoToAdd.getLatitude());
    preferredCity.setLongitude(locationInfoToAdd.getLongitude());
    preferredCity.setLocationName(locationInfoToAdd.getCityName());
    preferredCity.setStationId(locationInfoToAdd.getStationId());
    preferredCity.setTimezone(locationInfoToAdd.getTimeZone());
    // When the country name maps to a Locale, its country code is sent in lower case; otherwise
    // the country field is left unset.
    Locale locale = Helper.convertCountryNameToIsoCode(locationInfoToAdd.getCountry());
    if (locale != null) {
      preferredCity.setCountry(locale.getCountry().toLowerCase());
    }
    return preferredCity;
  }

  /**
   * Empty hook, run after a successful add has been saved and logged; subclasses override it.
   */
  public void onClickedItem() {}

  /**
   * Appends without clearing, so callers replacing results must call clear first.
   */
  public void addFoundItem(List<LocationInfo> foundCitiesList) {
    for (int i = 0; i < foundCitiesList.size(); i++) {
      cityList.add(foundCitiesList.get(i));
    }
    notifyDataSetChanged();
  }

  public void clear() {
    cityList.clear();
    notifyDataSetChanged();
  }

  public class SearchViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.add_location_row_item) LinearLayout container;
    @Bind(R.id.add_location_location_icon) ImageView addLocationIcon;
    @Bind(R.id.add_location_my_location) WeatherTextView location;

    public SearchViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Puts a fixed gap below each item.
   */
  public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;

    public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
      this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Only the bottom offset is set; the other sides keep the values the RecyclerView passes in.
      outRect.bottom = mVerticalSpaceHeight;
    }
  }
}
