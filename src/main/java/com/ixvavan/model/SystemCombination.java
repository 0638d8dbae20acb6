/*
 * Holds one combination record read from JSON; equality and hashing rest on id alone.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class SystemCombination implements Serializable {
    @JsonField(name = "Name")
    public String name;
    @JsonField(name = "NumberOfCombinations")
    public Integer numberOfCombinations;
    @JsonField(name = "Id")
    public String id;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SystemCombination that = (SystemCombination) o;

        // Two instances with the same id are equal even if name or count differ, and two with null
        // ids are equal too; hashCode keeps to this by hashing only id, with 0 for null.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
