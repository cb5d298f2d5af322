// Stand-in for Android-PickerView's selection callback (com.contrarywind:Android-PickerView is not
// served): the picked index on each wheel and the view that confirmed it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
