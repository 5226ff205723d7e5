package app.idiom.core.listener;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 拒绝 in the start screen's agreement alert: closes the screen.
 */
public class RefuseListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public RefuseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
