// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Android-PickerView): the wheels moved.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
