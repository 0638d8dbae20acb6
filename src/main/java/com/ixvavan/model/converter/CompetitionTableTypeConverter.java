/*
 * Converts Enums.CompetitionTableType to and from the integer carried in JSON, keyed on id() so
 * the wire value does not depend on constant order.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.CompetitionTableType parsing.
 */
public class CompetitionTableTypeConverter extends IntBasedTypeConverter<Enums.CompetitionTableType> {
    @Override
    public Enums.CompetitionTableType getFromInt(int i) {
        // The first match wins on duplicate ids, and an id absent from the enum yields null rather
        // than an exception.
        for (Enums.CompetitionTableType competitionTableType : Enums.CompetitionTableType.values()) {
            if (competitionTableType.id() == i)
                return competitionTableType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.CompetitionTableType competitionTableType) {
        return competitionTableType.id();
    }
}
