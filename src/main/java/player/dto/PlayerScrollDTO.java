/*
 * Carries one player seek step as a signed time and a direction, and turns it into the text form
 * the screen shows. Equality and hashing compare both fields by value, so two steps of the same
 * length and direction are interchangeable as keys.
 */
package player.dto;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrollDTO {

    public final long scrollTime;

    public final ScrollDirectionType scrollDirection;

    public PlayerScrollDTO(long scrollTime, ScrollDirectionType scrollDirection) {
        Intrinsics.checkNotNullParameter(
                scrollDirection,
                "scrollDirection"
        );
        this.scrollTime = scrollTime;
        this.scrollDirection = scrollDirection;
    }

    /**
     * The sign is dropped and the direction stays a separate field, so a scrollTime of -15 and one
     * of 15 both become the text "15 сек".
     */
    public final PlayerScrollStateDTO toStateDTO() {
        return new PlayerScrollStateDTO(
                Math.abs(scrollTime) + " сек",
                scrollDirection
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerScrollDTO)) return false;
        PlayerScrollDTO other = (PlayerScrollDTO) o;
        long otherScrollTime = other.scrollTime;
        if (this.scrollTime != otherScrollTime) return false;
        return this.scrollDirection == other.scrollDirection;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.scrollTime) * 31;
        result = result + this.scrollDirection.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PlayerScrollDTO(scrollTime=" + this.scrollTime + ", scrollDirection=" + this.scrollDirection + ")";
    }
}
