package it.zalravex.realmeteo;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.NavMenuRecyclerAdapter;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Small steps the screen tests share: a fresh start, a device known to the server, and a row of
 * the left drawer.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /**
     * Robolectric keeps static state from the earlier tests of this JVM, where a real start has a
     * new process: activities of those tests would still be on the event bus (and take the sticky
     * refresh event away), and the preferences would still be theirs.
     */
    static void freshStart() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Context app = RealMeteoApplication.getAppContext();
            Field settings = SharedPreferencesManager.class.getDeclaredField("settings");
            settings.setAccessible(true);
            settings.set(null, app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new device on the server and stores its id as the app does after registering
     * (the registration itself is tested elsewhere).
     */
    static int registerDevice() {
        final int[] id = {-1};
        RestManager.getRestManager().getRegistrationDeviceApi().registerNewDevice(
                new DeviceRegistration.DeviceRegistrationBuilder().createDeviceRegistration(),
                new Callback<DeviceRegistration>() {
                    @Override
                    public void success(DeviceRegistration registration, Response response) {
                        id[0] = registration.getId();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
        AppTestSupport.runUntil(() -> id[0] > 0);
        SharedPreferencesManager.setCurrentRegId(id[0]);
        return id[0];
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
