/*
 * Screen that, on init, asks the HTTP service to create a live session and hands the response to a
 * callback holding this activity; it uses the livetest_act layout.
 */
package com.draravia.fruit.live;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.ydd.R;
import com.draravia.ydd.http.HttpHelper;

import app.live.LiveTestCallback;
import app.common.http.RequestHelper;

@ClassAnnotation(required = true)
public class LiveTestAct extends BaseActivity  {
  @Override
  public void init() {
    RequestHelper.request(HttpHelper.service().createLive(),new LiveTestCallback(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.livetest_act;
  }

  @Override
  public void setListeners() {

  }
}
