/*
 * Maps Enums.StreamResultLayoutPositionType to and from JSON integers by ordinal, so adding or
 * moving a constant shifts the number of every constant after it.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.StreamResultLayoutPositionType parsing.
 */
public class LayoutPositionTypeConverter extends IntBasedTypeConverter<Enums.StreamResultLayoutPositionType> {
    @Override
    public Enums.StreamResultLayoutPositionType getFromInt(int i) {
        // For example, an i equal to the constant count throws ArrayIndexOutOfBoundsException.
        return Enums.StreamResultLayoutPositionType.values()[i];
    }

    @Override
    public int convertToInt(Enums.StreamResultLayoutPositionType layoutPositionType) {
        return layoutPositionType.ordinal();
    }
}
