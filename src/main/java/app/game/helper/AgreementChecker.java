/*
 * Gates an action on the agreement checkbox: returns true when it is checked, otherwise shows a
 * toast and returns false.
 */
package app.game.helper;

import android.widget.CheckBox;

import app.common.toast.ToastHelper;

/**
 * 用户协议检查
 */
public class AgreementChecker {

    public static boolean checkAgreed(CheckBox cbUserHiddenAgreement) {
        if (!cbUserHiddenAgreement.isChecked()) {
            ToastHelper.showToast("");
            return false;
        }
        return true;
    }
}
