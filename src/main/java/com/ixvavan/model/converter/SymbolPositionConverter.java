/*
 * Converts Enums.SymbolPosition by ordinal, so the JSON number and the enum's declaration order
 * must stay in step.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.SymbolPosition parsing.
 */
public class SymbolPositionConverter extends IntBasedTypeConverter<Enums.SymbolPosition> {
    @Override
    public Enums.SymbolPosition getFromInt(int i) {
        // Numbers outside the constant range throw.
        return Enums.SymbolPosition.values()[i];
    }

    @Override
    public int convertToInt(Enums.SymbolPosition symbol) {
        return symbol.ordinal();
    }
}
