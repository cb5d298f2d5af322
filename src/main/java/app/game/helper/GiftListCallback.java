/*
 * Handles the gift-list reply requested by GiftAnimManager.requestGiftList and passes the parsed
 * list to downloadNextGift, which starts the one-at-a-time download walk.
 */
package app.game.helper;

import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

import java.util.List;

public class GiftListCallback implements HttpCallback2 {

    public final GiftAnimManager giftManager;

    public GiftListCallback(GiftAnimManager giftManager) {
        this.giftManager = giftManager;
    }

    @Override
    public void httpSuccess(String data, int code) {
        GiftListBean listBean = JsonUtils.fromJson(data, GiftListBean.class);
        // A reply that does not parse, has a status other than "ok" or lacks res ends here without
        // starting any download. Request failures are likewise ignored in httpFail.
        if (listBean == null || !"ok".equals(listBean.getStatus()) || listBean.getRes() == null) {
            return;
        }

        List<GiftListBean.ResBean.GiftBean> giftList = listBean.getRes().getGift_list();

        giftManager.downloadNextGift(giftList);

    }

    @Override
    public void httpFail(String msg, int code) {
    }
}
