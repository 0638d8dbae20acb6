/*
 * Holds one event's details as JSON-mapped fields, each bound to the name given in its annotation;
 * under the annotations-only policy, only annotated fields take part in mapping.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class EventDetails implements Serializable {

    @JsonField(name = "Event")
    public Event event;

    @JsonField(name = "Info")
    public EventInfo eventInfo;

    @JsonField(name = "Symbol")
    public Enums.Symbol symbol;

    @JsonField(name = "SymbolPosition")
    public Enums.SymbolPosition symbolPosition;

    @JsonField(name = "MatchStatusInfo")
    public List<List<TextWithBoldSections>> infoStatus;

    @JsonField(name = "PlayerInfo")
    public EventPlayerInfo playerInfo;

    @JsonField(name = "StreamResults")
    public List<StreamResult> streamResultList;

    @JsonField(name = "TennisStreamResults")
    public List<StreamResult> tennisStreamResultList;

    @JsonField(name = "PeriodResults")
    public List<PeriodResult> periodResultList;

    @JsonField(name = "MissingPlayerInfo")
    public MissingPlayers missingPlayers;

    /**
     * Has no JsonField annotation, so it never appears in JSON and stays null after parsing.
     */
    public EventDetailsUpdateStats eventDetailsUpdateStats;
}
