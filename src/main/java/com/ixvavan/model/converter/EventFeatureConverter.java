/*
 * Converts Enums.EventFeature to and from JSON integers using each constant's id() rather than its
 * position.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;
import com.ixvavan.Enums;

/**
 * Enums.EventFeature converter responsible for parsing JSON
 */
public class EventFeatureConverter extends IntBasedTypeConverter<Enums.EventFeature> {

    @Override
    public Enums.EventFeature getFromInt(int i) {
        // Returns the first constant whose id() equals i; when nothing matches the result is null,
        // so unknown numbers produce a null feature.
        for (Enums.EventFeature feature : Enums.EventFeature.values()) {
            if (feature.id() == i) {
                return feature;
            }
        }
        return null;
    }

    @Override
    public int convertToInt(Enums.EventFeature feature) {
        return feature.id();
    }
}
