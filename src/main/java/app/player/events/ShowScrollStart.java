/*
 * Scroll-start event that carries a direction. It equals another only when both hold the same
 * direction constant. It is built by scroll button clicks and by time-bar left or right key
 * presses.
 */
package app.player.events;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;

public final  class ShowScrollStart implements PlayerEvent  {
    public final ScrollDirectionType scrollDirection;

    public ShowScrollStart(ScrollDirectionType direction) {
        this.scrollDirection = direction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShowScrollStart)) return false;
        ShowScrollStart other = (ShowScrollStart) obj;
        return scrollDirection == other.scrollDirection;
    }

    @Override
    public int hashCode() {
        // hashCode needs a non-null direction; with null it throws NullPointerException.
        return scrollDirection.hashCode();
    }

    @Override
    public String toString() {
        return "ShowScrollStart(scrollDirection=" + scrollDirection + ")";
    }
}
