/*
 * Holds a country code and three optional integers, each mapped by JSON name, with value equality
 * over all four fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class EventPlayer implements Serializable {

    @JsonField(name = "CountryCode")
    public String countryCode;

    @JsonField(name = "Seed")
    public Integer seed;

    @JsonField(name = "Ranking")
    public Integer ranking;

    @JsonField(name = "Points")
    public Integer points;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventPlayer that = (EventPlayer) o;

        if (seed != null ? !seed.equals(that.seed) : that.seed != null) return false;
        if (ranking != null ? !ranking.equals(that.ranking) : that.ranking != null) return false;
        if (points != null ? !points.equals(that.points) : that.points != null) return false;
        return countryCode != null ? countryCode.equals(that.countryCode) : that.countryCode == null;

    }

    @Override
    public int hashCode() {
        int result = seed != null ? seed.hashCode() : 0;
        result = 31 * result + (ranking != null ? ranking.hashCode() : 0);
        result = 31 * result + (points != null ? points.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        return result;
    }
}
