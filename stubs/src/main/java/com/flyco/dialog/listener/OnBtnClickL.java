// Stand-in for FlycoDialog's button callback (FlycoDialog_Lib is not served).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
