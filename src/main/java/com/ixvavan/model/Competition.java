/*
 * Describes a competition with its id, name, country and sport id. The ids are primitive longs
 * that stay 0 when absent from the JSON, while the strings stay null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Competition implements Serializable {

    @JsonField(name = "CompetitionId")
    public long competitionId;

    @JsonField(name = "CompetitionName")
    public String competitionName;

    @JsonField(name = "CountryCode")
    public String countryCode;

    @JsonField(name = "CountryName")
    public String countryName;

    @JsonField(name = "SportId")
    public long sportId;
}
