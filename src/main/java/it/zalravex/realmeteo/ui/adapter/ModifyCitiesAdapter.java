/*
 * Shows the saved cities as a reorderable list with a delete icon on each row. A delete asks the
 * server to drop the city's station for this device's registration id. On success or a 404, the
 * city is removed from the list, from local storage through RealmManager and from the screen, a
 * Flurry event is logged and the removed id is broadcast. Dragging swaps entries in the same list,
 * and getCityOrdered turns the current order into 1-based sort indices. The adapter changes the
 * list passed to its constructor in place, so the caller sees every removal and swap.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.ChangeCitiesActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.SearchLocationApi;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.helper.ItemDragAdapterHelper;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModifyCitiesAdapter extends RecyclerView.Adapter<ModifyCitiesAdapter.ModifyCityViewHolder>
        implements ItemDragAdapterHelper {
    private List<City> cityItems;
    private Context context;

    public ModifyCitiesAdapter(Context context, List<City> cityItems) {
        this.context = context;
        this.cityItems = new ArrayList<>();
        // The field keeps the caller's list itself, not a copy.
        this.cityItems = cityItems;
    }

    @Override
    public ModifyCitiesAdapter.ModifyCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.modify_cities_row_item, parent, false);
        return new ModifyCityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ModifyCitiesAdapter.ModifyCityViewHolder holder, int position) {
        // Rows are recycled, and a dragged row was painted with the accent colour in
        // onSelectedChanged, so every bind resets the background.
        holder.itemContainer.setBackgroundResource(R.color.windowBackground);

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The icon stays unclickable until the server answers, so a second tap sends no
                // second request. It is re-enabled on failure or after the local removal.
                holder.deleteIcon.setClickable(false);

                // The request is sent only while the holder is bound to a row.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SearchLocationApi searchLocationApi = RestManager.getRestManager().getSearchLocationApi();
                    // The city is kept, not the holder's position: the holder may show another
                    // row by the time the server answers.
                    final City city = cityItems.get(holder.getAdapterPosition());
                    // The station id is parsed to an int for the API; a non-numeric id makes
                    // parseInt throw NumberFormatException.
                    String stationId = city.getActualWeather().getStationId();
                    searchLocationApi.removeCityFromServer(
                            SharedPreferencesManager.getCurrentRegId(),
                            Integer.parseInt(stationId),
                            new Callback<Response>() {
                                @Override
                                public void success(Response response, Response response2) {
                                    removeCityFromLocalDb(holder, city);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    holder.deleteIcon.setClickable(true);
                                    // A 404 takes the same path as success and removes the city
                                    // locally. Any other error, or no response at all, shows a
                                    // toast and keeps the city.
                                    if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                                        removeCityFromLocalDb(holder, city);
                                    } else {
                                        Toast.makeText(context, "Errore server durante la rimozione", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                }
            }
        });
        // The name comes from the position passed to this bind.
        holder.modifyCityName.setText(cityItems.get(position).getShortCityName());

    }

    /**
     * The holder is used only to re-enable its delete icon at the end.
     */
    private void removeCityFromLocalDb(ModifyCityViewHolder holder, City city) {
        // Id, name and country are read before the entry is removed. The position is the city's
        // place in the list now, read before it is removed.
        int position = cityItems.indexOf(city);
        String cityId = city.getCityId();
        String cityName = city.getShortCityName();
        String cityCountryCode = city.getCountryCode();
        cityItems.remove(position);
        notifyItemRemoved(position);
        ((ChangeCitiesActivity) context).toolbar.setNavigationOnClickListener(null);
        RealmManager.removeCityById(cityId);

        // The Flurry event carries the city's short name and country code under keys taken from
        // string resources.
        HashMap<String, String> flurryParameters = new HashMap<>();
        flurryParameters.put(context.getString(R.string.flurry_event_parameter_location_name), cityName);
        flurryParameters.put(context.getString(R.string.flurry_event_parameter_country_name), cityCountryCode);
        FlurryAgent.logEvent(context.getString(R.string.flurry_event_remove_location), flurryParameters);

        ((ChangeCitiesActivity) context).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChangeCitiesActivity) context).onBackPressed();
            }
        });

        // Receivers of this action find the removed city's id in the "city.id" extra.
        Intent intent = new Intent("realmeteo.custom.intent.action.DELETE_CITY");
        intent.putExtra("city.id", cityId);
        context.sendBroadcast(intent);

        holder.deleteIcon.setClickable(true);
    }

    @Override
    public int getItemCount() {
        return cityItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Both branches exchange the same two entries. For example, moving from 0 to 1 turns [A,
        // B, C] into [B, A, C].
        if (fromPosition < toPosition) {
            Collections.swap(cityItems, fromPosition, toPosition);
        } else {
            Collections.swap(cityItems, toPosition, fromPosition);
        }

        // Tells the RecyclerView which row moved so it can animate the change without rebinding
        // every row.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A row that starts dragging is painted with the accent colour.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            ModifyCityViewHolder modifyCityViewHolder = (ModifyCityViewHolder) viewHolder;
            modifyCityViewHolder.itemContainer.setBackgroundResource(R.color.colorAccent);
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {

            // When the drag ends, every row is rebound, and onBindViewHolder resets each
            // background to windowBackground.
            notifyDataSetChanged();
        }
    }

    public List<Pair<String, Integer>> getCityOrdered() {
        List<Pair<String, Integer>> sortIndexList = new ArrayList<>();

        for (int i = 0; i < cityItems.size(); i++) {
            // Sort indices start at 1: [A, B] gives (A, 1) and (B, 2).
            sortIndexList.add(new Pair<String, Integer>(cityItems.get(i).getCityId(), i + 1));
        }
        return sortIndexList;
    }

    public void reloadItems(List<City> cities) {
        // The list is refilled in place, so the caller's reference stays shared.
        cityItems.clear();
        cityItems.addAll(cities);
        notifyDataSetChanged();
    }

    public class ModifyCityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.change_cities_row_container)
        public View itemContainer;
        @Bind(R.id.change_cities_delete_icon)
        public ImageView deleteIcon;
        @Bind(R.id.change_cities_city_name_item)
        public WeatherTextView modifyCityName;
        @Bind(R.id.change_cities_drag_icon)
        public ImageView dragCityIcon;

        public ModifyCityViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @Bind fields from itemView through the generated
            // ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }


}
