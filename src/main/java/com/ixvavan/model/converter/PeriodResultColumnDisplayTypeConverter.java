/*
 * Maps Enums.PeriodResultColumnDisplayType to and from JSON integers by ordinal, so the enum's
 * declaration order fixes the wire numbers.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.PeriodResultColumnDisplayType parsing.
 */
public class PeriodResultColumnDisplayTypeConverter extends IntBasedTypeConverter<Enums.PeriodResultColumnDisplayType> {
    @Override
    public Enums.PeriodResultColumnDisplayType getFromInt(int i) {
        // Numbers outside zero to the constant count minus one throw rather than returning null.
        return Enums.PeriodResultColumnDisplayType.values()[i];
    }

    @Override
    public int convertToInt(Enums.PeriodResultColumnDisplayType formFlag) {
        return formFlag.ordinal();
    }
}
