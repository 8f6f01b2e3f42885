/*
 * Player event that carries one digit. Equality and hash depend only on that digit, so two presses
 * of the same digit compare equal.
 */
package app.player.events;

import diagnostics.ErrorLogger;

public final  class OnDigitPress implements PlayerEvent  {
    /**
     * No range check is made; any int passed in is stored.
     */
    public final int digit;

    public OnDigitPress(int dig) {
        digit = dig;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OnDigitPress)) return false;
        OnDigitPress other = (OnDigitPress) obj;
        return digit == other.digit;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(digit);
    }

    @Override
    public String toString() {
        return ErrorLogger.buildWithSuffix(new StringBuilder("OnDigitPress(digit="), digit, ")");
    }
}
