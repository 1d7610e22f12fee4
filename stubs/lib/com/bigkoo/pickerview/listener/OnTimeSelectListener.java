// Replacement for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: called with
// the chosen date when the submit button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
