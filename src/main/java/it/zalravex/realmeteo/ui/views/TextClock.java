package it.zalravex.realmeteo.ui.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the current time as "HH:mm" in a given time zone, updated every minute while attached to
 * a window.
 */
public class TextClock extends WeatherTextView {

    private final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(timeFormatter.format(new Date(now)));
            // Runs again at the start of the next minute.
            postDelayed(this, DateUtils.MINUTE_IN_MILLIS - now % DateUtils.MINUTE_IN_MILLIS);
        }
    };

    public TextClock(Context context) {
        super(context);
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeZone(String id) {
        timeFormatter.setTimeZone(TimeZone.getTimeZone(id));
        setText(timeFormatter.format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
