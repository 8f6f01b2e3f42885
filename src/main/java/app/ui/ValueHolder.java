package app.ui;

import recycler.ListDecoration;

/**
 * Decoration that carries one fixed integer value.
 */
public final class ValueHolder extends ListDecoration {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
