/*
 * Shows a stream result as centred styled text, built asynchronously from its text with bold
 * sections.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.StreamResult;
import com.ixvavan.util.EventUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class StreamResultCenterViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public StreamResultCenterViewHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.textView);
    }

    public void bind(StreamResult streamResult) {
        // The styled text arrives as a stream and is applied on the main thread, with errors
        // logged; the subscription ends when the item view is detached.
        EventUtils.createStyledText(itemView.getContext(), streamResult.textWithBoldSections())
                .compose(RxLifecycleAndroid.bindView(itemView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textView::setText, e -> Debug.e(e));
    }

}
