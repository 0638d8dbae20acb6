/*
 * Converts Enums.SignalREventType to and from JSON integers using id(), which separates the wire
 * number from the constant's position in the enum.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.SignalREventType parsing.
 */
public class SignalREventTypeConverter extends IntBasedTypeConverter<Enums.SignalREventType> {
    @Override
    public Enums.SignalREventType getFromInt(int i) {
        // The first constant with a matching id() wins, and numbers with no match come back as
        // null.
        for (Enums.SignalREventType signalREventType : Enums.SignalREventType.values()) {
            if (signalREventType.id() == i)
                return signalREventType;
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.SignalREventType signalREventType) {
        return signalREventType.id();
    }
}
