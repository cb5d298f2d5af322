// Stand-in for FlycoDialog's action-sheet item callback (FlycoDialog_Lib is not served).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
