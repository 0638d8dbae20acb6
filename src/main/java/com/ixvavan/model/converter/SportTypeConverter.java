/*
 * Maps Enums.SportType to and from JSON integers via each constant's id(), so the numbers need not
 * be contiguous or start at zero.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.SportType parsing.
 */
public class SportTypeConverter extends IntBasedTypeConverter<Enums.SportType> {
    @Override
    public Enums.SportType getFromInt(int i) {
        // Unknown ids give null.
        for (Enums.SportType sportType : Enums.SportType.values()) {
            if (sportType.id() == i)
                return sportType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.SportType sportType) {
        return sportType.id();
    }
}
