/*
 * Hosts the legal notes screen: it inflates its layout, sets the toolbar's title and title style,
 * installs that toolbar as the support action bar and turns on the up arrow, whose tap calls
 * finish() and so returns to whatever screen is underneath.
 */
package it.zalravex.realmeteo;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Shows the legal notes, opened from the navigation drawer. The toolbar's up arrow closes it.
 */
public class LegalNoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_note);

        Toolbar toolbar = (Toolbar) findViewById(R.id.legal_note_toolbar);
        toolbar.setTitle(R.string.nav_menu_legal_notes);
        toolbar.setTitleTextAppearance(this, R.style.Style_Widget_Toolbar_TitleTextAppearence);
        setSupportActionBar(toolbar);
        // Registered after setSupportActionBar, which sets its own navigation click handler, so
        // this one replaces it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
