/*
 * Maps Enums.CompetitorEventListType to JSON integers by ordinal: the number is the constant's
 * zero-based position in the enum declaration.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.CompetitorEventListType parsing.
 */
public class CompetitorEventListTypeConverter extends IntBasedTypeConverter<Enums.CompetitorEventListType> {
    @Override
    public Enums.CompetitorEventListType getFromInt(int i) {
        // A negative number, or one equal to or above the constant count, throws
        // ArrayIndexOutOfBoundsException.
        return Enums.CompetitorEventListType.values()[i];
    }

    @Override
    public int convertToInt(Enums.CompetitorEventListType competitorEventListTypes) {
        return competitorEventListTypes.ordinal();
    }
}
