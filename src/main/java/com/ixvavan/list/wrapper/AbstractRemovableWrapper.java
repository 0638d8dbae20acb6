/*
 * Extends the list wrapper base with swipe, long-press and removal hooks that subclasses
 * implement, and with fixed view types for a section's start and end.
 */
package com.ixvavan.list.wrapper;

import com.ixvavan.Enums;

public abstract class AbstractRemovableWrapper extends AbstractWrapper {

    public AbstractRemovableWrapper(ViewType viewType, ImplType implType) {
        super(viewType, implType);
    }

    public AbstractRemovableWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    /**
     * This always returns the header view type, and sectionEnd always returns the footer type.
     */
    public ViewType sectionStart() {
        return ViewType.SECTION_HEADER;
    }

    public ViewType sectionEnd() {
        return ViewType.SECTION_FOOTER;
    }

    public abstract boolean canSwipe();

    public abstract void onRemoved();

    public abstract boolean canLongPress();

}
