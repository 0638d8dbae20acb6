/*
 * Header row with an optional leading icon or country flag, a title with gravity set by the
 * caller, optional description text and an optional trailing icon. The public bind overloads
 * differ only in how they fill the leading icon: from a drawable resource or from a flag name. All
 * of them end in one private bind that sets the title and description parts.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.util.ViewUtils;

public class IconTitleDescHeaderViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private ImageView descIconView;
    private TextView titleView;
    private TextView descView;

    public IconTitleDescHeaderViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iconView);
        descIconView = (ImageView)itemView.findViewById(R.id.descIconView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        descView = (TextView) itemView.findViewById(R.id.descView);
    }

    /**
     * Resolves the title string resource, then delegates to the overload that takes the title as a
     * String.
     */
    public void bind(int iconRes, int titleResId, int titleGravity, String descText, int descIconRes) {
        bind(iconRes, ViewUtils.stringById(itemView, titleResId), titleGravity, descText, descIconRes);
    }

    public void bind(int iconRes, String titleText, int titleGravity, String descText, int descIconRes) {
        // Zero means no icon; any nonzero id is shown and tinted with the header text color.
        if (iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
            iconView.setColorFilter(ViewUtils.colorById(iconView, R.color.list_header_text));
        }

        bind(titleText, titleGravity, descText, descIconRes);
    }

    public void bind(String flagNameEn, String titleText, int titleGravity, String descText, int descIconRes) {
        if (TextUtils.isEmpty(flagNameEn)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // The tint is reset to transparent because a recycled holder may still carry the
            // header-text tint from the drawable overload, which would cover the flag's own
            // colors.
            iconView.setColorFilter(0);
            ResourcesCache.instance().flagImgByName(iconView, flagNameEn);
        }

        bind(titleText, titleGravity, descText, descIconRes);
    }

    private void bind(String titleText, int titleGravity, String descText, int descIconRes) {
        titleView.setText(titleText);
        titleView.setGravity(titleGravity);

        // Null or empty text hides the description. Its old text is hidden, not cleared.
        if (TextUtils.isEmpty(descText)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(descText);
            descView.setVisibility(View.VISIBLE);
        }

        // Same rule as the leading icon: zero means none, and a nonzero id gets the same header
        // text tint.
        if (descIconRes == 0) {
            descIconView.setVisibility(View.GONE);
        } else {
            descIconView.setVisibility(View.VISIBLE);
            descIconView.setImageResource(descIconRes);
            descIconView.setColorFilter(ViewUtils.colorById(descIconView, R.color.list_header_text));
        }
    }
}
