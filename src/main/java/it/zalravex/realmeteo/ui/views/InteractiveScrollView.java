/*
 * Extends ScrollView with one optional listener, set through setOnScrollChangedListener, which
 * receives the new and old offsets that ScrollView passes to onScrollChanged.
 */
package it.zalravex.realmeteo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to a listener.
 */
public class InteractiveScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first; with no listener set, changes are not reported. l and t
        // are the new horizontal and vertical offsets, and oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
