/*
 * On click, starts the game wait-pay screen for the same player and then finishes the current
 * activity. The intent is filled from the presenter's game bean and player detail.
 */
package app.chat.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draravia.fruit.flutter.GameWaitPayActivity;

public class GameReorderClickListener implements View.OnClickListener {
    public final NoticeClickListener holder;

    public GameReorderClickListener(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Game type, avatar and player id come from the game bean, while price and name come from
        // the player detail's result, so both must be loaded before a click.
        Intent intent = new Intent(ChatPresenter.getContext(holder.host), GameWaitPayActivity.class);
        intent.putExtra("gameType", ChatPresenter.getGameBean(holder.host).getGameType());
        intent.putExtra("price", ChatPresenter.getPlayerDetail(holder.host).getRes().getServicePrice());
        intent.putExtra("avatar", ChatPresenter.getGameBean(holder.host).getVerityHeadImage());
        intent.putExtra("name", ChatPresenter.getPlayerDetail(holder.host).getRes().getNikeName());
        intent.putExtra("godId", ChatPresenter.getGameBean(holder.host).getUid());
        ChatPresenter.getContext(holder.host).startActivity(intent);
        ((Activity) ChatPresenter.getContext(holder.host)).finish();
    }
}
