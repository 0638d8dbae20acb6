/*
 * Maps Enums.MatchState to and from JSON integers by declaration order, so the enum's constant
 * order is part of the wire format.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.MatchState parsing.
 */
public class MatchStateConverter extends IntBasedTypeConverter<Enums.MatchState> {
    @Override
    public Enums.MatchState getFromInt(int i) {
        // An unknown number throws here.
        return Enums.MatchState.values()[i];
    }

    @Override
    public int convertToInt(Enums.MatchState matchState) {
        return matchState.ordinal();
    }
}
