/*
 * Handles the agree button of the start screen's agreement dialog: it records the answer in the
 * preferences it was given, then passes the activity and its sessionCallback to HyDJ's
 * onUserAgreed.
 */
package app.idiom.core.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mellator.idiom.activity.StartUpActivity;
import com.xiaomi.hy.dj.HyDJ;

/**
 * 同意 in the start screen's agreement alert: keeps the answer and starts the SDK session.
 */
public class AgreeListener implements DialogInterface.OnClickListener {
    public StartUpActivity activity;
    public SharedPreferences preferences;

    public AgreeListener(StartUpActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the SDK call, so the answer is stored even if onUserAgreed throws;
        // apply() writes to disk in the background.
        preferences.edit().putBoolean("userAgreementResult", true).apply();
        HyDJ.getInstance().onUserAgreed(activity, activity.sessionCallback);
    }
}
