/*
 * Maps Enums.H2HChartType to JSON integers by ordinal, so the integer is the constant's zero-based
 * declaration index.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.H2HChartType parsing.
 */
public class H2HChartTypeConverter extends IntBasedTypeConverter<Enums.H2HChartType> {
    @Override
    public Enums.H2HChartType getFromInt(int i) {
        // Indices outside the enum's range throw instead of returning null.
        return Enums.H2HChartType.values()[i];
    }

    @Override
    public int convertToInt(Enums.H2HChartType h2HChartType) {
        return h2HChartType.ordinal();
    }
}
