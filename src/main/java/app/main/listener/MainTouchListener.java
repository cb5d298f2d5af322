/*
 * Lets the user swipe the station tips popup away: a gesture whose x moves more than 80 pixels to
 * the right of its start dismisses the popup. MainActivity's visible flag acts as the gesture
 * guard, and its stored window alpha value holds the start x.
 */
package app.main.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.draravia.fruit.im.main.MainActivity;

public class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (MainActivity.isActivityVisible(activity)) {
                    MainActivity.setActivityVisible(activity, false);
                    // Only a DOWN while the visible flag is set records the start x; the flag
                    // stays cleared until UP or CANCEL.
                    MainActivity.saveWindowAlpha(activity, event.getX());
                    Log.i("lastX", MainActivity.getWindowAlpha(activity) + "");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                MainActivity.setActivityVisible(activity, true);
                // Float.MIN_VALUE is the smallest positive float, so until the next recorded DOWN
                // a MOVE measures from almost zero; a move at x = 90 still dismisses.
                MainActivity.saveWindowAlpha(activity, Float.MIN_VALUE);
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                // Example: a DOWN at x = 100 and a MOVE to x = 190 give deltaX = 90 > 80, so the
                // popup closes; a move to the left gives a negative delta and never dismisses.
                float deltaX = endX - MainActivity.getWindowAlpha(activity);
                if (deltaX > 80) {
                    Log.i("lastX", MainActivity.getWindowAlpha(activity) + "：：：：" + event.getY());
                    activity.stationTipsPopup.dismiss();
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the MOVE and UP events
        // of the gesture.
        return true;
    }
}
