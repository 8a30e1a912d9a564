/*
 * Stand-in for jzxiang TimePickerDialog 1.0.1 (not served by any registry): which wheels the
 * dialog shows.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * The library offers more picker modes than these two.
     */
    ALL, YEAR_MONTH_DAY
}
