/*
 * Holds one sporting event as read from JSON: ids, tournament and team rows, times, scores, enum
 * states, odds groups and live progress. Each annotated field names the JSON key that the mapper
 * reads into it and writes from it, and the mapper sets these public fields directly. Equality and
 * hashing depend only on eventId and providerId.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Event implements Serializable {
    @JsonField(name = "EventId")
    public Long eventId;
    @JsonField(name = "ProviderId")
    public Long providerId;
    @JsonField(name = "CompetitionId")
    public Integer competitionId;
    @JsonField(name = "CategoryId")
    public Integer categoryId;
    @JsonField(name = "TournamentId")
    public Integer tournamentId;
    @JsonField(name = "TournamentName")
    public String tournamentName;
    @JsonField(name = "SportId")
    public Enums.SportType sportType;
    @JsonField(name = "State")
    public Enums.MatchState matchState;
    @JsonField(name = "RowOne")
    public String rowOneText;
    @JsonField(name = "RowTwo")
    public String rowTwoText;
    @JsonField(name = "RowOneId")
    public Integer rowOneId;
    @JsonField(name = "RowTwoId")
    public Integer rowTwoId;
    @JsonField(name = "EventTime")
    public DateTime dateTime;
    @JsonField(name = "DateModified")
    public DateTime dateModified;
    /**
     * Each inner list holds the numbers of one score entry, and an inner list may itself be null
     * after parsing.
     */
    @JsonField(name = "Score")
    public List<List<Integer>> scoreList;
    @JsonField(name = "Results")
    public List<String> resultList;
    @JsonField(name = "Points")
    public List<Integer> pointList;
    @JsonField(name = "Symbol")
    public Enums.Symbol symbol;
    @JsonField(name = "SymbolPosition")
    public Enums.SymbolPosition symbolPosition;
    @JsonField(name = "LeadingTeam")
    public Enums.LeadingTeam leadingTeam;
    @JsonField(name = "AdvancesToNextRound")
    public Integer advancesToNextRoundCompetitorId;
    @JsonField(name = "Ordinal")
    public Integer ordinalFilter;
    @JsonField(name = "GroundType")
    public Enums.TerrainType terrainType;
    @JsonField(name = "HasDetails")
    public Boolean hasDetails;
    @JsonField(name = "Gender")
    public String gender;
    @JsonField(name = "FilterTime")
    public DateTime filterTime;
    @JsonField(name = "Features")
    public List<Enums.EventFeature> featureList;
    @JsonField(name = "LiveMinute")
    public LiveProgress liveProgress;
    @JsonField(name = "RadarPercentage")
    public Integer radarPercentage;
    @JsonField(name = "RadarText")
    public String radarText;
    @JsonField(name = "FlagCode")
    public String tournamentFlagCode;
    @JsonField(name = "Odds")
    public List<BetGroup> betGroupList;
    @JsonField(name = "OfferId")
    public String offerId;

    /**
     * Not annotated, so the mapper leaves it alone and it is still null right after parsing.
     */
    public EventUpdateStats updateStats;

    /**
     * Compares only the ids this event has set. With both set, both must match. With only eventId
     * set, the other event's providerId is ignored, so (5,null) equals (5,7). With neither set,
     * this event equals no object but itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        if (eventId != null && providerId != null) {
            if (!eventId.equals(event.eventId) || !providerId.equals(event.providerId)) {
                return false;
            }
        } else if (eventId != null) {
            if (!eventId.equals(event.eventId)) {
                return false;
            }
        } else if (providerId != null) {
            if (!providerId.equals(event.providerId)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Combines both ids, counting null as 0. For example, eventId 5 and providerId null give
     * 31*5+0 = 155.
     */
    @Override
    public int hashCode() {
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        return result;
    }

    /**
     * Shows only the ids, names, times, score and state; enum details, odds and live fields are
     * left out.
     */
    @Override
    public String toString() {
        return "Event{" +
                "eventId=" + eventId +
                ", providerId=" + providerId +
                ", tournamentName='" + tournamentName + '\'' +
                ", rowOneText='" + rowOneText + '\'' +
                ", rowTwoText='" + rowTwoText + '\'' +
                ", dateTime=" + dateTime +
                ", dateModified=" + dateModified +
                ", scoreList=" + scoreList +
                ", matchState=" + matchState +
                '}';
    }
}
