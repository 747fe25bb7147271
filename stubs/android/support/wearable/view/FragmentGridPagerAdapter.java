// Stand-in for the Wearable support library's FragmentGridPagerAdapter: gives GridViewPager its fragments (see README).
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter {

    final FragmentManager fragmentManager;
    GridViewPager pager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Fragment getFragment(int row, int column);

    /**
     * Only re-shows the first page; the library refreshes all pages.
     */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.showPage();
        }
    }
}
