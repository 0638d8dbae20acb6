/*
 * Converts Enums.PlayerPosition by ordinal: reading i picks the i-th declared constant counting
 * from zero, and writing returns that same index.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.PlayerPosition parsing.
 */
public class PlayerPositionTypeConverter extends IntBasedTypeConverter<Enums.PlayerPosition> {
    @Override
    public Enums.PlayerPosition getFromInt(int i) {
        // An out-of-range i throws.
        return Enums.PlayerPosition.values()[i];
    }

    @Override
    public int convertToInt(Enums.PlayerPosition position) {
        return position.ordinal();
    }
}
