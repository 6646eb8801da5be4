package com.pelsara.RemoteController.MTools;

/**
 * Screen manager singleton. Nothing is kept here yet: open activities are tracked by
 * CustomApplication.addActivity / finishAllActivity.
 */
public class ActivityManager {
    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }
}
