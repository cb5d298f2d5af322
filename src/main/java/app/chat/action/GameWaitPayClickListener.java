/*
 * Opens the pay-wait screen for the stored game of the loaded player details. It passes game type,
 * price, avatar, nickname and the game's uid as extras, then finishes the current activity.
 */
package app.chat.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draravia.fruit.bean.PlayerDetailBean;
import com.draravia.fruit.flutter.GameWaitPayActivity;

/**
 * 底部通知点击响应   立即下单
 */
public class GameWaitPayClickListener implements View.OnClickListener {
    public final PlayerDetailCallback owner;

    public GameWaitPayClickListener(PlayerDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This reads the game bean and details stored earlier; PlayerDetailCallback installs this
        // listener only after it has set the game bean.
        PlayerDetailBean.ResBean.GameListBean gameBean1 = ChatPresenter.getGameBean(owner.host);

        Intent intent = new Intent(ChatPresenter.getContext(owner.host), GameWaitPayActivity.class);
        intent.putExtra("gameType", gameBean1.getGameType());
        intent.putExtra("price", ChatPresenter.getPlayerDetail(owner.host).getRes().getServicePrice());
        intent.putExtra("avatar", gameBean1.getVerityHeadImage());
        intent.putExtra("name", ChatPresenter.getPlayerDetail(owner.host).getRes().getNikeName());
        intent.putExtra("godId", gameBean1.getUid());
        // The new screen is started before the current one is finished; the cast below requires
        // the presenter's context to be an Activity.
        ChatPresenter.getContext(owner.host).startActivity(intent);
        ((Activity) ChatPresenter.getContext(owner.host)).finish();
    }
}
