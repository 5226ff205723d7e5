package idiom.app.core.launcher;

import android.app.Activity;

import com.glwl.idiom.mi.R;

/**
 * A link in the consent text that opens the user agreement.
 */
public class UserAgreementSpan extends PrivacyPolicySpan {

    public UserAgreementSpan(Activity activity) {
        super(activity, "用户协议", R.string.yonghuxieyi);
    }
}
