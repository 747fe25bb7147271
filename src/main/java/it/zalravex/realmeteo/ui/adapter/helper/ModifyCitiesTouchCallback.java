/*
 * Sits between ItemTouchHelper and an ItemDragAdapterHelper. The drag and swipe directions given
 * to the constructor decide which gestures the helper recognises. Each move hands the dragged
 * row's and the target's adapter positions to the adapter. Each selection change goes first to the
 * base class and then to the adapter.
 */
package it.zalravex.realmeteo.ui.adapter.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Forwards drag moves and selection changes of the cities list to its adapter. Swipe is not used.
 */
public class ModifyCitiesTouchCallback extends ItemTouchHelper.SimpleCallback {
    private ItemDragAdapterHelper adapter;

    public ModifyCitiesTouchCallback(int dragDirs, int swipeDirs, ItemDragAdapterHelper adapter) {
        super(dragDirs, swipeDirs);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always returns true, which ItemTouchHelper takes to mean the move happened, so it goes
        // on dragging from the target's position.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base call runs before the adapter sees the change; ItemTouchHelper passes a null
        // viewHolder when the selection is cleared.
        super.onSelectedChanged(viewHolder, actionState);
        adapter.onSelectedChanged(viewHolder, actionState);
    }
}
