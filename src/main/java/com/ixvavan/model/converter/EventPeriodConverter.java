/*
 * Maps Enums.EventPeriod to and from JSON integers via id(), so the wire numbers survive
 * reordering of the enum constants.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Class responsible for Event period parsing.
 */
public class EventPeriodConverter extends IntBasedTypeConverter<Enums.EventPeriod> {
    @Override
    public Enums.EventPeriod getFromInt(int i) {
        // Linear search: duplicate ids resolve to the earliest declared constant, and an unmatched
        // i returns null.
        for (Enums.EventPeriod eventPeriod : Enums.EventPeriod.values()) {
            if (eventPeriod.id() == i)
                return eventPeriod;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.EventPeriod competitorEventListTypes) {
        return competitorEventListTypes.id();
    }
}
