/*
 * Shows the game-match page. init binds the four views and then asks the order server's
 * game/statistics for the counts, sending an empty JSON body and passing this activity to
 * GameMatchHttpCallback. That callback's results reach showResult, which writes the three counts
 * into the views. setListeners makes the match button call GameHelper.startMatch. A single
 * main-looper Handler is kept statically and handed out through getHandler.
 */
package com.draravia.fruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.GameStatistics;
import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import app.chat.setting.GameMatchHttpCallback;
import app.common.http.RequestHelper;
import app.game.helper.GameHelper;

/**
 * 游戏匹配: loads the match statistics (players online, waiting, games today) and starts a random
 * match (GameHelper.startMatch, which opens the waiting screen).
 */
public class GameMatchActivity extends BaseActivity {

    /**
     * Static and bound to the main looper, so anything posted to it runs on the UI thread, and the
     * one instance is shared by every activity instance.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public TextView onlineView;
    public TextView matchingView;
    public TextView gameCountView;
    public TextView matchButton;

    public static Handler getHandler() {
        return mHandler;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameMatchActivity.class));
    }

    public static void launch(Context context) {
        start(context);
    }

    /** Shows the statistics that GameMatchHttpCallback loaded. */
    public static void showResult(GameMatchActivity activity, GameStatistics.ResBean res) {
        // The answer can arrive after the user has left the page, so a finishing activity's views
        // are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        // String.valueOf is needed because setText(int) would read the count as a string resource
        // id.
        activity.onlineView.setText(String.valueOf(res.getOnline_count()));
        activity.matchingView.setText(String.valueOf(res.getMatching_count()));
        activity.gameCountView.setText(String.valueOf(res.getGame_count()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_game_match;
    }

    @Override
    public void init() {
        initTitleBar("游戏匹配", true);
        onlineView = findView(R.id.tv_online_count);
        matchingView = findView(R.id.tv_matching_count);
        gameCountView = findView(R.id.tv_game_count);
        matchButton = findView(R.id.tv_start_match);
        // Runs last, after every view is bound, because showResult writes into those views.
        loadStatistics();
    }

    @Override
    public void setListeners() {
        // Inside the lambda, this is the activity, which GameHelper.startMatch receives.
        matchButton.setOnClickListener(v -> GameHelper.startMatch(this));
    }

    private void loadStatistics() {
        showLoadingDialog("加载中...");
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.ORDER_URL + "game/statistics",
                HttpHelper.getRequestBody("{}")), new GameMatchHttpCallback(this));
    }
}
