/*
 * Row with an icon and a title inside a RelativeLayout, which can place the icon either left or
 * right of the title. bindLeft and bindRight first rewrite the layout rules of the two children,
 * then set the content through bind. Because the rules stay on a recycled holder, each placement
 * removes the other placement's rules before adding its own.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavan.R;

public class IconTitleRelativeViewHolder extends RecyclerView.ViewHolder {
    ImageView infoImageView;
    TextView infoTitleView;

    public IconTitleRelativeViewHolder(View itemView) {
        super(itemView);
        infoImageView = (ImageView) itemView.findViewById(R.id.iconView);
        infoTitleView = (TextView) itemView.findViewById(R.id.titleView);
    }

    /**
     * Calling bind directly keeps whatever placement the holder last had. A zero resId hides the
     * icon, and setImageResource(0) still runs and clears any earlier drawable.
     */
    public void bind(int resId, String title) {
        infoTitleView.setText(title);

        if (resId == 0) {
            this.infoImageView.setVisibility(View.GONE);
        } else {
            this.infoImageView.setVisibility(View.VISIBLE);
        }
        this.infoImageView.setImageResource(resId);
    }

    public void bindRight(int resId, String title) {
        moveLayoutToRight();
        bind(resId, title);
    }

    public void bindLeft(int resId, String title) {
        moveLayoutToLeft();

        bind(resId, title);
    }

    private void moveLayoutToLeft() {
        // The casts require both views to sit in a RelativeLayout. The params objects are edited
        // in place, so the rule changes stay on this holder until the other placement undoes them.
        // removeRule needs API 17 or higher.
        RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) infoImageView.getLayoutParams();
        RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) infoTitleView.getLayoutParams();
        // Drops the links from the right-hand placement, then pins the icon to the
        // parent's left edge with the title to its right.
        titleLayout.removeRule(RelativeLayout.LEFT_OF);
        titleLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconLayout.removeRule(RelativeLayout.LEFT_OF);

        iconLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.addRule(RelativeLayout.RIGHT_OF, infoImageView.getId());
    }

    private void moveLayoutToRight() {
        RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) infoImageView.getLayoutParams();
        RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) infoTitleView.getLayoutParams();
        // Removes the left placement's rules, then anchors the title to the parent's right edge
        // with the icon placed to its left, mirroring moveLayoutToLeft.
        iconLayout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.removeRule(RelativeLayout.RIGHT_OF);

        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconLayout.addRule(RelativeLayout.LEFT_OF, infoTitleView.getId());
    }
}
