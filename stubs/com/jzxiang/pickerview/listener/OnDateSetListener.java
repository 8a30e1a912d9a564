/*
 * Stand-in for jzxiang TimePickerDialog 1.0.1 (not served by any registry): told the picked moment.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
