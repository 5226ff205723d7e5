/*
 * Handles the launcher's consent dialog: the dialog is dismissed, then the submit view saves a
 * flag and moves on to permissions, and any other id finishes the activity.
 */
package idiom.app.core.launcher;

import android.os.Build;
import android.view.View;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.activity.LauncherActivity;

import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;

/**
 * The consent dialog's buttons: continue stores the consent and asks for the permissions; cancel
 * leaves the app.
 */
public class ChoiceDialogListener implements ItemDialogFragment.OnItemClickListener {
    public LauncherActivity activity;

    public ChoiceDialogListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View contentView, int id, ItemDialogFragment dialog) {
        // Dismissed first for every id, so the dialog is gone whether the app goes on or closes.
        dialog.dismiss();
        if (id == R.id.submit_tv) {
            AppPrefs.preferences.edit().putBoolean("START_TIPS_INIT", true).apply();
            // Runtime permission requests exist from API 23; below that, message 4 goes to the
            // activity's UI handler instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(activity.permissions, 1);
            } else {
                activity.uiHandler.sendEmptyMessage(4);
            }
        } else {
            activity.finish();
        }
    }
}
