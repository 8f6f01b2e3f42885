/*
 * Stateless scroll-end event. Every instance equals every other and all share hash 1, so freshly
 * built ones match in sets and comparisons.
 */
package app.player.events;

public final class ShowScrollEnd implements PlayerEvent {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShowScrollEnd)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "ShowScrollEnd(showScrollButtonClickCountFinished=true)";
    }
}
