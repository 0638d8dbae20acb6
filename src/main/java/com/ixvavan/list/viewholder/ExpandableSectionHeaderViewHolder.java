/*
 * Section header row that shows a title with an up arrow when expanded or a down arrow when
 * collapsed. It reports taps by emitting its adapter position on a PublishSubject supplied by
 * whoever creates the holder.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

import rx.subjects.PublishSubject;

public class ExpandableSectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ImageView indicatorIconView;

    private PublishSubject<Integer> toggleSectionSubject;

    public ExpandableSectionHeaderViewHolder(View itemView, PublishSubject<Integer> toggleSectionSubject) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        indicatorIconView = (ImageView) itemView.findViewById(R.id.indicatorIconView);
        this.toggleSectionSubject = toggleSectionSubject;
    }

    public void bind(String title, boolean isSectionExpanded) {
        titleView.setText(title);

        // Both branches apply the same primary tint; only the arrow drawable depends on the
        // expanded flag.
        if (isSectionExpanded) {
            indicatorIconView.setImageResource(R.drawable.ic_arrow_up);
            indicatorIconView.setColorFilter(ViewUtils.colorById(indicatorIconView, R.color.theme_primary));
        } else {
            indicatorIconView.setImageResource(R.drawable.ic_arrow_down);
            indicatorIconView.setColorFilter(ViewUtils.colorById(indicatorIconView, R.color.theme_primary));
        }

        bindItemClick();
    }

    private void bindItemClick() {
        // The position is read at click time, so it reflects where the holder sits after inserts
        // or moves. It can be RecyclerView.NO_POSITION (-1) if the item was removed. A null
        // subject makes taps do nothing.
        itemView.setOnClickListener(view -> {
            if (toggleSectionSubject != null) {
                toggleSectionSubject.onNext(getAdapterPosition());
            }
        });
    }
}
