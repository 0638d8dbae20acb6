/*
 * Maps Enums.Symbol to and from JSON integers by ordinal, the constant's zero-based position in
 * the declaration.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Converter responsible for Enums.Symbol parsing.
 */
public class SymbolConverter extends IntBasedTypeConverter<Enums.Symbol> {
    @Override
    public Enums.Symbol getFromInt(int i) {
        // An out-of-range i throws.
        return Enums.Symbol.values()[i];
    }

    @Override
    public int convertToInt(Enums.Symbol symbol) {
        return symbol.ordinal();
    }
}
