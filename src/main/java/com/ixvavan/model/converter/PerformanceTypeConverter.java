/*
 * Converts Enums.PerformanceType to and from JSON integers by ordinal, the constant's zero-based
 * position in its declaration.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.PerformanceType parsing.
 */
public class PerformanceTypeConverter extends IntBasedTypeConverter<Enums.PerformanceType> {
    @Override
    public Enums.PerformanceType getFromInt(int i) {
        // Negative or too-large numbers throw ArrayIndexOutOfBoundsException.
        return Enums.PerformanceType.values()[i];
    }

    @Override
    public int convertToInt(Enums.PerformanceType performanceType) {
        return performanceType.ordinal();
    }
}
