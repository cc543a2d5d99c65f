package com.rensavia.p2p;

import android.app.Activity;
import android.app.Application;

import com.rensavia.p2p.back.BackLogicListener;
import com.rensavia.p2p.handPassword.pattern.LockPatternUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: the activities it runs, the foreground count and the settings
 * each app gives.
 */
public abstract class App extends Application {
    /**
     * Set in onCreate; null before the Application is created.
     */
    private static App instance;

    /** Where the hand password is stored. */
    private static final String HAND_PASSWORD_PREFS = "handPassword";
    private static final String HAND_PASSWORD_KEY = "password";

    /**
     * getDemengApp treats the last entry as the latest.
     */
    public List<Activity> activitys = new ArrayList<>();

    public List<Activity> childActivitys = new ArrayList<>();

    /** Started activities; 0 means the app is in the background. */
    public int activityCount = 0;

    /**
     * Made on first use and then shared, so a password set on it holds for every caller.
     */
    private LockPatternUtils lockPatternUtils;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public abstract String getAppName();

    public abstract String getAppSSID();

    /** MD5 of the web resource image, also its key. */
    public abstract String getMd5();

    public abstract String getInterface();

    /** The back logic of a container page whose config names none. */
    public abstract BackLogicListener.Listener getBackLogic();

    /** The lowest android.util.Log priority that is logged. */
    public abstract Integer getLogLevel();

    public String getHandPassword() {
        // Null when no hand password is stored.
        return getSharedPreferences(HAND_PASSWORD_PREFS, MODE_PRIVATE).getString(HAND_PASSWORD_KEY, null);
    }

    public LockPatternUtils getLockPatternUtils() {
        if (lockPatternUtils == null) {
            lockPatternUtils = new LockPatternUtils();
        }
        return lockPatternUtils;
    }

    /**
     * The running main container, the latest RensaviaApp started.
     */
    public RensaviaApp getDemengApp() {
        // Scans from the end so the latest RensaviaApp wins; null when none is listed.
        for (int i = activitys.size() - 1; i >= 0; i--) {
            if (activitys.get(i) instanceof RensaviaApp) {
                return (RensaviaApp) activitys.get(i);
            }
        }
        return null;
    }
}
