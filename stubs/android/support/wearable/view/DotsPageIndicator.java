// Stand-in for the Wearable support library's DotsPageIndicator: follows a GridViewPager; draws nothing (see README).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {

    private GridViewPager pager;

    public DotsPageIndicator(Context context) {
        super(context);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
    }
}
