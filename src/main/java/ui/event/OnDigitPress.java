/*
 * UiEvent carrying one int, compared and hashed by that value alone; any int is accepted, with no
 * range check.
 */
package ui.event;

import diagnostics.ErrorLogger;

public final class OnDigitPress implements UiEvent {

    public final int digit;

    public OnDigitPress(int digit) {
        this.digit = digit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnDigitPress) && this.digit == ((OnDigitPress) obj).digit;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.digit);
    }

    @Override
    public String toString() {
        // The text form labels the value num rather than digit.
        return ErrorLogger.appendField(new StringBuilder("OnDigitPress(num="), this.digit, ")");
    }
}
