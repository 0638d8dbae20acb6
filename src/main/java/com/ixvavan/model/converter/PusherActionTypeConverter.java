/*
 * Maps Enums.PusherActionType to and from JSON integers by declaration order, so inserting a
 * constant mid-enum changes the meaning of later numbers.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.PusherActionType parsing.
 */
public class PusherActionTypeConverter extends IntBasedTypeConverter<Enums.PusherActionType> {
    @Override
    public Enums.PusherActionType getFromInt(int i) {
        // An out-of-range number throws.
        return Enums.PusherActionType.values()[i];
    }

    @Override
    public int convertToInt(Enums.PusherActionType pusherActionType) {
        return pusherActionType.ordinal();
    }
}
