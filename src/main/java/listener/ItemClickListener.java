/*
 * Callback for a click on a view, together with its position.
 */
package listener;

import android.view.View;

public interface ItemClickListener {
    /**
     * 功能：普通控件的点击事件回调
     * <p>
     * 使用：如View
     */
    void onItemClick(View v, int pos);
}
