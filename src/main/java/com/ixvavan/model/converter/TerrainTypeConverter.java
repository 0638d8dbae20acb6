/*
 * Maps Enums.TerrainType to and from JSON integers through id(), independent of declaration order.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.TerrainType parsing.
 */
public class TerrainTypeConverter extends IntBasedTypeConverter<Enums.TerrainType> {
    @Override
    public Enums.TerrainType getFromInt(int i) {
        // Linear scan over all constants: the first id() match is returned, and an unmatched
        // number yields null.
        for (Enums.TerrainType terrainType : Enums.TerrainType.values()) {
            if (terrainType.id() == i)
                return terrainType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.TerrainType terrainType) {
        return terrainType.id();
    }
}
