/*
 * Declares the callbacks a RecyclerView adapter receives when a drag changes the selection or
 * moves an item.
 */
package it.zalravex.realmeteo.ui.adapter.helper;

import android.support.v7.widget.RecyclerView;

public interface ItemDragAdapterHelper {

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    boolean onItemMove(int fromPosition, int toPosition);
}
