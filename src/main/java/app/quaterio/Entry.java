/*
 * Listener holder whose equality and hash depend only on the wrapped listener, so entries with
 * different flags or notified and released values compare equal. The listener must be non-null,
 * because equals and hashCode call it directly.
 */
package app.quaterio;

import androidx.media3.common.FlagSet;

public final class Entry {
    public final Object listener;
    public FlagSet.Builder flags;
    public boolean notified;
    public boolean released;

    public Entry(Object listener) {
        this.listener = listener;
        this.flags = new FlagSet.Builder();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object != null) {
            Class<?> otherClass = object.getClass();
            if (Entry.class == otherClass) {
                Object otherListener = ((Entry) object).listener;
                return this.listener.equals(otherListener);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
