/*
 * Value type that gives a panel a fixed size in dp. Equality, hashing and the text form all depend
 * only on sizeDp.
 */
package com.belritra.datacapture.barcode.internal.module.ui.viewpositioner;

public final /* data */ class FixedPanelSize implements PanelSize {
    public final int sizeDp;

    public FixedPanelSize() {
        // Default used when no size is passed, so new FixedPanelSize() equals new
        // FixedPanelSize(168).
        this.sizeDp = 168;
    }

    public FixedPanelSize(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the class is final, instanceof matches only FixedPanelSize itself, which keeps
        // equals symmetric.
        if (!(o instanceof FixedPanelSize)) {
            return false;
        }
        FixedPanelSize other = (FixedPanelSize) o;
        return this.sizeDp == other.sizeDp;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.sizeDp);
    }

    @Override
    public final String toString() {
        return "FixedPanelSize(sizeDp=" + this.sizeDp + ')';
    }
}
