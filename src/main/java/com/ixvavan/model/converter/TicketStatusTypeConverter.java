/*
 * Maps Enums.TicketStatusType to and from JSON integers by ordinal, so reordering constants
 * changes what each stored number means.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.TicketStatusType parsing.
 */
public class TicketStatusTypeConverter extends IntBasedTypeConverter<Enums.TicketStatusType> {
    @Override
    public Enums.TicketStatusType getFromInt(int i) {
        // Out-of-range numbers throw instead of giving null.
        return Enums.TicketStatusType.values()[i];
    }

    @Override
    public int convertToInt(Enums.TicketStatusType ticketStatusType) {
        return ticketStatusType.ordinal();
    }
}
