package idiom.app.core.launcher;

import com.mellator.idiom.activity.LauncherActivity;

import util.FileUtil;

/**
 * Runs off the main thread once the permissions were answered: with all of them held it tells the
 * launcher to go on (message 0); otherwise a later grant may start the check again.
 */
public class PermissionCheckTask implements Runnable {
    public LauncherActivity activity;

    public PermissionCheckTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FileUtil.hasPermissions(activity, activity.permissions)) {
            activity.uiHandler.sendEmptyMessage(0);
        } else {
            activity.canStart = true;
        }
    }
}
