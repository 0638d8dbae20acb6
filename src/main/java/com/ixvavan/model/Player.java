/*
 * Holds one player's record, with each field bound to a JSON key by @JsonField, and only annotated
 * fields take part in JSON. Equality and hashing rest on id alone.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Player implements Serializable {
    /**
     * Id is the only numeric field; the others, Goals and Assists included, are kept as text.
     */
    @JsonField(name = "Id") public Integer id;
    @JsonField(name = "Name") public String name;
    @JsonField(name = "Assists") public String assists;
    @JsonField(name = "Country") public String country;
    @JsonField(name = "Goals") public String goals;
    @JsonField(name = "Jersey") public String jersey;
    @JsonField(name = "Number") public String number;
    @JsonField(name = "PositionType") public Enums.PlayerPosition positionType;
    @JsonField(name = "TeamName") public String teamName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Player player = (Player) o;

        // Players with the same id are equal even if every other field differs, and two players
        // with null ids are equal too.
        return id != null ? id.equals(player.id) : player.id == null;

    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
