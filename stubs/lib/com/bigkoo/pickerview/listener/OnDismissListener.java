// Replacement for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: called when
// the picker is closed (submit, cancel or a tap outside), with the picker view.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
