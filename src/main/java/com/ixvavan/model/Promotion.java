/*
 * Holds a promotion's id and name from JSON; equality and hashing use only id.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Promotion {
    @JsonField(name = "Id") public Integer id;
    @JsonField(name = "Name") public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Promotion promotion = (Promotion) o;

        // Equal ids mean equal promotions regardless of name, and two null ids also count as
        // equal, matching the 0 that hashCode returns.
        return id != null ? id.equals(promotion.id) : promotion.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
