package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;

import app.chat2.ChatManager;
import app.common.manager.AppContextHolder;

public class ReportStatusRunnable implements Runnable {
    public final MainActivity activity;

    public ReportStatusRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Reports app status for whichever activity is in front when this runs, not necessarily
        // activity.
        ChatManager.getInstance().reportAppStatus(AppContextHolder.getInstance().getCurrentActivity());
    }
}
