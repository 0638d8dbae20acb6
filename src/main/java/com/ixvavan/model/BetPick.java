/*
 * Holds one selectable outcome with its odds. Equality and hashing use only the pick code, so two
 * picks with the same code but different odds or names count as equal. pick must be non-null for
 * either method.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class BetPick implements Serializable {

    @JsonField(name = "BetPick")
    public String pick;

    @JsonField(name = "BetPickName")
    public String pickName;

    @JsonField(name = "Odd")
    public float odd;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BetPick betPick = (BetPick) o;

        return pick.equals(betPick.pick);
    }

    @Override
    public int hashCode() {
        return pick.hashCode();
    }

}
