/*
 * Renders one lineup player as a colored jersey with the number on it, a name below, and three
 * icon slots for goals, cards and substitutions. bind sets both texts, picks one icon per slot
 * from the change list and colors the jersey through JerseyUtil. Every slot is reassigned on each
 * bind, possibly to empty, so reused views show no stale icons.
 */
package com.ixvavan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Player;
import com.ixvavan.util.JerseyUtil;
import com.ixvavan.util.ViewUtils;
import com.sdsmdg.harjot.vectormaster.VectorMasterView;

import java.util.List;

public class PlayerView extends FrameLayout {

    ImageView streamResultTopRightView;
    ImageView streamResultTopLeftView;
    ImageView streamResultRightView;
    VectorMasterView playerJersey;
    TextView playerNumber;
    TextView playerName;
    LinearLayout holder;

    public PlayerView(final Context context) {
        super(context);
        init();
    }

    public PlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_player, this);
        playerJersey = findViewById(R.id.jersey);
        streamResultTopLeftView = findViewById(R.id.streamResultTopLeftView);
        streamResultTopRightView = findViewById(R.id.streamResultTopRightView);
        streamResultRightView = findViewById(R.id.streamResultRightView);
        playerName = findViewById(R.id.name);
        playerNumber = findViewById(R.id.number);
        holder = findViewById(R.id.jerseyHolder);
    }

    public void bind(Player player, String color, List<Enums.StreamResultType> changes) {
        updateNameNumberIcons(player, changes);
        JerseyUtil.setColorsToJerseyView(color, playerJersey);
    }

    private void updateNameNumberIcons(Player player, List<Enums.StreamResultType> changes) {
        // Both texts get a black shadow with the paragraph_xsmall dimension as its radius, and the
        // name's shadow sits one pixel lower.
        playerNumber.setShadowLayer(ViewUtils.dimenById(getContext(), R.dimen.paragraph_xsmall), 0, 0, Color.BLACK);
        playerName.setShadowLayer(ViewUtils.dimenById(getContext(), R.dimen.paragraph_xsmall), 0, 1, Color.BLACK);
        playerNumber.setText(player.number);
        playerName.setText(createPlayerName(player));
        setStreamResultIcons(changes);
    }

    /**
     * player.name is split on ", " into a first part and a second part made of space-separated
     * words. When shortNameByScreenSize, given the name without commas and 10, returns true, the
     * result is the first part plus an initial for each word of the second part, so "Surname,
     * First Middle" becomes "Surname F. M.". Otherwise the parts are swapped to "First Middle
     * Surname". A name without ", " yields just its trimmed text.
     */
    private String createPlayerName(Player player) {
        String[] names = player.name.split(", ");
        String name = "";
        if (JerseyUtil.shortNameByScreenSize(getContext(), player.name.replace(",", ""), 10)) {
            name = names[0].trim();
            if (names.length > 1) {
                String[] surnames = names[1].trim().split("\\s+");
                for (String surname : surnames) {
                    name = name.concat(" " + surname.trim().charAt(0) + ".");
                }
            }
        } else {
            if (names.length > 1) {
                name = name.concat(names[1].trim() + " ");
            }
            name = name.concat(names[0].trim());
        }
        return name;
    }

    /**
     * The last goal or own goal in the list takes the top-left slot. The top-right slot keeps the
     * strongest card whatever the order: red replaces anything, yellow-red replaces only yellow or
     * an empty slot, and yellow fills only an empty slot. Resource 0 leaves a slot empty.
     */
    private void setStreamResultIcons(List<Enums.StreamResultType> streamResults) {
        int streamResultIconTopLeft = 0;
        int streamResultIconTopRight = 0;
        int streamResultIconRight = 0;
        for (Enums.StreamResultType resultType : streamResults) {
            switch (resultType) {
                case GOAL:
                case PENALTY_SCORED:
                    streamResultIconTopLeft = R.drawable.ic_lineups_goal;
                    break;
                case OWN_GOAL:
                    streamResultIconTopLeft = R.drawable.ic_lineups_own_goal;
                    break;
                case YELLOW:
                    if (streamResultIconTopRight == 0) {
                        streamResultIconTopRight = R.drawable.ic_lineups_yellow_card;
                    }
                    break;
                case RED:
                    streamResultIconTopRight = R.drawable.ic_lineups_red_card;
                    break;
                case YELLOW_RED:
                    if (streamResultIconTopRight == 0 || streamResultIconTopRight == R.drawable.ic_lineups_yellow_card) {
                        streamResultIconTopRight = R.drawable.ic_lineups_yellow_red_card;
                    }
                    break;
                case SUBSTITUTION:
                    streamResultIconRight = R.drawable.ic_lineups_substitution;
                    break;
            }
        }
        streamResultTopLeftView.setImageResource(streamResultIconTopLeft);
        streamResultTopRightView.setImageResource(streamResultIconTopRight);
        streamResultRightView.setImageResource(streamResultIconRight);
    }
}
