/*
 * Converts Enums.VoteType to and from JSON integers using id() rather than declaration position.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.VoteType parsing.
 */
public class VoteTypeConverter extends IntBasedTypeConverter<Enums.VoteType> {
    @Override
    public Enums.VoteType getFromInt(int i) {
        for (Enums.VoteType betslipType : Enums.VoteType.values()) {
            // Returns the first constant whose id() equals i, falling through to null when none
            // does.
            if (betslipType.id() == i) {
                return betslipType;
            }
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.VoteType betslipType) {
        return betslipType.id();
    }
}
