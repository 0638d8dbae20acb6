/*
 * Converts Enums.StreamResultType to and from JSON integers through id() rather than ordinal, so
 * reordering constants leaves the wire numbers unchanged.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.StreamResultType parsing.
 */
public class StreamResultTypeConverter extends IntBasedTypeConverter<Enums.StreamResultType> {
    @Override
    public Enums.StreamResultType getFromInt(int i) {
        // Returns the earliest declared constant with a matching id(), or null when none matches.
        for (Enums.StreamResultType resultType : Enums.StreamResultType.values()) {
            if (resultType.id() == i)
                return resultType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.StreamResultType resultType) {
        return resultType.id();
    }
}
