/*
 * Maps Enums.MissingPlayerStatusType to and from JSON integers through id(), so constants can be
 * reordered without changing the numbers written or read.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.MissingPlayerStatusType parsing.
 */
public class MissingPlayerStatusTypeConverter extends IntBasedTypeConverter<Enums.MissingPlayerStatusType> {
    @Override
    public Enums.MissingPlayerStatusType getFromInt(int i) {
        // Scans in declaration order and returns the first match; when no constant carries id i,
        // the result is null instead of an exception.
        for (Enums.MissingPlayerStatusType missingPlayerStatusType : Enums.MissingPlayerStatusType.values()) {
            if (missingPlayerStatusType.id() == i)
                return missingPlayerStatusType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.MissingPlayerStatusType missingPlayerStatusType) {
        return missingPlayerStatusType.id();
    }
}
