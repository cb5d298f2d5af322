package com.draravia.commlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * Page statistics (ARouter "/utils/AnalyzeUtils"): a screen reports when it is shown and left.
 */
public interface AnalyzeService extends IProvider {

    void init();

    /** The screen page is shown, with its parameters. */
    void onResume(String page, Map<String, Object> params);

    /** The screen shown last is left. */
    void onPause();
}
