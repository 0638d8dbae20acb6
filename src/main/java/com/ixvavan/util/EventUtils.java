/*
 * Collects static helpers that turn Event and related models into values the UI shows: change
 * timestamps, composite "eventId_providerId" keys, vote totals, bet availability, live elapsed
 * time, countdowns, state checks and a head-to-head performance chart. Several helpers style
 * TextViews by leading team or point type, taking colors from ViewUtils and fonts from the
 * ResourcesCache singleton. Text with placeholders and bold markers is built off the main thread
 * as an RxJava Observable. Many checks compare against DateTime.now(), so the same event can give
 * different answers from one call to the next.
 */
package com.ixvavan.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Bet;
import com.ixvavan.model.CompetitorMatchesSection;
import com.ixvavan.model.Event;
import com.ixvavan.model.H2H;
import com.ixvavan.model.H2HChart;
import com.ixvavan.model.TextWithBoldSections;
import com.ixvavan.model.Vote;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import rx.Observable;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class EventUtils {
    /**
     * Returns the latest dateModified in the list, or null when the list is empty. The first event
     * seeds the maximum and later ones replace it only when strictly later, so ties keep the
     * earlier element.
     */
    public static DateTime extractLiveDateModified(List<Event> eventList) {
        DateTime dateModified = null;
        for (Event event : eventList) {
            if (dateModified == null || event.dateModified.isAfter(dateModified)) {
                dateModified = event.dateModified;
            }
        }

        return dateModified;
    }

    /**
     * Rounds the period start to a UTC day. The start is converted to UTC, 12 hours are added and
     * the time is cut to midnight, so a start at 22:00 UTC gives the next day's midnight and 01:00
     * UTC gives the same day's midnight. Only the interval's start is used.
     */
    public static DateTime eventsPeriodMiddleDate(Interval period) {
        return period.getStart().withZone(DateTimeZone.UTC).plusHours(12).withTimeAtStartOfDay();
    }

    /**
     * Keeps input order and skips entities for which compositeEventId returns null, so the result
     * can be shorter than the input.
     */
    public static <T> List<String> extractCompositeEventIds(List<T> bulkEntityList) {
        List<String> eventIdStringList = new ArrayList<>();
        for (T bulkEntity : bulkEntityList) {
            String compositeId = EventUtils.compositeEventId(bulkEntity);
            if (compositeId != null) {
                eventIdStringList.add(compositeId);
            }
        }

        return eventIdStringList;
    }

    /**
     * Builds "eventId_providerId" for Alarm, Event and Bet, printing a null id as 0; for example,
     * eventId 123 with a null providerId gives "123_0". It returns null when both ids are null or
     * zero, or when the entity is of any other type.
     */
    public static <T> String compositeEventId(T bulkEntity) {
        if (bulkEntity instanceof Alarm) {
            Alarm listEntity = (Alarm) bulkEntity;
            if (
                (listEntity.eventId != null && listEntity.eventId != 0) ||
                    (listEntity.providerId != null && listEntity.providerId != 0)
                ) {
                return String.format("%s_%s",
                    listEntity.eventId != null ? listEntity.eventId : 0,
                    listEntity.providerId != null ? listEntity.providerId : 0);
            }
        } else if (bulkEntity instanceof Event) {
            Event listEntity = (Event) bulkEntity;
            if (
                (listEntity.eventId != null && listEntity.eventId != 0) ||
                    (listEntity.providerId != null && listEntity.providerId != 0)
                ) {
                return String.format("%s_%s",
                    listEntity.eventId != null ? listEntity.eventId : 0,
                    listEntity.providerId != null ? listEntity.providerId : 0);
            }
        } else if (bulkEntity instanceof Bet) {
            Bet listEntity = (Bet) bulkEntity;
            if (
                (listEntity.eventId != null && listEntity.eventId != 0) ||
                    (listEntity.providerId != null && listEntity.providerId != 0)
                ) {
                return String.format("%s_%s",
                    listEntity.eventId != null ? listEntity.eventId : 0,
                    listEntity.providerId != null ? listEntity.providerId : 0);
            }
        }

        return null;
    }

    /**
     * This is a number of seconds between event dateModified datetime and current datetime rounded up.
     */
    public static int eventDateModifiedElapsedSeconds(Event event) {
        // A dateModified later than now yields 0 rather than a negative count.
        if (event.dateModified.isAfter(DateTime.now())) {
            return 0;
        } else {
            // Milliseconds are divided as a float and rounded up, so 1500 ms gives 2 and exactly
            // 3000 ms gives 3.
            return (int) Math.ceil(new Interval(event.dateModified, DateTime.now()).toDurationMillis() / 1000f);
        }
    }

    /**
     * True only when the event has a full or read-only bet offer and its first bet group's first
     * bet has at least one pick; later groups and bets are not inspected. featureList must be
     * non-null.
     */
    public static boolean hasItemBets(Event event) {
        return
            (event.featureList.contains(Enums.EventFeature.BET_OFFER)
                || event.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY)) &&
                event.betGroupList != null &&
                !event.betGroupList.isEmpty() &&
                event.betGroupList.get(0) != null &&
                event.betGroupList.get(0).betList != null &&
                !event.betGroupList.get(0).betList.isEmpty() &&
                event.betGroupList.get(0).betList.get(0).betPickList != null &&
                !event.betGroupList.get(0).betList.get(0).betPickList.isEmpty();
    }

    /**
     * Same feature test as the first clause of hasItemBets, without looking at any bet data.
     */
    public static boolean hasBetOffer(Event event) {
        return
            event.featureList.contains(Enums.EventFeature.BET_OFFER)
            || event.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY);
    }

    /**
     * Comparator-style ordering that puts a full BET_OFFER before BET_OFFER_READ_ONLY; lhs full
     * with rhs read-only gives -1. Every other pair, including events with neither feature,
     * compares as equal, so a stable sort keeps their existing order.
     */
    public static int compareBetOffer(Event lhs, Event rhs) {
        if (lhs.featureList.contains(Enums.EventFeature.BET_OFFER) &&
            rhs.featureList.contains(Enums.EventFeature.BET_OFFER)) {
            return 0;
        } else if (lhs.featureList.contains(Enums.EventFeature.BET_OFFER) &&
            rhs.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY)) {
            return -1;
        } else if (lhs.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY) &&
            rhs.featureList.contains(Enums.EventFeature.BET_OFFER)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Null or empty lists give 0; otherwise numberOfVotes is summed as an int.
     */
    public static int eventVotesSum(List<Vote> voteList) {
        int votesSum = 0;
        if (voteList != null && !voteList.isEmpty()) {
            for (Vote vote : voteList) {
                votesSum += vote.numberOfVotes;
            }
        }

        return votesSum;
    }

    /**
     * Uses a strict comparison, so the first of several tied votes wins, and votes with zero or
     * fewer are never chosen. Counts 0, 3, 3 return the second element, and a list with only zero
     * counts returns null.
     */
    public static Vote highestVote(List<Vote> voteList) {
        Vote highestVote = null;
        if (voteList != null && !voteList.isEmpty()) {
            for (Vote vote : voteList) {
                if (highestVote == null || highestVote.numberOfVotes < vote.numberOfVotes) {
                    if (vote.numberOfVotes > 0) {
                        highestVote = vote;
                    }
                }
            }
        }

        return highestVote;
    }

    /**
     * Header palette. NORMAL and DOUBLE_FAULT share the light primary color here, whereas in the
     * row palette below LEAD and DOUBLE_FAULT share one. A null type throws NullPointerException
     * from the enum switch.
     */
    public static void setHeaderPointDisplayTextViewStyle(TextView textView, Enums.StreamResultPointDisplayType pointDisplayType) {
        switch (pointDisplayType) {
            case NORMAL:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.theme_primary_light));
                break;
            case LEAD:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_white));
                break;
            case BREAK:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_red));
                break;
            case DOUBLE_FAULT:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.theme_primary_light));
                break;
        }
    }

    /**
     * Row palette counterpart of the header styling, with NORMAL using the hint color and BREAK
     * using white.
     */
    public static void setPointDisplayTextViewStyle(TextView textView, Enums.StreamResultPointDisplayType pointDisplayType) {
        switch (pointDisplayType) {
            case NORMAL:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_hint));
                break;
            case LEAD:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_normal_dark));
                break;
            case BREAK:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_white));
                break;
            case DOUBLE_FAULT:
                textView.setTextColor(ViewUtils.colorById(textView, R.color.text_normal_dark));
                break;
        }
    }

    /**
     * The leading row gets the dark color and medium font, and the other row gets the normal color
     * and light font; NONE styles both rows as non-leading. Each listed case sets color and font
     * on both views, so calling again after the leader changes overwrites the earlier styling.
     */
    public static void setCompetitorsTextViewStyle(Enums.LeadingTeam leadingTeam,
                                                   TextView rowOneTextView,
                                                   TextView rowTwoTextView) {
        switch (leadingTeam) {
            case NONE:
                rowOneTextView.setTextColor(ViewUtils.colorById(rowOneTextView, R.color.text_normal));
                rowOneTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.LIGHT));
                rowTwoTextView.setTextColor(ViewUtils.colorById(rowTwoTextView, R.color.text_normal));
                rowTwoTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.LIGHT));
                break;
            case ROW_ONE:
                rowOneTextView.setTextColor(ViewUtils.colorById(rowOneTextView, R.color.text_normal_dark));
                rowOneTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                rowTwoTextView.setTextColor(ViewUtils.colorById(rowTwoTextView, R.color.text_normal));
                rowTwoTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.LIGHT));
                break;
            case ROW_TWO:
                rowOneTextView.setTextColor(ViewUtils.colorById(rowOneTextView, R.color.text_normal));
                rowOneTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.LIGHT));
                rowTwoTextView.setTextColor(ViewUtils.colorById(rowTwoTextView, R.color.text_normal_dark));
                rowTwoTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                break;
        }
    }

    /**
     * Same leader rule for score views, but the non-leading style is the light-normal color with
     * the regular font instead of the light font.
     */
    public static void setScoreTextViewStyle(Enums.LeadingTeam leadingTeam,
                                             TextView rowOneScoreTextView,
                                             TextView rowTwoScoreTextView) {
        switch (leadingTeam) {
            case NONE:
                rowOneScoreTextView.setTextColor(ViewUtils.colorById(rowOneScoreTextView, R.color.text_normal_light));
                rowOneScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                rowTwoScoreTextView.setTextColor(ViewUtils.colorById(rowTwoScoreTextView, R.color.text_normal_light));
                rowTwoScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                break;
            case ROW_ONE:
                rowOneScoreTextView.setTextColor(ViewUtils.colorById(rowOneScoreTextView, R.color.text_normal_dark));
                rowOneScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                rowTwoScoreTextView.setTextColor(ViewUtils.colorById(rowTwoScoreTextView, R.color.text_normal_light));
                rowTwoScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                break;
            case ROW_TWO:
                rowOneScoreTextView.setTextColor(ViewUtils.colorById(rowOneScoreTextView, R.color.text_normal_light));
                rowOneScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                rowTwoScoreTextView.setTextColor(ViewUtils.colorById(rowTwoScoreTextView, R.color.text_normal_dark));
                rowTwoScoreTextView.setTypeface(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                break;
        }
    }

    /**
     * Under POINTS scoring a score of 50 is shown as "A"; any other score or type prints as a
     * plain decimal, so 15 gives "15".
     */
    public static String transformScore(int score, Enums.ScoreType scoreType) {
        if (scoreType == Enums.ScoreType.POINTS && score == 50) {
            return "A";
        } else {
            return String.format("%d", score);
        }
    }

    /**
     * Extrapolates live time as the stored elapsedSeconds plus whole seconds since dateModified,
     * capped at maxSeconds. For example, 600 elapsed, modified 30 s ago, with a max of 5400, gives
     * 630, while 5390 elapsed plus 30 s is capped at 5400. Without an event or liveProgress it
     * returns 0.
     */
    public static int elapsedSeconds(Event event) {
        if (event != null && event.liveProgress != null) {
            return (int) Math.min(event.liveProgress.elapsedSeconds +
                    new Duration(event.dateModified, DateTime.now()).getStandardSeconds(), event.liveProgress.maxSeconds);
        } else {
            return 0;
        }
    }

    /**
     * Returns null when there is no head-to-head data or no match sections. Otherwise valuesList
     * holds exactly two series, home at index 0 and away at index 1, each filled in section and
     * event order.
     */
    public static H2HChart createH2HPerformanceChart(Context context, H2H h2h) {
        if (h2h != null && h2h.matchList != null && !h2h.matchList.isEmpty()) {
            H2HChart h2HChart = new H2HChart();

            h2HChart.chartType = Enums.H2HChartType.PERFORMANCE;
            h2HChart.title = context.getString(R.string.label_performance);
            h2HChart.id = 0L;
            h2HChart.valuesList = new ArrayList<>();

            List<Integer> homeValuesList = new ArrayList<>();
            List<Integer> awayValuesList = new ArrayList<>();

            // Each event becomes a PerformanceType ordinal from the section team's view: a draw
            // when no team leads, a win when the leading row's id equals the section's teamId, and
            // otherwise a loss. Because ordinals are stored, reordering PerformanceType changes
            // the chart values. Events in sections whose matchType is neither HOME nor AWAY add
            // nothing.
            for (CompetitorMatchesSection competitorMatchesSection : h2h.matchList) {
                for (Event event : competitorMatchesSection.eventList) {
                    switch (competitorMatchesSection.matchType) {
                        case HOME:
                            switch (event.leadingTeam) {
                                case NONE:
                                    homeValuesList.add(Enums.PerformanceType.D.ordinal());
                                    break;
                                case ROW_ONE:
                                    // teamId must be non-null here; a null rowOneId compares
                                    // unequal and counts as a loss.
                                    if (competitorMatchesSection.teamId.equals(event.rowOneId))
                                        homeValuesList.add(Enums.PerformanceType.W.ordinal());
                                    else
                                        homeValuesList.add(Enums.PerformanceType.L.ordinal());
                                    break;
                                case ROW_TWO:
                                    if (competitorMatchesSection.teamId.equals(event.rowTwoId))
                                        homeValuesList.add(Enums.PerformanceType.W.ordinal());
                                    else
                                        homeValuesList.add(Enums.PerformanceType.L.ordinal());
                                    break;
                            }
                            break;
                        case AWAY:
                            switch (event.leadingTeam) {
                                case NONE:
                                    awayValuesList.add(Enums.PerformanceType.D.ordinal());
                                    break;
                                case ROW_ONE:
                                    if (competitorMatchesSection.teamId.equals(event.rowOneId))
                                        awayValuesList.add(Enums.PerformanceType.W.ordinal());
                                    else
                                        awayValuesList.add(Enums.PerformanceType.L.ordinal());
                                    break;
                                case ROW_TWO:
                                    if (competitorMatchesSection.teamId.equals(event.rowTwoId))
                                        awayValuesList.add(Enums.PerformanceType.W.ordinal());
                                    else
                                        awayValuesList.add(Enums.PerformanceType.L.ordinal());
                                    break;
                            }
                            break;
                    }
                }
            }

            h2HChart.valuesList.add(homeValuesList);
            h2HChart.valuesList.add(awayValuesList);

            return h2HChart;
        } else {
            return null;
        }
    }

    /**
     * Prints a period as zero-padded HH:MM:SS, so 1 h 5 min 9 s becomes "01:05:09" and an empty
     * period becomes "00:00:00"; milliseconds are not printed.
     */
    private static PeriodFormatter countDownFormatter = new PeriodFormatterBuilder()
        .minimumPrintedDigits(2).printZeroAlways().appendHours()
        .appendSeparator(":")
        .minimumPrintedDigits(2).printZeroAlways().appendMinutes()
        .appendSeparator(":")
        .minimumPrintedDigits(2).printZeroAlways().appendSeconds()
        .toFormatter();

    /**
     * Returns the time left until the start only for a not-started event whose start lies within
     * the next 12 hours. A start 3 h ahead gives a 3 h duration, while a start 13 h ahead, a start
     * already past, or any other state gives null.
     */
    public static Duration eventCountDown(Event event) {
        if (
            event == null ||
                event.matchState != Enums.MatchState.NOT_STARTED_YET ||
                event.dateTime.minusHours(12).isAfterNow() || // event countdown is shown on 12h before event time
                event.dateTime.isBeforeNow()
            ) {
            return null;
        } else {
            return new Duration(DateTime.now(), event.dateTime);
        }
    }

    /**
     * Null passes through as null. Duration.toPeriod fills only hours, minutes and seconds, so a
     * duration over a day still prints as hours, for example "25:00:00".
     */
    public static String formatEventCountDown(Duration countDownDuration) {
        if (countDownDuration == null) {
            return null;
        } else {
            return countDownFormatter.print(countDownDuration.toPeriod());
        }
    }

    /**
     * True when an event is still marked not started more than 30 minutes after its scheduled
     * time.
     */
    public static boolean isFinalResultOnly(Event event) {
        return
            event.matchState == Enums.MatchState.NOT_STARTED_YET &&
            DateTime.now().isAfter(event.dateTime.plusMinutes(30));
    }

    /**
     * An event counts as removed when its state is REMOVED, or when it is not finished or
     * cancelled more than one day after its scheduled time, whatever its other state.
     */
    public static boolean isRemoved(Event event) {
        return
            (
                event.matchState != Enums.MatchState.FINISHED_OR_CANCELLED &&
                    DateTime.now().isAfter(event.dateTime.plusDays(1))
            ) ||
                event.matchState == Enums.MatchState.REMOVED;
    }

    /**
     * defer runs the body only on subscription, and subscribeOn moves that work to a new thread,
     * so results arrive off the main thread. Two input forms are handled: plain text with a list
     * of bold substrings, or a template holding placeholders and ** bold markers.
     */
    public static Observable<SpannableStringBuilder> createStyledText(final Context context, final TextWithBoldSections sections) {
        return Observable
            .defer(() -> {
                // Without a template, each bold part is looked up by its first occurrence in text,
                // and parts not found are skipped.
                if (TextUtils.isEmpty(sections.textTemplate)) {
                    SpannableStringBuilder resultString = new SpannableStringBuilder(sections.text);
                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(ViewUtils.colorById(context, R.color.text_normal_dark));
                    CalligraphyTypefaceSpan tfs = new CalligraphyTypefaceSpan(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                    for (String boldPart : sections.boldSectionList) {
                        int boldPartIndex = sections.text.indexOf(boldPart);
                        if (boldPartIndex > -1) {
                            resultString.setSpan(tfs, boldPartIndex, boldPartIndex + boldPart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            resultString.setSpan(fcsRed, boldPartIndex, boldPartIndex + boldPart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }

                    return Observable.just(resultString);
                } else {
                    // placeholder parser
                    Pattern placeholderMatcher = Pattern.compile("\\{.+?\\}");
                    // bold parser
                    Pattern boldMatcher = Pattern.compile("\\*\\*(.+?)\\*\\*");

                    // Placeholders are replaced in order, with the n-th match taking
                    // textTemplateArgs at index n. Matcher positions refer to the unchanged
                    // template, so offset adds the length change of earlier replacements. For
                    // "{string} vs {string}" with "AB" and "CDEF", the first match 0–8 becomes
                    // "AB", offset turns -6, and the second match 12–20 is replaced at 6–14.
                    Matcher matcher = placeholderMatcher.matcher(sections.textTemplate);
                    SpannableStringBuilder resultString = new SpannableStringBuilder(sections.textTemplate);
                    int argIndex = 0;
                    // shift of match positions caused by earlier replacements
                    int offset = 0;
                    // A placeholder matching none of the four types reuses the previous
                    // replacement value (empty before the first) and still consumes an argument
                    // index.
                    String replaceValue = "";
                    while (matcher.find()) {
                        if (Enums.TextPlaceholderType.DATE_TIME.placeholder().equals(matcher.group(0))) {
                            // Date arguments are strings parsed by Joda's DateTime constructor and
                            // reformatted with the matching Enums.DateFormat pattern.
                            replaceValue = new DateTime(sections.textTemplateArgs.get(argIndex)).toString(Enums.DateFormat.DATE_TIME.formatter());
                        } else if (Enums.TextPlaceholderType.DATE.placeholder().equals(matcher.group(0))) {
                            replaceValue = new DateTime(sections.textTemplateArgs.get(argIndex)).toString(Enums.DateFormat.DATE.formatter());
                        } else if (Enums.TextPlaceholderType.TIME.placeholder().equals(matcher.group(0))) {
                            replaceValue = new DateTime(sections.textTemplateArgs.get(argIndex)).toString(Enums.DateFormat.TIME.formatter());
                        } else if (Enums.TextPlaceholderType.STRING.placeholder().equals(matcher.group(0))) {
                            replaceValue = sections.textTemplateArgs.get(argIndex);
                        }
                        resultString.replace(matcher.start(0) + offset, matcher.end(0) + offset, replaceValue);
                        offset += replaceValue.length() - matcher.group(0).length();
                        argIndex++;
                    }

                    // Bold markers are searched for in the text after substitution, so ** markers
                    // inside a substituted value are also bolded.
                    matcher = boldMatcher.matcher(resultString.toString());

                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(ViewUtils.colorById(context, R.color.text_normal_dark));
                    CalligraphyTypefaceSpan tfs = new CalligraphyTypefaceSpan(ResourcesCache.instance().font(Enums.FontType.MEDIUM));
                    offset = 0;
                    // Spans are set on the whole marked range before replace strips the asterisks.
                    // Each match removes four characters, so offset drops by 4 per earlier match;
                    // "**90**'" ends as "90'".
                    while (matcher.find()) {
                        String boldText = matcher.group().replaceAll("\\*\\*", "");
                        resultString.setSpan(tfs, matcher.start(0) + offset, matcher.end(0) + offset, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        resultString.setSpan(fcsRed, matcher.start(0) + offset, matcher.end(0) + offset, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        resultString.replace(matcher.start(0) + offset, matcher.end(0) + offset, boldText);
                        offset += boldText.length() - matcher.group().length();
                    }

                    return Observable.just(resultString);
                }
            })
            .subscribeOn(Schedulers.newThread());
    }

    /**
     * Turns seconds into the live minute rounded up: 61 s gives "2", 3600 s gives "60" and 0 s
     * gives "0". Setting textTemplate sends createStyledText down its template branch, which
     * renders the number bold followed by an apostrophe.
     */
    public static TextWithBoldSections createLiveMinuteTextWithBoldSections(int liveMinuteSeconds) {
        TextWithBoldSections liveMinuteTextWithBoldSections = new TextWithBoldSections();
        liveMinuteTextWithBoldSections.textTemplate = "**{string}**'";
        liveMinuteTextWithBoldSections.textTemplateArgs = new ArrayList<>();
        liveMinuteTextWithBoldSections.textTemplateArgs.add(String.format("%.0f", Math.ceil(liveMinuteSeconds / 60f)));
        return liveMinuteTextWithBoldSections;
    }

    /**
     * The not-started branch stays true at any time after the start, unlike eventCountDown, which
     * returns null once the start has passed.
     */
    public static boolean canAutoUpdateEvent(Event event) {
        return
            event.matchState == Enums.MatchState.LIVE ||
                (event.matchState == Enums.MatchState.NOT_STARTED_YET &&
                    DateTime.now().isAfter(
                        event.dateTime.minusMinutes(1) // auto update also starts 1m before event time
                    )
                );
    }

}
