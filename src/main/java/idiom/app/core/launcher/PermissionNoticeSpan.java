package idiom.app.core.launcher;

import android.app.Activity;

import com.glwl.idiom.mi.R;

/**
 * A link in the consent text that opens the permission notice.
 */
public class PermissionNoticeSpan extends PrivacyPolicySpan {

    public PermissionNoticeSpan(Activity activity) {
        super(activity, "权限说明", R.string.quanxianshuoming);
    }
}
