/*
 * Holds eight JSON-mapped fields: a nested Competition, several strings, a string list and a
 * nullable integer. The contains checks report whether attendance, stadium or referee carry a
 * usable value. equals and hashCode compare all eight mapped fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class EventInfo implements Serializable {

    @JsonField(name = "Competition")
    public Competition competition;

    @JsonField(name = "Stadium")
    public String stadium;

    @JsonField(name = "Attendance")
    public String attendance;

    @JsonField(name = "Referee")
    public String referee;

    @JsonField(name = "Coaches")
    public List<String> coaches;

    @JsonField(name = "GroundName")
    public String terrainName;

    @JsonField(name = "PrizeCurrency")
    public String prizeCurrency;

    @JsonField(name = "PrizeMoney")
    public Integer prizeMoney;

    /**
     * True if at least one of attendance, stadium or referee is usable; the other fields are not
     * checked, so an instance with only a competition set returns false.
     */
    public boolean containsData() {
        return containsAttendanceData() || containsStadiumData() || containsRefereeData();
    }

    public boolean containsAttendanceData() {
        return containsInfo(attendance);
    }

    public boolean containsStadiumData() {
        return containsInfo(stadium);
    }

    public boolean containsRefereeData() {
        return containsInfo(referee);
    }

    /**
     * A value counts only when it is non-null, non-empty and not exactly "-"; "-" and "" both
     * return false, while " - " or " " return true.
     */
    private boolean containsInfo(String value) {
        return value != null && !value.isEmpty() && !value.equals("-");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventInfo info = (EventInfo) o;

        if (competition != null ? !competition.equals(info.competition) : info.competition != null)
            return false;
        if (stadium != null ? !stadium.equals(info.stadium) : info.stadium != null) return false;
        if (attendance != null ? !attendance.equals(info.attendance) : info.attendance != null)
            return false;
        if (referee != null ? !referee.equals(info.referee) : info.referee != null) return false;
        if (coaches != null ? !coaches.equals(info.coaches) : info.coaches != null) return false;
        if (terrainName != null ? !terrainName.equals(info.terrainName) : info.terrainName != null)
            return false;
        if (prizeCurrency != null ? !prizeCurrency.equals(info.prizeCurrency) : info.prizeCurrency != null)
            return false;
        return prizeMoney != null ? prizeMoney.equals(info.prizeMoney) : info.prizeMoney == null;

    }

    @Override
    public int hashCode() {
        int result = competition != null ? competition.hashCode() : 0;
        result = 31 * result + (stadium != null ? stadium.hashCode() : 0);
        result = 31 * result + (attendance != null ? attendance.hashCode() : 0);
        result = 31 * result + (referee != null ? referee.hashCode() : 0);
        result = 31 * result + (coaches != null ? coaches.hashCode() : 0);
        result = 31 * result + (terrainName != null ? terrainName.hashCode() : 0);
        result = 31 * result + (prizeCurrency != null ? prizeCurrency.hashCode() : 0);
        result = 31 * result + (prizeMoney != null ? prizeMoney.hashCode() : 0);
        return result;
    }
}
