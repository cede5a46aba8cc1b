// Stand-in for the SpinnerDatePicker library (com.tsongkha.spinnerdatepicker), which is not served
// here: the platform date picker forced into spinner mode.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        // Widget.DatePicker sets datePickerMode=spinner with no calendar view.
        super(context, null, 0, android.R.style.Widget_DatePicker);
    }
}
