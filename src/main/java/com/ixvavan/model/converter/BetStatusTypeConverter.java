/*
 * Maps Enums.BetStatusType to and from JSON integers through each constant's id(), so the numbers
 * stay fixed when constants are reordered.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.BetStatusType parsing.
 */
public class BetStatusTypeConverter extends IntBasedTypeConverter<Enums.BetStatusType> {
    @Override
    public Enums.BetStatusType getFromInt(int i) {
        // Linear scan: if two constants share an id, the first declared wins, and an unknown id
        // gives null.
        for (Enums.BetStatusType eventPeriod : Enums.BetStatusType.values()) {
            if (eventPeriod.id() == i)
                return eventPeriod;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.BetStatusType betStatustype) {
        return betStatustype.id();
    }
}
