/*
 * Shows the platform date picker dialog, starting on the day held in a Calendar, and passes the
 * picked date to an optional listener. onCreateDialog reads year, month and day from that
 * Calendar. The dialog calls back onDateSet, which forwards the date through a listener set with
 * the chained setter.
 */
package com.briraria.android.framework.datetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog starting at the given day; the picked date goes to OnDateSelectedListener
 * with the month counted from 1.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Read only when the dialog is built, so changes made to this same Calendar before showing
     * still take effect.
     */
    private final Calendar mInitial;
    private OnDateSelectedListener mListener;

    /**
     * Fragments are recreated through this no-argument constructor, so after recreation the dialog
     * starts at today and has no listener until one is set again.
     */
    public DatePickerFragment() {
        this(Calendar.getInstance());
    }

    public DatePickerFragment(Calendar initial) {
        mInitial = initial;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), this, mInitial.get(Calendar.YEAR),
                mInitial.get(Calendar.MONTH), mInitial.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the pick is dropped.
        if (mListener != null) {
            // Calendar and DatePicker count months from 0, so picking March gives month 2 and the
            // listener receives 3.
            mListener.onDateSelected(year, month + 1, dayOfMonth);
        }
    }

    public DatePickerFragment setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the dialog unless it is already added.
     */
    public void show(FragmentManager manager) {
        // isAdded prevents a second show, such as from a double tap, while the fragment is
        // attached. The class's simple name serves as the tag.
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
