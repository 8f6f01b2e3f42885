/*
 * CatalogEvent carrying one int index, compared and hashed by that value alone; the index is not
 * range-checked here.
 */
package ui.event;

import diagnostics.ErrorLogger;

public final class PositionSelectedEvent implements CatalogEvent {

    public final int index;

    public PositionSelectedEvent(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PositionSelectedEvent) && this.index == ((PositionSelectedEvent) obj).index;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public String toString() {
        // The text label is OnMovieSelect, so logs show this event under that name.
        return ErrorLogger.appendField(new StringBuilder("OnMovieSelect(index="), this.index, ")");
    }
}
