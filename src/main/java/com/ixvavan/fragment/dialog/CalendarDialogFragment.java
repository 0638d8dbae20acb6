/*
 * Shows a date picker limited to dates from 1 July of the previous year onward, and on
 * confirmation opens the event list for the whole chosen day.
 */
package com.ixvavan.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.trello.rxlifecycle.components.RxDialogFragment;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CalendarDialogFragment extends RxDialogFragment implements DatePickerDialog.OnDateSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DateTime dateTime = DateTime.now();

        // Android's picker counts months from 0 while Joda counts from 1, so Joda's month is
        // reduced by one; March is 3 in Joda and 2 here.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DatePickerDialogStyle,
                this,
                dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
        datePickerDialog.getDatePicker().setMinDate(dateTime.minusYears(1).withMonthOfYear(7).withDayOfMonth(1).getMillis());
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Adding 1 converts the month back to Joda's scale. The interval runs from midnight to the
        // next midnight, covering one full day.
        DateTime dateTimeStart = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        DateTime dateTimeEnd = dateTimeStart.plusDays(1);
        Interval interval = new Interval(dateTimeStart, dateTimeEnd);
        FlowService.instance().showEventList(interval);
    }

}
