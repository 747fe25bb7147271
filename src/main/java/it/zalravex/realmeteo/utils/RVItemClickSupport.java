/*
 * addTo builds an instance, which registers a child attach listener on the RecyclerView, so every
 * row view that is attached gets one shared click listener. A click looks up the row's ViewHolder
 * through the RecyclerView and passes its adapter position to the listener set with
 * setOnItemClickListener. That setter returns this, so it can be chained onto addTo.
 */
package it.zalravex.realmeteo.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: every row gets a click listener when it is attached, and a click
 * reports the row's adapter position.
 */
public class RVItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * One instance serves all rows; clicks that come before a listener is set are dropped.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter's data
                // has changed but layout has not run yet, and that value is passed on as it is.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private RVItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on every attach also covers rows created or recycled after
                // addTo; it replaces any click listener already set on the row view itself.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static RVItemClickSupport addTo(RecyclerView recyclerView) {
        return new RVItemClickSupport(recyclerView);
    }

    public RVItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
