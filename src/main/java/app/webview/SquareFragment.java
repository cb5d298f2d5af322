/*
 * Shows a list of game entry cards and opens the matching game screen when a card is tapped. init
 * builds the RecyclerView and adapter, then fills it through loadSquareData. That method runs
 * again on every MainUserInfoEventBus event, so the cards follow the user's under_stat flag. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy. An event that arrives
 * before init is harmless, because loadSquareData skips the adapter update while the adapter is
 * null.
 */
package app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.fruit.activity.FruitGardenActivity;
import com.draravia.fruit.bean.SquareBean;
import com.draravia.fruit.flutter.GameMatchListActivity;
import com.draravia.fruit.flutter.GreedySnakeHomeAct;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.utils.YddUtils;

import app.adapter.SquareAdapter;

import app.common.base.BaseFragment3;
import app.common.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareFragment extends BaseFragment3 {
    public RecyclerView recyclerView;
    public SquareAdapter squareAdapter;
    /**
     * Epoch milliseconds of the last accepted tap. Together with clickInterval it allows at most
     * one card to open per interval; the initial 0 lets the first tap through.
     */
    public long lastClickTime;
    public long clickInterval = 1000;

    public static SquareFragment newInstance(Bundle bundle) {
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_square;
    }

    @Override
    public void init() {
        this.recyclerView = (RecyclerView) findView(R.id.square_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.squareAdapter = new SquareAdapter();
        this.recyclerView.setAdapter(this.squareAdapter);
        loadSquareData();
        // The listener is attached after the first load. Later loads keep the same adapter
        // instance, so the listener stays in effect.
        this.squareAdapter.setOnItemClickListener((adapter, view, position) -> onSquareItemClick(adapter, view, position));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MainUserInfoEventBus eventBus) {
        loadSquareData();
    }

    private void onSquareItemClick(BaseQuickAdapter adapter, View view, int position) {
        SquareBean item = (SquareBean) adapter.getItem(position);
        if (item != null) {
            long currentClickTime = System.currentTimeMillis();
            // A tap counts only if more than 1000 ms have passed since the last accepted tap. For
            // example, taps at 5000, 5800 and 6100 ms open at 5000 and again at 6100, because
            // rejected taps do not move lastClickTime.
            if (currentClickTime - this.lastClickTime > this.clickInterval) {
                this.lastClickTime = currentClickTime;
                Intent intent;
                // Ids 1, 2 and 3 match the ids given to the cards in loadSquareData; any other id
                // is ignored.
                switch (item.squareId) {
                    case 1:
                        startActivity(new Intent(getActivity(), FruitGardenActivity.class));
                        return;
                    case 2:
                        startActivity(new Intent(getActivity(), GameMatchListActivity.class));
                        return;
                    case 3:
                        intent = new Intent(getActivity(), GreedySnakeHomeAct.class);
                        // The snake screen receives the player count that the card displays.
                        intent.putExtra("snake_num", item.squareNum);
                        startActivity(intent);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private void loadSquareData() {
        int i;
        // If there is no user info, under_stat counts as 0, so all three cards appear.
        UserInfoBean.ResBean userInfo = YddUtils.getUserInfo();
        if (userInfo != null) {
            i = userInfo.getUnder_stat();
        } else {
            i = 0;
        }
        List<SquareBean> squareDataList = new ArrayList();
        // When under_stat is 1, only the fruit card is built; otherwise the order is gomoku,
        // fruit, snake.
        if (i != 1) {
            // Each count comes from MoneyFormatter.random with bounds 80000 and 100000 and is
            // drawn again on every load. The same number is shown on the card and stored on it.
            int gomokuPlayingNumber = MoneyFormatter.random(80000, 100000);
            squareDataList.add(new SquareBean(2, R.mipmap.square_game_bg, "五子棋", formatPlayingText("当前有", gomokuPlayingNumber, "人正在玩"), -1, gomokuPlayingNumber));
        }
        int fruitPlayingNumber = MoneyFormatter.random(80000, 100000);
        squareDataList.add(new SquareBean(1, R.mipmap.square_fruit_bg, "水果农场", formatPlayingText("当前有", fruitPlayingNumber, "人正在玩"), R.mipmap.square_money, fruitPlayingNumber));
        if (i != 1) {
            int snakePlayingNumber = MoneyFormatter.random(80000, 100000);
            squareDataList.add(new SquareBean(3, R.mipmap.square_snake_bg, "贪吃蛇", formatPlayingText("当前有", snakePlayingNumber, "人参与挑战"), R.mipmap.square_add, snakePlayingNumber));
        }
        if (this.squareAdapter != null) {
            this.squareAdapter.setNewData(squareDataList);
            this.recyclerView.setAdapter(this.squareAdapter);
        }
    }

    private String formatPlayingText(String str, int i, String str2) {
        // Builds an HTML fragment with the count in bold, dark text; for example, ("当前有", 85000,
        // "人正在玩") gives 当前有 <strong><font color="#0A0A0A">85000</font></strong> 人正在玩.
        return str + " <strong><font color=\"#0A0A0A\">" + i + "</font></strong> " + str2;
    }
}
