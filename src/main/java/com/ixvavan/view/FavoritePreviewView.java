/*
 * Shows a favorite competitor as a sport icon tinted with theme_primary_dark, the competitor's
 * name, and a coach line. The coach line is a prefix label plus the coach name, and both are
 * hidden when no coach is set.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Competitor;
import com.ixvavan.util.ViewUtils;

public class FavoritePreviewView extends RelativeLayout {

    ImageView sportLogoImageView;
    TextView teamNameView;
    TextView managerNameView;

    public FavoritePreviewView(Context context) {
        super(context);
        init();
    }

    public FavoritePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavoritePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_favorite_preview, this);
        sportLogoImageView = (ImageView) findViewById(R.id.sportLogo);
        teamNameView = (TextView) findViewById(R.id.nameView);
        managerNameView = (TextView) findViewById(R.id.managerNameView);
    }

    public void bind(Competitor competitor) {
        // The prefix label is looked up on every bind rather than cached in init.
        TextView managerPrefixNameView = (TextView) findViewById(R.id.managerPrefixNameView);
        sportLogoImageView.setImageResource(competitor.sportType.iconRes());
        // setColorFilter applies the single theme color to the icon, whatever its own colors are.
        sportLogoImageView.setColorFilter(ViewUtils.colorById(sportLogoImageView, R.color.theme_primary_dark));

        teamNameView.setText(competitor.name);

        String coach = competitor.coach;
        // A null or empty coach hides both views with GONE. A non-empty coach sets both VISIBLE,
        // so rebinding a view that was hidden restores the line.
        if (coach == null || coach.length() == 0) {
            managerNameView.setVisibility(GONE);
            managerPrefixNameView.setVisibility(GONE);
        } else {
            managerNameView.setText(coach);
            managerNameView.setVisibility(VISIBLE);
            managerPrefixNameView.setVisibility(VISIBLE);
        }
    }
}
