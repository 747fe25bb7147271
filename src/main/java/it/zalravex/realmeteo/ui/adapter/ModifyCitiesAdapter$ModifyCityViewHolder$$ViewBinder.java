/*
 * Binds the four views of a city row into a ModifyCityViewHolder and clears them again. bind finds
 * each view by id in the source and stores it in the matching public field. unbind sets all four
 * fields back to null.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

public class ModifyCitiesAdapter$ModifyCityViewHolder$$ViewBinder<T extends ModifyCitiesAdapter.ModifyCityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing; the string names the field in its error
        // message.
        view = finder.findRequiredView(source, R.id.change_cities_row_container, "field 'itemContainer'");
        // itemContainer is declared as a plain View, so no cast is needed.
        target.itemContainer = view;
        view = finder.findRequiredView(source, R.id.change_cities_delete_icon, "field 'deleteIcon'");
        // castView converts the found view to the field's declared type.
        target.deleteIcon = finder.castView(view, R.id.change_cities_delete_icon, "field 'deleteIcon'");
        view = finder.findRequiredView(source, R.id.change_cities_city_name_item, "field 'modifyCityName'");
        target.modifyCityName = finder.castView(view, R.id.change_cities_city_name_item, "field 'modifyCityName'");
        view = finder.findRequiredView(source, R.id.change_cities_drag_icon, "field 'dragCityIcon'");
        target.dragCityIcon = finder.castView(view, R.id.change_cities_drag_icon, "field 'dragCityIcon'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.itemContainer = null;
        target.deleteIcon = null;
        target.modifyCityName = null;
        target.dragCityIcon = null;
    }
}
