/*
 * Robolectric tests of push handling. RealMeteoGcmListenerService receives the push extras in an
 * Intent and posts a notification, and that notification's content intent opens BaseActivity on
 * the page of the city the push names. setUp saves Milano on page 1 with station 1001 and Roma on
 * page 2 with morning notification id 7, which is how each push finds its city. The push and tap
 * helpers run these two halves in order.
 */
package it.zalravex.realmeteo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.gcm.RealMeteoGcmListenerService;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        roma.setHasMorningNotification(true);
        roma.setMorningNotificationId(7);
        // Roma is flagged with morning id 7, which the Day push below refers to.
        RealmManager.saveCity(roma);
    }

    /** Delivers the push as GCM does and returns the notification posted under the id. */
    private Notification push(Intent gcm, int id) {
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(RealMeteoGcmListenerService.class, gcm).create().startCommand(0, 1);
        // Null if nothing was posted under this id.
        return shadowOf(notifications).getNotification(id);
    }

    /** Opens the app as a tap on the notification does and returns the page shown. */
    private int tap(Notification notification) {
        // The saved intent of the PendingIntent is what a tap would launch.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        return ((CustomViewPager) activity.findViewById(R.id.main_pager_content)).getCurrentItem();
    }

    @Test
    public void warningPushShowsNotificationAndTapOpensStationCity() {
        // A warning is posted under its station number, so station "1001" gives notification id
        // 1001.
        Notification notification = push(new Intent().putExtra("notification_type", "Warnings")
                .putExtra("station_id", "1001").putExtra("location_name", "Milano")
                .putExtra("message", "Temporali\nFino a stasera")
                .putExtra("url_warning_symbol", "http://example.org/img/warning_red.png"), 1001);

        // The custom RemoteViews are inflated so their text can be read: the message's first line
        // becomes the bold title and the rest becomes the body.
        View shown = notification.contentView.apply(app, null);
        assertEquals("Temporali", ((TextView) shown.findViewById(R.id.warning_notification_title_bold)).getText().toString());
        assertEquals("Fino a stasera", ((TextView) shown.findViewById(R.id.warning_notification_message)).getText().toString());
        // Station 1001 belongs to Milano, on page 1.
        assertEquals(1, tap(notification));
    }

    @Test
    public void dayPushShowsNotificationAndTapOpensNotifiedCity() {
        // The notification_id "7" is also the id the notification is posted under and Roma's
        // morning id.
        Notification notification = push(new Intent().putExtra("notification_type", "Day")
                .putExtra("notification_id", "7").putExtra("location_type", "Standard")
                .putExtra("message", "Roma: sereno, 24°").putExtra("current_symbol_code", "d001"), 7);

        // A Day push shows its message unchanged as the content text.
        assertEquals("Roma: sereno, 24°", shadowOf(notification).getContentText().toString());
        // Notification id 7 leads to Roma, on page 2.
        assertEquals(2, tap(notification));
    }
}
