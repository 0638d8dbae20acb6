/*
 * Maps Enums.StreamResultPointDisplayType to and from JSON integers by ordinal, so the number
 * equals the constant's zero-based declaration index and depends on enum order.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.StreamResultPointDisplayType parsing.
 */
public class StreamResultPointDisplayTypeConverter extends IntBasedTypeConverter<Enums.StreamResultPointDisplayType> {
    @Override
    public Enums.StreamResultPointDisplayType getFromInt(int i) {
        // An out-of-range i throws ArrayIndexOutOfBoundsException.
        return Enums.StreamResultPointDisplayType.values()[i];
    }

    @Override
    public int convertToInt(Enums.StreamResultPointDisplayType streamResultPointDisplayTypes) {
        return streamResultPointDisplayTypes.ordinal();
    }
}
