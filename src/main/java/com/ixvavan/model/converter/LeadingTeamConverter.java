/*
 * Converts Enums.LeadingTeam by ordinal: 0 reads as the first declared constant, 1 as the second,
 * and so on.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.LeadingTeam parsing.
 */
public class LeadingTeamConverter extends IntBasedTypeConverter<Enums.LeadingTeam> {
    @Override
    public Enums.LeadingTeam getFromInt(int i) {
        // Out-of-range numbers throw rather than mapping to null.
        return Enums.LeadingTeam.values()[i];
    }

    @Override
    public int convertToInt(Enums.LeadingTeam leadingTeam) {
        return leadingTeam.ordinal();
    }
}
