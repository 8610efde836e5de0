/*
 * Builds a date dialog from arguments the caller sets and passes the picked date to the listener
 * given through setCallBack.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A DatePickerDialog opened on the "year", "month" and "day" arguments, reporting to the callback.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        // Must be set before the dialog is created, because onCreateDialog hands the current value
        // straight to the dialog.
        onDateSet = onDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key reads as 0. The month counts from 0, as DatePickerDialog expects.
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), onDateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
