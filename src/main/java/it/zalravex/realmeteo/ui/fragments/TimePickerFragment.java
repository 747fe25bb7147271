/*
 * Shows a NotificationPickerDialog for choosing a notification time in a "DAY" or "NIGHT" period
 * and passes the result to a listener when the dialog closes. onCreate parses an optional saved
 * "HH:mm" time to preselect, onCreateDialog opens the dialog at that time or at the current time,
 * and onTimeSet clamps the choice to the period's limits and snaps the minute to a quarter hour.
 * The values are only stored in public fields; onDismiss reports them to the listener together
 * with whether a time was ever set.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.ui.views.NotificationPickerDialog;
import it.zalravex.realmeteo.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public int hourOfDay ;
    public int minute ;
    /**
     * Stays false when the dialog closes without a time being set, letting the listener tell a
     * cancel from a choice; hourOfDay and minute are then still 0.
     */
    public boolean timeSetted = false;
    private String mPeriod;
    private Calendar mSavedCalendar;
    private OnDismissListener onDismissListener;

    public static TimePickerFragment newInstance(String period, String savedTime) {
        TimePickerFragment f = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putString("period", period);
        args.putString("savedTime", savedTime);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPeriod = getArguments().getString("period");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // A missing saved time leaves mSavedCalendar null, which makes onCreateDialog start at
            // the current time; a saved time that cannot be parsed also starts at the current
            // time, through a fresh Calendar.
            if (getArguments().getString("savedTime") != null) {
                try {
                    Date date = simpleDateFormat.parse(getArguments().getString("savedTime"));
                    mSavedCalendar = Calendar.getInstance(Locale.getDefault());
                    mSavedCalendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    mSavedCalendar = Calendar.getInstance(Locale.getDefault());
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();

        int hour;
        if (mSavedCalendar != null) {
            hour = mSavedCalendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = c.get(Calendar.HOUR_OF_DAY);
        }

        int minute = mSavedCalendar != null ? mSavedCalendar.get(Calendar.MINUTE) : c.get(Calendar.MINUTE);

        final NotificationPickerDialog notificationPickerDialog =
                new NotificationPickerDialog(getActivity(), this, hour, minute, true, mPeriod);

        notificationPickerDialog.setTitle(RealMeteoApplication.getAppContext()
                                               .getString(R.string.notification_time_picker_title));
        return notificationPickerDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is called unconditionally, so setOnDismissListener must be called before
        // the dialog can be dismissed.
        onDismissListener.onDismiss(hourOfDay, minute, timeSetted);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Only "DAY" and "NIGHT" are clamped; any other period skips straight to the minute
        // rounding, and a clamped hour also replaces the minute with the matching limit's minute.
        switch (mPeriod) {
            case "DAY":
                if (hourOfDay < Constants.MIN_HOUR_DAY) {
                    hourOfDay = Constants.MIN_HOUR_DAY;
                    minute = Constants.MIN_MINUTE_DAY;
                }
                if (hourOfDay > Constants.MAX_HOUR_DAY) {
                    hourOfDay = Constants.MAX_HOUR_DAY;
                    minute = Constants.MAX_MINUTE_DAY;
                }
                break;
            case "NIGHT":
                if (hourOfDay < Constants.MIN_HOUR_NIGHT) {
                    hourOfDay = Constants.MIN_HOUR_NIGHT;
                    minute = Constants.MIN_MINUTE_NIGHT;
                }
                if (hourOfDay > Constants.MAX_HOUR_NIGHT) {
                    hourOfDay = Constants.MAX_HOUR_NIGHT;
                    minute = Constants.MAX_MINUTE_NIGHT;
                }
                break;
        }

        // Rounds down to the quarter except when the minute is exactly one past it: 37 becomes 30,
        // 31 becomes 45, and 46 becomes 60, which wraps to 0 without changing the hour.
        if (minute % 15 != 0) {
            int minuteFloor = minute - (minute % 15);
            minute = minuteFloor + (minute == minuteFloor + 1 ? 15 : 0);
            if (minute == 60)
                minute = 0;
        }

        // The explicit this is needed because the parameters shadow these fields.
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        timeSetted = true;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(int hourOfDay, int minute, boolean timeSetted);

    }
}
