/*
 * Time picker dialog that limits choices to quarter hours within one half of the day. Once
 * attached to a window, it reaches the platform picker's hour and minute spinners through
 * reflection and relabels them, so the picker reports slot indices rather than real values. The
 * constructor converts the initial time into those indices, and onClick converts the chosen
 * indices back before calling the listener.
 */
package it.zalravex.realmeteo.ui.views;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Locale;

public class NotificationPickerDialog extends TimePickerDialog {

    private static final int TIME_PICKER_INTERVAL = 15;
    private final OnTimeSetListener callback;
    private String mPeriod;
    private TimePicker timePicker;

    public NotificationPickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView, String period) {
        // Initial values are slot indices, so 18:45 gives hour slot 6 and minute slot 3.
        super(context, AlertDialog.THEME_HOLO_DARK, callBack, hourOfDay % 12, minute / TIME_PICKER_INTERVAL, is24HourView);
        this.callback = callBack;
        this.mPeriod = period;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // timePicker is only set by the reflection in onAttachedToWindow, so if that failed no
        // time is reported.
        if (callback != null && timePicker != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                timePicker.clearFocus();
                if (mPeriod.equals("DAY")) {
                    callback.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                } else {
                    // Any period other than "DAY" adds 12, so NIGHT with hour slot 6 and minute
                    // slot 3 reports 18:45.
                    callback.onTimeSet(timePicker, timePicker.getCurrentHour() + 12, timePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                }
            }
        }
    }

    /**
     * Left empty, so the superclass's stop handling does not run.
     */
    @Override
    protected void onStop() {
    }

    @Override
    public void onAttachedToWindow() {


        super.onAttachedToWindow();
        try {
            // The ids live in the platform's internal R class. If a field is missing, the
            // exception is caught below and the spinners keep whatever state they had reached.
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field timePickerField = classForid.getField("timePicker");
            this.timePicker = (TimePicker) findViewById(timePickerField.getInt(null));
            Field field = classForid.getField("minute");

            NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(field.getInt(null));
            mMinuteSpinner.setMinValue(0);
            // Four slots, 0 to 3, labelled 00, 15, 30 and 45.
            mMinuteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            String[] displayedValues = new String[60 / TIME_PICKER_INTERVAL];
            for (int i = 0; i < displayedValues.length; i++) {
                displayedValues[i] = String.format(Locale.getDefault(), "%02d", i * TIME_PICKER_INTERVAL);
            }
            mMinuteSpinner.setDisplayedValues(displayedValues);

            field = classForid.getField("hour");
            NumberPicker mHourSpinner = (NumberPicker) timePicker.findViewById(field.getInt(null));
            mHourSpinner.setMinValue(0);
            mHourSpinner.setMaxValue(11);
            String[] displayedValuesHour = new String[12];
            switch (mPeriod) {
                case "NIGHT":
                    for (int i = 0; i < displayedValuesHour.length; i++) {
                        // NIGHT labels the twelve slots 12 to 23, and any other period labels them
                        // 00 to 11.
                        displayedValuesHour[i] = String.format(Locale.getDefault(), "%02d", 12 + i);
                    }
                    break;
                case "DAY":
                default:
                    for (int i = 0; i < displayedValuesHour.length; i++) {
                        displayedValuesHour[i] = String.format(Locale.getDefault(), "%02d", i);
                    }
                    break;
            }



            mHourSpinner.setDisplayedValues(displayedValuesHour);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
