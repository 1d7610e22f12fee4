// Replacement for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: called with
// the date each time a wheel changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
