/*
 * Holds one alarm, identified by event and provider ids, with its time and set of alarm types;
 * LoganSquare maps only its annotated fields. Equality and hashing use only eventId and
 * providerId.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Alarm {

    @JsonField(name = "eventId")
    public Long eventId;

    @JsonField(name = "providerId")
    public Long providerId;

    @JsonField(name = "eventDateTime")
    public DateTime eventDateTime;

    @JsonField(name = "alarmTypeSet")
    public Set<Enums.AlarmType> alarmTypeSet;

    public Alarm() {
    }

    /**
     * Copies the ids and time from the event and starts with an empty, mutable type set for the
     * caller to fill.
     */
    public Alarm(Event event) {
        this.eventId = event.eventId;
        this.providerId = event.providerId;
        this.eventDateTime = event.dateTime;
        this.alarmTypeSet = new HashSet<Enums.AlarmType>();
    }

    public Alarm(Alarm other) {
        this.eventId = other.eventId;
        this.providerId = other.providerId;
        this.eventDateTime = other.eventDateTime;
        // The type set is copied, so later edits to it do not reach other; a null set in other
        // makes the HashSet constructor throw NullPointerException.
        this.alarmTypeSet = new HashSet<Enums.AlarmType>(other.alarmTypeSet);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Alarm alarm = (Alarm) other;
        // Only the two ids are compared, so alarms that differ in time or types are equal; both
        // ids must be non-null or a NullPointerException is thrown, and hashCode has the same
        // requirement.
        if (!eventId.equals(alarm.eventId)) return false;
        return providerId.equals(alarm.providerId);
    }

    @Override
    public int hashCode() {
        int result = eventId.hashCode();
        result = 31 * result + providerId.hashCode();
        return result;
    }
}
