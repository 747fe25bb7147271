/*
 * Declares the click callback used for "show more" views, adding nothing beyond
 * View.OnClickListener.
 */
package it.zalravex.realmeteo.ui.views.listener;

import android.view.View;

public interface ShowMoreClickListener extends View.OnClickListener {

    void onClick(View view);
}
