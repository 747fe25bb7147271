// Stand-in for the Wearable support library's GridViewPager: shows the adapter's first page, no paging (see README).
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the adapter's fragment for row 0, column 0 inside this view (which needs an id), added
 * through the adapter's FragmentManager.
 */
public class GridViewPager extends FrameLayout {

    private FragmentGridPagerAdapter adapter;
    private Fragment shownFragment;
    private int rowMargin;
    private int columnMargin;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        adapter.pager = this;
        showPage();
    }

    public FragmentGridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setPageMargins(int rowMargin, int columnMargin) {
        this.rowMargin = rowMargin;
        this.columnMargin = columnMargin;
    }

    void showPage() {
        Fragment fragment = adapter.getColumnCount(0) > 0 ? adapter.getFragment(0, 0) : null;
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        if (shownFragment != null) {
            transaction.remove(shownFragment);
        }
        if (fragment != null) {
            transaction.add(getId(), fragment);
        }
        transaction.commit();
        shownFragment = fragment;
    }
}
