/*
 * Maps Enums.BetslipInCreationType to and from JSON integers through id(), not declaration order.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.BetslipInCreationType parsing.
 */
public class BetslipInCreationTypeConverter extends IntBasedTypeConverter<Enums.BetslipInCreationType> {
    @Override
    public Enums.BetslipInCreationType getFromInt(int i) {
        // Scans all constants in declaration order and returns the first whose id() equals i; an
        // unmatched number falls through the loop to null.
        for (Enums.BetslipInCreationType betslipInCreationType : Enums.BetslipInCreationType.values()) {
            if (betslipInCreationType.id() == i)
                return betslipInCreationType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.BetslipInCreationType betStatustype) {
        // A null argument throws NullPointerException here.
        return betStatustype.id();
    }
}
