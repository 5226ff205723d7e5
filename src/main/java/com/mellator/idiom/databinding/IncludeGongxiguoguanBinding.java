/*
 * Wraps an included view whose root is a ConstraintLayout. bind checks five children in a fixed
 * order and keeps the root plus the add_jinbi_tv text and the jieshi_iv and xiaguan_iv images.
 * Each null check is nested in the previous one. On any failure, control falls through to a single
 * throw naming the id tried last; success returns from the innermost branch.
 */
package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.glwl.idiom.mi.R;

public final class IncludeGongxiguoguanBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * From add_jinbi_tv.
     */
    @NonNull
    public final TextView addJinbiText;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * From jieshi_iv.
     */
    @NonNull
    public final ImageView jieshiIcon;

    /**
     * From xiaguan_iv.
     */
    @NonNull
    public final ImageView xiaguanIv;

    /**
     * guoguan is the root view again, and fanbeiIv and iv are not stored.
     */
    public IncludeGongxiguoguanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addJinbiTv, @NonNull ImageView fanbeiIv, @NonNull ConstraintLayout guoguan, @NonNull ImageView iv, @NonNull ImageView jieshiIv, @NonNull ImageView xiaguanIv) {
        this.rootView = rootView;
        this.addJinbiText = addJinbiTv;
        this.layout = guoguan;
        this.jieshiIcon = jieshiIv;
        this.xiaguanIv = xiaguanIv;
    }

    @NonNull
    public static IncludeGongxiguoguanBinding bind(@NonNull View view) {
        int id = R.id.add_jinbi_tv;
        TextView addJinbiTv = view.findViewById(id);
        if (addJinbiTv != null) {
            id = R.id.fanbei_iv;
            ImageView fanbeiIv = view.findViewById(id);
            if (fanbeiIv != null) {
                // The cast happens between lookups, so a root of another class throws
                // ClassCastException only after add_jinbi_tv and fanbei_iv were found.
                ConstraintLayout guoguan = (ConstraintLayout) view;
                // info_bg is passed as iv, so it is required even though the binding does not keep
                // it.
                id = R.id.info_bg;
                ImageView infoBg = view.findViewById(id);
                if (infoBg != null) {
                    id = R.id.jieshi_iv;
                    ImageView jieshiIv = view.findViewById(id);
                    if (jieshiIv != null) {
                        id = R.id.xiaguan_iv;
                        ImageView xiaguanIv = view.findViewById(id);
                        if (xiaguanIv != null) {
                            // rootView and guoguan receive the same view.
                            return new IncludeGongxiguoguanBinding((ConstraintLayout) view, addJinbiTv, fanbeiIv, guoguan, infoBg, jieshiIv, xiaguanIv);
                        }
                    }
                }
            }
        }
        // Example: with fanbei_iv missing, id holds fanbei_iv, and info_bg and the later ids are
        // never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
