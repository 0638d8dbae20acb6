/*
 * Maps Enums.AlarmType to and from JSON integers by declaration order, so reordering constants
 * changes the meaning of stored numbers.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.AlarmType parsing.
 */
public class AlarmTypeConverter extends IntBasedTypeConverter<Enums.AlarmType> {
    @Override
    public Enums.AlarmType getFromInt(int i) {
        // An out-of-range i throws rather than returning null.
        return Enums.AlarmType.values()[i];
    }

    @Override
    public int convertToInt(Enums.AlarmType alarmType) {
        return alarmType.ordinal();
    }
}
