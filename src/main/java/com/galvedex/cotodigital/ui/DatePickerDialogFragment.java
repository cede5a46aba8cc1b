/*
 * Shows a date picker that starts at the year, month and day given in the arguments, or, with no
 * arguments, at today's date 18 years ago. The chosen date is written into a Calendar and passed
 * to the OnDateSelected listener. The month is zero-based, as in Calendar.
 */
package com.galvedex.cotodigital.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Created when the dialog is built and reused in onDateSet; only the date fields change, so
     * the time of day stays as it was at creation.
     */
    private Calendar c;
    private OnDateSelected listener;

    public static DatePickerDialogFragment newInstance(Bundle b) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year;
        int month;
        int day;
        if (getArguments() != null) {
            // Missing keys read as 0.
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
            day = getArguments().getInt("day");
            c = Calendar.getInstance();
            c.set(year, month, day);
        } else {
            // por defecto, hace 18 años
            c = Calendar.getInstance();
            // A dialog opened in year Y starts in year Y minus 18, on today's month and day.
            year = c.get(Calendar.YEAR) - 18;
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);

        return dialog;
    }

    /**
     * setListener must be called before a date is picked, because the listener is called without a
     * null check.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        c.set(year, monthOfYear, dayOfMonth);
        listener.onDateSelected(c);
    }

    public void setListener(OnDateSelected listener) {
        this.listener = listener;
    }

    public interface OnDateSelected {
        void onDateSelected(Calendar date);
    }

}
