/*
 * Drives the main screen's right drawer of themes, and the share and legal-notes actions. setUp
 * saves Milano, opens BaseActivity on page 1 and grants the storage permissions. The theme test
 * walks through four steps: choosing a server theme, picking a gallery photo as the personal
 * theme, switching themes in the rebuilt list and restoring the default. The share test checks
 * that the chooser wraps an image send with a non-empty file, then follows a drawer row to
 * LegalNoteActivity.
 */
package it.zalravex.realmeteo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndShareTest {

    private City milano;
    private BaseActivity base;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ((CustomViewPager) base.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);
        shadowOf(base.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Rows: title, the server's three themes, personal, title, camera, gallery, restore. */
    private View themeRow(int position) {
        RecyclerView menu = base.findViewById(R.id.nav_view_custom_recycler_right);
        // Waits for all nine rows, the server's themes included, so positions match the layout
        // listed above; position 2, for example, is the second server theme.
        AppTestSupport.runUntil(() -> menu.getAdapter().getItemCount() == 9);
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and then idling the main looper lays the row out, so a view holder exists for
        // that position.
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    private String backgroundOfMilano() {
        // Reads Milano back from Realm, so the background is the one stored from the server's
        // answer.
        return RealmManager.getCityFromId(milano.getCityId()).getActualWeather().getWeatherBackgroundUrl();
    }

    @Test
    public void chosenThemeIsKeptAndAskedOfTheServerAndRestoreGoesBackToDefault() throws IOException {
        // Row 2 selects theme id 2. In the wait below, String.valueOf turns a background not yet
        // stored into "null" instead of throwing.
        themeRow(2).performClick();
        assertEquals(2, SharedPreferencesManager.getSelectedThemeId());
        // the server answers with the background of the theme the request named
        AppTestSupport.runUntil(() -> String.valueOf(backgroundOfMilano()).contains("/images/2/"));

        themeRow(7).performClick();
        // Row 7, the gallery row, starts a pick for a result. The test answers it with a small PNG
        // written to the cache folder.
        ShadowActivity.IntentForResult pick = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(base.getCacheDir(), "holiday.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(base).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The personal theme takes the fixed id 99, and its photo is copied to the path kept in
        // preferences; the restore below must delete that copy.
        AppTestSupport.runUntil(SharedPreferencesManager::isCustomThemeEnabled);
        assertEquals(99, SharedPreferencesManager.getSelectedThemeId());
        File copy = new File(SharedPreferencesManager.getPathForPhotoTheme());
        assertTrue(copy.exists());
        // the rebuilt list: a tap on a theme row still chooses it
        themeRow(3).performClick();
        assertEquals(3, SharedPreferencesManager.getSelectedThemeId());
        // Row 4, the personal theme, brings back id 99 while the copied photo still exists.
        themeRow(4).performClick();
        assertEquals(99, SharedPreferencesManager.getSelectedThemeId());

        // Row 8 restores the default theme, id 1, turns the personal theme off and removes the
        // copy.
        themeRow(8).performClick();
        assertEquals(1, SharedPreferencesManager.getSelectedThemeId());
        assertFalse(SharedPreferencesManager.isCustomThemeEnabled());
        assertFalse(copy.exists());
    }

    @Test
    public void shareSendsTheScreenshotAndTheDrawerOpensLegalNotes() {
        View page = base.getSupportFragmentManager().findFragmentByTag(milano.getCityId()).getView();
        // Share is pressed only once the page's scroll view is visible.
        AppTestSupport.runUntil(() -> page.findViewById(R.id.main_weather_page_scrollview).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.toolbar_share_button).performClick();
        // The chooser is not started at once on the click, so it is awaited by peeking, which
        // leaves it queued for the next line to take.
        AppTestSupport.runUntil(() -> shadowOf(base).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(base).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri screenshot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(screenshot.getPath()).length() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_fragment_toolbar).getVisibility());

        ScreenTestSupport.drawerRow(base, base.getString(R.string.nav_menu_legal_notes)).performClick();
        Intent legal = shadowOf(base).getNextStartedActivity();
        Toolbar toolbar = Robolectric.buildActivity(LegalNoteActivity.class, legal).setup().get().findViewById(R.id.legal_note_toolbar);
        // The legal notes screen is built from the intent the drawer row started, and must carry
        // the same menu string as its title.
        assertEquals(base.getString(R.string.nav_menu_legal_notes), toolbar.getTitle().toString());
    }
}
