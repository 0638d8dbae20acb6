/*
 * Fills a player card item with number, name, position label and team text, and tints a vector
 * jersey from the player's jersey data. The constructor looks up the child views once. bind then
 * overwrites every one of them for each item, so nothing from a previously shown player survives
 * recycling.
 */
package com.ixvavan.list.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Player;
import com.ixvavan.util.JerseyUtil;
import com.ixvavan.util.ViewUtils;
import com.sdsmdg.harjot.vectormaster.VectorMasterView;

public class PlayerInfoViewHolder extends RecyclerView.ViewHolder {

    VectorMasterView jerseyView;
    TextView numberView;
    TextView nameView;
    TextView positionView;
    TextView teamView;

    public PlayerInfoViewHolder(View itemView) {
        super(itemView);
        jerseyView = (VectorMasterView) itemView.findViewById(R.id.jerseyView);
        numberView = (TextView) itemView.findViewById(R.id.numberView);
        nameView = (TextView) itemView.findViewById(R.id.nameView);
        positionView = (TextView) itemView.findViewById(R.id.positionView);
        teamView = (TextView) itemView.findViewById(R.id.teamView);
    }

    public void bind(Player player) {
        // A zero-offset black shadow draws a dark halo around the number, keeping it readable over
        // a jersey of any colour; its radius comes from a dimension resource.
        numberView.setShadowLayer(
            ViewUtils.dimenById(itemView, R.dimen.paragraph_xsmall),
            0,
            0,
            Color.BLACK);

        numberView.setText(player.number);
        nameView.setText(player.name);
        positionView.setText(player.positionType.nameRes());
        teamView.setText(player.teamName);

        JerseyUtil.setColorsToJerseyView(player.jersey, jerseyView);
    }
}
