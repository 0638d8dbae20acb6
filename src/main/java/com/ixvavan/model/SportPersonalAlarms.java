/*
 * Holds one sport and the set of personal alarm types chosen for it; LoganSquare maps only the two
 * annotated fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.HashSet;
import java.util.Set;

/**
 * Personal alarm set grouped by sport
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class SportPersonalAlarms {

    /**
     * Sport
     */
    @JsonField(name = "sportType")
    public Enums.SportType sportType;

    /**
     * set of personal alarms
     */
    @JsonField(name = "alarmTypeSet")
    public Set<Enums.AlarmType> alarmTypeSet;

    /**
     * Leaves both fields null; the JSON mapper uses this constructor and then assigns whatever it
     * reads.
     */
    public SportPersonalAlarms() {
    }

    /**
     * Starts with an empty mutable set so alarms can be added straight away.
     */
    public SportPersonalAlarms(Enums.SportType sportType) {
        this.sportType = sportType;
        this.alarmTypeSet = new HashSet<Enums.AlarmType>();
    }
}
