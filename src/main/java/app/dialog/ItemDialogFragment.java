/*
 * Shows a caller-supplied layout as a centred dialog with a transparent background and sends
 * clicks on chosen view ids to a single listener. newInstance inflates the layout, stores the ids
 * in the arguments and keeps the view and context in fields. The caller can then adjust the view
 * with setLinkText or showView, set listener and call showDialog. onCreate reads the ids back, and
 * onCreateView styles the window and registers this fragment as the click listener for each id
 * found in the view.
 */
package app.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.glwl.idiom.mi.R;

/**
 * <p>居中显示的DialogFragment，可为指定id的控件设置点击监听</p>
 */
public class ItemDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Left null, clicks on the registered views are ignored.
     */
    public OnItemClickListener listener;
    public View contentView;
    public Context context;
    /**
     * Read back from the arguments in onCreate; null or empty means no view gets a click listener.
     */
    public int[] ids;

    public interface OnItemClickListener {
        void onItemClick(View contentView, int id, ItemDialogFragment dialog);
    }



    public static ItemDialogFragment newInstance(Context context, int layout,int[] ids) {
        ItemDialogFragment dialog = new ItemDialogFragment();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Translucent_Origin);
        Bundle bundle = new Bundle();
        bundle.putIntArray("ids", ids);
        dialog.setArguments(bundle);
        // The content view and context are kept in fields rather than in the arguments, so a
        // recreated dialog has neither (see onCreate).
        dialog.contentView = View.inflate(context, layout, null);
        dialog.context = context;
        return dialog;
    }

    /**
     * Sets the text and makes its links clickable; nothing happens when the id is missing or is
     * not a TextView.
     */
    public ItemDialogFragment setLinkText(CharSequence content, int id) {
        if (this.contentView != null && this.contentView.findViewById(id) instanceof TextView) {
            ((TextView) this.contentView.findViewById(id)).setText(content);
            ((TextView) this.contentView.findViewById(id)).setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    public void showDialog() {
        // The context must be an Activity, or the cast throws ClassCastException.
        show(((Activity) context).getFragmentManager(), "fix_type");
    }

    /**
     * Only ever makes a view visible; ids that are not found are ignored.
     */
    public ItemDialogFragment showView(int id) {
        if (this.contentView != null) {
            View v = this.contentView.findViewById(id);
            if (v != null) {
                if (v.getVisibility() != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        return this;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null)
            listener.onItemClick(v, v.getId(), this);
    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            this.ids = bundle.getIntArray("ids");
        // Recreated by the system, the dialog has lost its view and listener, which only its
        // caller sets: it closes, and the screen shows it again where it needs it.
        if (contentView == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is used before the view is returned, while the dialog has no content yet;
        // requestWindowFeature must be called before content is set.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.UniversalDialong;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A click listener is set only on ids that exist in this layout; other ids are skipped
        // without error.
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                if (this.contentView != null && this.contentView.findViewById(id) != null) {
                    this.contentView.findViewById(id).setOnClickListener(this);
                }
            }
        }
        return contentView;
    }
}
