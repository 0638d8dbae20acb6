/*
 * Fills a match information card: competition name, stadium, attendance, referee, both coaches
 * with their team names, prize money and terrain. Each optional line sits in its own layout, and
 * setVisibilityAndText hides that layout when the value is null or empty, so only known details
 * are shown.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.EventInfo;

public class EventInfoViewHolder extends RecyclerView.ViewHolder {

    private ImageView flagView;
    private TextView competitionView;
    private TextView stadiumView;
    private TextView attendanceView;
    private TextView refereeView;
    private TextView firstCoachView;
    private TextView firstCoachTeamView;
    private TextView secondCoachView;
    private TextView secondCoachTeamView;
    private TextView prizeView;
    private TextView terrainNameView;

    private LinearLayout stadiumLayout;
    private LinearLayout attendanceLayout;
    private LinearLayout refereeLayout;
    private LinearLayout firstCoachLayout;
    private LinearLayout secondCoachLayout;
    private LinearLayout prizeLayout;
    private LinearLayout terrainLayout;

    public EventInfoViewHolder(View itemView) {
        super(itemView);
        flagView = (ImageView) itemView.findViewById(R.id.flagView);
        competitionView = (TextView) itemView.findViewById(R.id.competitionView);
        stadiumView = (TextView) itemView.findViewById(R.id.stadiumView);
        attendanceView = (TextView) itemView.findViewById(R.id.attendanceView);
        refereeView = (TextView) itemView.findViewById(R.id.refereeView);
        firstCoachView = (TextView) itemView.findViewById(R.id.firstCoachView);
        firstCoachTeamView = (TextView) itemView.findViewById(R.id.firstCoachTeamView);
        secondCoachView = (TextView) itemView.findViewById(R.id.secondCoachView);
        secondCoachTeamView = (TextView) itemView.findViewById(R.id.secondCoachTeamView);
        prizeView = (TextView) itemView.findViewById(R.id.prizeView);
        terrainNameView = (TextView) itemView.findViewById(R.id.terrainNameView);

        stadiumLayout = (LinearLayout) itemView.findViewById(R.id.stadiumLayout);
        attendanceLayout = (LinearLayout) itemView.findViewById(R.id.attendanceLayout);
        refereeLayout = (LinearLayout) itemView.findViewById(R.id.refereeLayout);
        firstCoachLayout = (LinearLayout) itemView.findViewById(R.id.firstCoachLayout);
        secondCoachLayout = (LinearLayout) itemView.findViewById(R.id.secondCoachLayout);
        prizeLayout = (LinearLayout) itemView.findViewById(R.id.prizeLayout);
        terrainLayout = (LinearLayout) itemView.findViewById(R.id.terrainLayout);
    }

    public void bind(EventInfo eventInfo, String firstCoachTeamName, String secondCoachTeamName) {
        // Without a competition, the name view is not written and keeps its current text.
        if (eventInfo.competition != null) {
            competitionView.setText(eventInfo.competition.competitionName);
        }
        setVisibilityAndText(stadiumLayout, stadiumView, eventInfo.stadium);
        setVisibilityAndText(attendanceLayout, attendanceView, eventInfo.attendance);
        setVisibilityAndText(refereeLayout, refereeView, eventInfo.referee);
        // Each coach layout is passed to setVisibilityAndText twice, and the coach-name call comes
        // last, so it alone decides visibility. The layout shows when a coach name exists, even
        // without a team name, and hides when there is none. The team text is set directly
        // beforehand so it is replaced even when empty. The first coach is coaches[0] and the
        // second coaches[1]; the list must not be null.
        firstCoachTeamView.setText(firstCoachTeamName);
        setVisibilityAndText(firstCoachLayout, firstCoachTeamView, firstCoachTeamName);
        setVisibilityAndText(firstCoachLayout, firstCoachView, eventInfo.coaches.size() > 0 ? eventInfo.coaches.get(0) : null);
        secondCoachTeamView.setText(secondCoachTeamName);
        setVisibilityAndText(secondCoachLayout, secondCoachTeamView, secondCoachTeamName);
        setVisibilityAndText(secondCoachLayout, secondCoachView, eventInfo.coaches.size() > 1 ? eventInfo.coaches.get(1) : null);
        setVisibilityAndText(prizeLayout, prizeView, prizeMoneyText(eventInfo.prizeMoney, eventInfo.prizeCurrency));
        setVisibilityAndText(terrainLayout, terrainNameView, eventInfo.terrainName);
    }

    private void setVisibilityAndText(View view, TextView textView, String value) {
        // A hidden line keeps its old text, because text is written only when the value is
        // present.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            textView.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    private String prizeMoneyText(Integer prizeMoney, String currency) {
        // Both amount and currency are needed; otherwise null hides the prize line. The pattern
        // groups thousands using the locale from FlavorConfig, so 1500000 with USD gives
        // "1,500,000 USD" in an English locale.
        if (prizeMoney != null && !TextUtils.isEmpty(currency)) {
            return String.format(FlavorConfig.instance().locale(), "%,d %s", prizeMoney, currency);
        } else {
            return null;
        }
    }
}
