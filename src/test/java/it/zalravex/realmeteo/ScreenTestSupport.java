package it.zalravex.realmeteo;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.NavMenuRecyclerAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Small steps the screen tests share: a device known to the server and a row of the left drawer.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Registers the device on the server the app's way and returns its id. */
    static int registerDevice() {
        DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();
        AppTestSupport.runUntil(() -> SharedPreferencesManager.getCurrentRegId() > 0);
        return SharedPreferencesManager.getCurrentRegId();
    }

    /** The clickable row of the left drawer with that title. */
    static View drawerRow(BaseActivity activity, String title) {
        RecyclerView menu = activity.findViewById(R.id.nav_view_custom_recycler);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            NavMenuRecyclerAdapter.NavMenuViewHolder row = (NavMenuRecyclerAdapter.NavMenuViewHolder) menu.findViewHolderForAdapterPosition(i);
            if (row.itemTitle.getText().toString().equals(title)) {
                return row.container;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }
}
