/*
 * Clickable text span that, when tapped, opens an alert dialog with its title and the string
 * resource text, closed by a single 确定 button; the subclasses differ only in the title and
 * resource they pass.
 */
package idiom.app.core.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.glwl.idiom.mi.R;

/**
 * A link in the consent text that opens the privacy policy.
 */
public class PrivacyPolicySpan extends ClickableSpan {
    public Activity activity;
    public String title;
    public int text;

    public PrivacyPolicySpan(Activity activity) {
        this(activity, "隐私政策", R.string.yinsizhence);
    }

    /**
     * text holds a string resource id, not the message itself.
     */
    public PrivacyPolicySpan(Activity activity, String title, int text) {
        this.activity = activity;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton("确定", null).show();
    }
}
