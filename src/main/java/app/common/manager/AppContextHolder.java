package app.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application context and the stack of live activities. Base screens add themselves on
 * create and remove themselves on destroy; the last one added is the current activity.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** The application context: taken from the first activity added, else from the running app. */
    public synchronized Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    public synchronized void addActivity(WeakReference<Activity> ref) {
        Activity activity = ref.get();
        if (activity != null && context == null) {
            context = activity.getApplicationContext();
        }
        activities.add(ref);
    }

    public synchronized void removeActivity(WeakReference<Activity> ref) {
        activities.remove(ref);
    }

    /** The most recently added activity that is still alive, or null. */
    public synchronized Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
            activities.remove(i);
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    /** The live activity of that class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes the live activities of that class; null finishes them all. */
    public void finishActivities(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null && (cls == null || activity.getClass() == cls)) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /** Closes every screen and ends the process. */
    public void exitApp(Context context) {
        finishActivities(null);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static Context currentApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
