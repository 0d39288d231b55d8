/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served by any registry): told the
 * date and time the user confirmed in a time picker, with the view that confirmed it.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
