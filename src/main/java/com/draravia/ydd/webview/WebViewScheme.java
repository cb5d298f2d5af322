/*
 * Bridges page script and native Android code. An instance holds the hosting Activity and its
 * WebView and is exposed to the page, and most @JavascriptInterface methods turn a script call
 * into a screen launch, a dialog, an EventBus post, a share or a WeChat request. Bridge methods
 * run on a WebView background thread, so the methods that build dialogs or call back into the page
 * hop to the UI thread with runOnUiThread, while plain startActivity calls go out directly.
 * Results reach the page in two ways: as return values (getH5Url, getCopyContent), or by running
 * page functions such as bindWx, showChat, noticePermission and yddFruitRefresh on the same
 * WebView. Many game-room calls hold no logic here and only post an event object to EventBus.
 */
package com.draravia.ydd.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.FruitStoreActivity;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.activity.GameMatchActivity;
import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.activity.GamePlayActivity;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.activity.MemberRechargeActivity;
import com.draravia.fruit.activity.ShopActivity;
import com.draravia.fruit.activity.VideoActivity;
import com.draravia.fruit.bean.BasketBean;
import com.draravia.fruit.bean.ConfirmBuyBean;
import com.draravia.fruit.bean.ReceiveBean;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.fruit.eventbus.GetImageEventBus;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.eventbus.SaveImgEventBus;
import com.draravia.fruit.eventbus.SendGiftEventBus;
import com.draravia.fruit.eventbus.SendTextEventBus;
import com.draravia.fruit.eventbus.ShareQQEventBus;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.GameHomeActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.ydd.R;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.mine.WxBindBean;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.evenbus.SpeedVideoEventBus;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.FileDownload;
import com.draravia.ydd.utils.ShareUtils;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.toast.ToastUtils;
import app.common.json.JsonUtils;
import app.log.LogUtils;
import app.fruit.dialog.BasketDialog;
import app.fruit.dialog.CommentDialog;
import app.fruit.dialog.ConfirmDialog;
import app.fruit.dialog.FloatEditDialog;
import app.fruit.dialog.GameInvitationDialog;
import app.fruit.dialog.GameMatchFilterDialog;
import app.fruit.dialog.MengChargeDialog;
import app.fruit.dialog.OrderConfirmDialog;
import app.fruit.dialog.ReceiveDialog;
import app.game.helper.FaceLivenessHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js本地交互类
 */

public class WebViewScheme {
    /**
     * Hosting screen, used as the Context for every Intent and dialog, as the target of finish(),
     * and for runOnUiThread hops off the bridge thread.
     */
    public Activity activity;
    /**
     * WebView whose page receives the callbacks, such as bindWx, showChat and noticePermission.
     */
    public WebView webView;

    /**
     * Both references are kept for the object's whole life, so callbacks always go to this
     * WebView, whichever WebView exposed the object.
     */
    public WebViewScheme(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Finishes the current screen first, then posts a SwitchTabEventBus that carries the
     * myself_btn_group view id for any subscriber that switches tabs in the screen beneath.
     */
    @JavascriptInterface
    public void jumpToUserCenter() { //跳转到个人中心
        activity.finish();
        SwitchTabEventBus eventBus = new SwitchTabEventBus(R.id.myself_btn_group);
        EventBus.getDefault().post(eventBus);
    }

    /**
     * The returned string goes straight back to the calling script; it is YddUtils.getH5Url()
     * passed through getPramsH5Url with the arguments "" and 1.
     */
    @JavascriptInterface
    public String getH5Url() { //获取H5地址
        String url = YddUtils.getPramsH5Url(YddUtils.getH5Url(), "", 1);
        return url;
    }

    /**
     * When YddUtils.isMianLogin() is true, the login-type screen opens with to_cash set to true;
     * otherwise CashActivity starts on the UI thread.
     */
    @JavascriptInterface
    public void jumpToWithdrawal() { //跳转到提现
        if (YddUtils.isMianLogin()) {
            Intent intent = new Intent(activity, LoginTypeActivity.class);
            intent.putExtra("to_cash", true);
            activity.startActivity(intent);
        } else {
            activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, CashActivity.class)));
        }
    }

    @JavascriptInterface
    public void jumpLogin() { //跳转到登录
        YddUtils.killAllAndJumpLoginActivity(activity);
    }

    /**
     * Same isMianLogin check as jumpToWithdrawal, but no extra is added, so the login-type screen
     * gets no hint of the recharge target.
     */
    @JavascriptInterface
    public void jumpMemberRecharge() { //跳转到会员充值页面
        Intent intent;
        if (YddUtils.isMianLogin()) {
            intent = new Intent(activity, LoginTypeActivity.class);
        } else {
            intent = new Intent(activity, MemberRechargeActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * Both values are passed as strings under extras.url and extras.title, with no check for null
     * or empty input.
     */
    @JavascriptInterface
    public void navToWebView(String url, String title) { //跳转到native webview
        Bundle bundle = new Bundle();
        bundle.putString("extras.title", title);
        bundle.putString("extras.url", url);
        Intent intent = new Intent(activity, ThirdPlatformWebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Not annotated, so only native code can call it. It runs the page's noticePermission
     * function, and JSONObject.quote escapes the text into a quoted literal, so camera"x becomes
     * "camera\"x" and stays one argument. WebView expects evaluateJavascript on the UI thread.
     */
    public void noticePermission(String permissionStr) { //返回权限
        webView.evaluateJavascript("noticePermission(" + JSONObject.quote(permissionStr) + ")", null);
    }

    /**
     * Native-only call into the page's yddFruitRefresh function through a javascript: url.
     */
    public void yddFruitRefresh() { //刷新水果页面
        webView.loadUrl("javascript:yddFruitRefresh();");
    }

    /**
     * Shows the recharge dialog through its companion show method with argument 1.
     */
    @JavascriptInterface
    public void openTopUpView() { //跳转到充值弹窗
        MengChargeDialog.Companion.show(activity, 1);
    }

    @JavascriptInterface
    public void jumpWechat() { //跳转到微信
        YddUtils.jumpToWx(activity);
    }

    @JavascriptInterface
    public void jumpQQ() { //跳转到qq
        YddUtils.jumpToQq(activity);
    }

    @JavascriptInterface
    public void jumpToFruitStore() { //跳转到水果商城
        Intent intent = new Intent(activity, FruitStoreActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 分享图片
     *
     * @param url 图片地址
     */
    @JavascriptInterface
    public void shareImg(String url) {
        // All four share callbacks are empty, so the page never learns whether the share worked;
        // the image at url always goes to a WeChat friend chat, not the timeline.
        ShareUtils.shareImageNet(activity, url, SHARE_MEDIA.WEIXIN, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * 跳转到商品详情
     *
     * @param goodsId 商品id
     * @param type    类型
     */
    @JavascriptInterface
    public void jumpGoodsDetail(String goodsId, String type) {
        // type is only logged; the detail screen receives just the goods id, under extras.goodsId.
        LogUtils.logLong("WebViewScheme", "goodsId = " + goodsId + "---type = " + type);
        Bundle bundle = new Bundle();
        bundle.putString("extras.goodsId", goodsId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, FruitStoreDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 点击跳转到商品页面并分享商品
     *
     * @param goodsId 商品id
     * @param type    平台类型
     */
    @JavascriptInterface
    public void jumpShareGoods(int type, String goodsId) {
        // The parameter order is (type, goodsId), the reverse of jumpGoodsDetail, so the page must
        // pass the platform type first; both values go into a GoodsEventBus.
        LogUtils.logLong("jumpShareGoods", "goodsId ==" + goodsId + "---platformType = " + type);
        EventBus.getDefault().post(new GoodsEventBus(goodsId, type));
    }

    /**
     * 跳转到调起图片选择框
     */
    @JavascriptInterface
    public void jumpToImageSelect() {
        LogUtils.logLong("WebViewScheme", "jumpToImageSelect");
        EventBus.getDefault().post(new GetImageEventBus());
    }

    /**
     * 跳转到优惠券商城
     *
     * @param url url
     */
    @JavascriptInterface
    public void jumpToCouponStore(String url) {
        LogUtils.logLong("jumpToCouponStore", "url ==" + url);
        // url is only logged; ShopActivity starts with no extras.
        activity.startActivity(new Intent(activity, ShopActivity.class));
    }

    /**
     * 跳转到视频页面
     *
     * @param url url
     */
    @JavascriptInterface
    public void jumpToVideo(String url) {
        LogUtils.logLong("WebViewScheme", "url ==" + url);
        // As with jumpToCouponStore, url is only logged and VideoActivity starts with no extras.
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }

    /**
     * 跳转到确认购买页面
     */
    @JavascriptInterface
    public void jumpToConfirmBuy(String data) {
        LogUtils.logLong("getData", data);
        // data must be JSON that maps to ConfirmBuyBean with a goods array, and each entry is
        // copied into a SkuBean that keeps its spu id, sku id and amount. For example, two goods
        // entries with coupon 5 give a two-item skuList and extras.couponId 5.
        ConfirmBuyBean confirmBuyBean = JsonUtils.fromJson(data, ConfirmBuyBean.class);
        List<ConfirmBuyBean.GoodsBean> goodsList = confirmBuyBean.getGoods();
        ArrayList<SkuBean> list = new ArrayList<>();
        for (ConfirmBuyBean.GoodsBean goods : goodsList) {
            SkuBean skuBean = new SkuBean();
            skuBean.setSpuId(goods.getSpuId());
            skuBean.setSkuId(goods.getSkuId());
            skuBean.setSkuAmount(goods.getSkuAmount());
            list.add(skuBean);
        }
        // The list is declared as ArrayList because it is Serializable, which putSerializable
        // needs; the coupon id is stored as a long.
        Bundle bundle = new Bundle();
        bundle.putLong("extras.couponId", confirmBuyBean.getCoupon());
        bundle.putSerializable("extras.skuList", list);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ObligationOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 调用系统的跳转方法
     * The page names the action; only a screen that lets web pages open it (browsable) answers.
     *
     * @param url url
     */
    @JavascriptInterface
    public void jumpToNative(String url) {
        // The page's string is used as the Intent action, not parsed as a uri, and
        // CATEGORY_BROWSABLE limits matches to activities that declare that category. An action
        // with no matching activity makes startActivity throw ActivityNotFoundException.
        Intent intent = new Intent(url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }

    /**
     * 游戏房间-分享QQ
     *
     * @param imageUrl    图片地址
     * @param title       标题
     * @param description 描述
     * @param url         链接
     * @param scene       分享场景
     */
    @JavascriptInterface
    public void shareQQ(String imageUrl, String title, String description, String url, int scene) {
        // No share happens here; the five arguments are packed unchanged into a ShareQQEventBus.
        EventBus.getDefault().post(new ShareQQEventBus(imageUrl, title, description, url, scene));
    }

    /**
     * 游戏房间-退出语音室
     */
    @JavascriptInterface
    public void exitVoiceRoom() {
        LogUtils.logLong("WebViewScheme", "exitVoiceRoom");
        EventBus.getDefault().post(new ExitVoiceEventBus());
    }

    /**
     * 游戏房间-进入语音室
     */
    @JavascriptInterface
    public void enterVoiceRoom(String voiceServer) {
        // voiceServer is forwarded as given, with no check for null or empty input.
        LogUtils.logLong("WebViewScheme", "enterVoiceRoom");
        EventBus.getDefault().post(new EnterRoomEventBus(voiceServer));
    }

    /**
     * 游戏房间-切换语音
     */
    @JavascriptInterface
    public void switchVoice(int type) {
        LogUtils.logLong("WebViewScheme", "switchVoice ---- " + type);
        // Any int is accepted and placed in GameVoiceEventBus unchecked; switchOtherVoice below
        // does the same with GameOtherVoiceEventBus.
        EventBus.getDefault().post(new GameVoiceEventBus(type));
    }

    /**
     * 游戏房间-切换他人语音
     */
    @JavascriptInterface
    public void switchOtherVoice(int type) {
        LogUtils.logLong("WebViewScheme", "switchOtherVoice --- " + type);
        EventBus.getDefault().post(new GameOtherVoiceEventBus(type));
    }

    /**
     * 游戏房间-保存图片
     */
    @JavascriptInterface
    public void saveImage(String data) {
        // data is posted untouched; nothing is decoded or saved in this method.
        EventBus.getDefault().post(new SaveImgEventBus(data));
    }

    /**
     * 游戏房间-发送礼物
     */
    @JavascriptInterface
    public void sendGift(String toUid) {
        LogUtils.logLong("WebViewScheme", "toUid = " + toUid);
        EventBus.getDefault().post(new SendGiftEventBus(toUid));
    }

    /**
     * 游戏房间-发送消息
     */
    @JavascriptInterface
    public void sendTextMsg(String toUid, String msg) {
        LogUtils.logLong("WebViewScheme", "toUid = " + toUid + " -----  text = " + msg);
        EventBus.getDefault().post(new SendTextEventBus(toUid, msg));
    }

    /**
     * 游戏房间关闭
     */
    @JavascriptInterface
    public void closeGamePage() {
        LogUtils.logLong("WebViewScheme", "closeGamePage");
        EventBus.getDefault().post(new GameCloseEventBus());// 关闭游戏页
    }

    /**
     * 弹出输入框
     */
    @JavascriptInterface
    public void showInput(String text) {
        // The dialog must be built on the UI thread, while this method runs on the bridge thread.
        // The send listener passes the typed text back to the page's showChat function, again on
        // the UI thread because evaluateJavascript needs it, and JSONObject.quote turns hi"x into
        // the literal "hi\"x". The listener returns null as its lambda result.
        activity.runOnUiThread(() -> {
            FloatEditDialog floatEditDialog = new FloatEditDialog(activity, text);
            floatEditDialog.setSendListener(text1 -> {
                activity.runOnUiThread(() -> webView.evaluateJavascript("showChat(" + JSONObject.quote(text1) + ");", null));
                return null;
            });
            floatEditDialog.show();
        });
    }

    /**
     * 弹窗
     */
    @JavascriptInterface
    public void showReceiveDialog(String data) {
        // The shared static flag MainActivity.hasDialog is set first. Gson parses the JSON on the
        // bridge thread, and only the dialog is shown on the UI thread.
        MainActivity.hasDialog = true;
        ReceiveBean entity = new Gson().fromJson(data, ReceiveBean.class);
        activity.runOnUiThread(() -> new ReceiveDialog(activity, entity).show());
    }

    /**
     * 弹窗
     */
    @JavascriptInterface
    public void showBasketDialog(String data) {
        // Same flow as showReceiveDialog, but with BasketBean and BasketDialog.
        MainActivity.hasDialog = true;
        BasketBean entity = new Gson().fromJson(data, BasketBean.class);
        activity.runOnUiThread(() -> new BasketDialog(activity, entity).show());
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finishActivity() {
        LogUtils.logLong("WebViewScheme", "finishActivity");
        activity.finish();
    }

    /**
     * 解析分享到朋友圈和好友
     *
     * @param title    标题
     * @param desc     内容
     * @param imageUrl 图片地址
     * @param url      h5Url
     * @param type     1朋友圈、其他为好友
     */
    @JavascriptInterface
    public void shareWx(final String title, final String desc, final String imageUrl, final String url, final int type) {
        // type 1 picks the WeChat timeline, and every other value picks a friend chat, so type 0
        // gives WEIXIN.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        if (type == 1) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        // A null or empty url switches to an image-only share of imageUrl, which drops title and
        // desc; otherwise a link card with title, desc and a thumbnail is shared. For example,
        // type 1 with url "" shares only the image, to the timeline.
        if (TextUtils.isEmpty(url)) {
            if (type == 1) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else {
                shareMedia = SHARE_MEDIA.WEIXIN;
            }
            ShareUtils.shareImageNet(activity, imageUrl, shareMedia, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        } else {
            ShareUtils.shareUrl(activity, title, desc, imageUrl, url, shareMedia, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        }
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copyContent(String content) {
        YddUtils.copyContent(content);
        // The toast uses the application context, so it does not depend on this activity still
        // being alive.
        ToastUtils.show(BaseApplication.getContext(), "复制成功");
    }

    /**
     * 获取剪切板内容
     */
    @JavascriptInterface
    public String getCopyContent() {
        // Returns the clipboard text to the script; the 1 is passed to YddUtils.getClipContent as
        // it stands.
        String content = YddUtils.getClipContent(1);
        return content;
    }

    /**
     * 查看视频速度
     *
     * @param speed 速度
     */
    @JavascriptInterface
    public void lookVideoSpeed(String speed) {
        // speed is posted as the raw string, with no parsing here.
        EventBus.getDefault().post(new SpeedVideoEventBus(speed));
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWx() {
        // Runs WeChat authorization through UMShareAPI. On success, the openid and access_token
        // from the result map go to the private bindWx(String, String); on error or cancel, the
        // page's bindWx function is called with 0 straight away.
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // map.get returns null for an absent key, and JSONObject.put with a null value
                // leaves that key out of the request body.
                String uid = map.get("openid");
                String token = map.get("access_token");
                bindWx(uid, token);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                webView.loadUrl("javascript:bindWx(0)");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                webView.loadUrl("javascript:bindWx(0)");
            }
        });
    }

    /**
     * Builds an smsto: uri so a messaging app opens to phoneNumber with sms_body filled in; the
     * message is not sent until the user sends it.
     */
    private void doSendSMSTo(String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    /**
     * 根据命令打开对应页面或弹窗
     */
    @JavascriptInterface
    public void doCmd(String cmd) {
        // cmd is matched against simple class names: "ConfirmDialog" shows ConfirmDialog's default
        // dialog, and "GameMatchActivity" launches that screen through its launch helper.
        // "FaceLive" is the only literal key, and an unknown name does nothing. Dialog branches
        // hop to the UI thread, while activity launches call startActivity directly.
        if (GameInvitationDialog.class.getSimpleName().equals(cmd)) {
            Intent intent = new Intent(activity, GamePlayActivity.class);
            intent.putExtra("extras_order_id", "29281");
            activity.startActivity(intent);
        } else if (ConfirmDialog.class.getSimpleName().equals(cmd)) {
            activity.runOnUiThread(() -> ConfirmDialog.showDefault(activity));
        } else if (OrderConfirmDialog.class.getSimpleName().equals(cmd)) {
            activity.runOnUiThread(() -> OrderConfirmDialog.showDemo(activity));
        } else if (CommentDialog.class.getSimpleName().equals(cmd)) {
            activity.runOnUiThread(() -> CommentDialog.showDefault(activity));
        } else if (GameHomeActivity.class.getSimpleName().equals(cmd)) {
            activity.startActivity(new Intent(activity, GameHomeActivity.class));
        } else if (GameMatchActivity.class.getSimpleName().equals(cmd)) {
            GameMatchActivity.launch(activity);
        } else if (GameMatchFreeChargeActivity.class.getSimpleName().equals(cmd)) {
            GameMatchFreeChargeActivity.launch(activity);
        } else if (GameMatchFilterDialog.class.getSimpleName().equals(cmd)) {
            activity.runOnUiThread(() -> GameMatchFilterDialog.showFilter(activity));
        } else if (RealNameActivity.class.getSimpleName().equals(cmd)) {
            activity.startActivity(new Intent(activity, RealNameActivity.class));
        } else if ("FaceLive".equals(cmd)) {
            // The liveness result is only written to the debug log.
            FaceLivenessHelper.getInstance().startLiveness(activity, isSuccess -> {
                Log.d("aaa", Boolean.toString(isSuccess));
            });
        }
    }

    /**
     * Appends the current time in milliseconds to type, so type webpage at 12345 ms gives
     * webpage12345 and a null type gives 12345; two calls in the same millisecond give the same
     * id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享小程序
     */
    @JavascriptInterface
    public void shareSmallProgram(String username, String title, String imgUrl, String path, int type) {
        // The work runs on a new thread because FileDownload.getImgByteArray loads imgUrl into
        // bytes for the thumbnail before the request is sent. title fills both the title and the
        // description, and the request always targets a single chat session.
        new Thread(() -> {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com";// 网页链接
            miniProgramObj.miniprogramType = type;// 小程序版本类型
            miniProgramObj.userName = username;     // 小程序原始id
            miniProgramObj.path = path;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = title;               // 小程序消息desc
            msg.thumbData = FileDownload.getImgByteArray(imgUrl);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话

            api.sendReq(req);
        }).start();
    }

    /**
     * 唤醒微信小程序
     */
    @JavascriptInterface
    public void smallProgram(String username, String path, int type) {
        // Unlike shareSmallProgram, no download is needed, so the launch request is built and sent
        // on the calling bridge thread.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;
        req.miniprogramType = type;// 小程序版本类型
        api.sendReq(req);
    }

    /**
     * 绑定微信
     */
    private void bindWx(String openId, String token) {
        // Sends token and openId as a JSON body to HttpApi.WXBind. The page gets bindWx(1) only
        // when the reply parses and has status "ok" and a non-null res; any other reply, a failed
        // request or a JSON build error gives bindWx(0).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", token);
            jsonObject.put("openid", openId);
            RequestHelper.request(
                    RetrofitManager.getInstance().createService(HttpApi.class).WXBind(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), new HttpCallback2() {
                        @Override
                        public void httpSuccess(String response, int requestId) {
                            WxBindBean baseBean = JsonUtils.fromJson(response, WxBindBean.class);
                            if (baseBean != null && "ok".equals(baseBean.getStatus()) && baseBean.getRes() != null) {
                                webView.loadUrl("javascript:bindWx(1)");
                            } else {
                                webView.loadUrl("javascript:bindWx(0)");
                            }
                        }

                        @Override
                        public void httpFail(String errorMessage, int requestId) {
                            webView.loadUrl("javascript:bindWx(0)");
                        }
                    });
        } catch (JSONException e) {
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }
}
