/*
 * Holds the display form of a seek step: ready-made time text plus its direction. The constructor
 * requires both to be non-null and throws when either is null, and instances compare by value on
 * both fields.
 */
package player.dto;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrollStateDTO {

    public final String scrollTime;

    public final ScrollDirectionType scrollDirection;

    /**
     * PlayerScrollDTO.toStateDTO builds these, supplying text such as "15 сек".
     */
    public PlayerScrollStateDTO(
            String scrollTime,
            ScrollDirectionType scrollDirection
    ) {
        Intrinsics.checkNotNullParameter(
                scrollTime,
                "scrollTime"
        );
        Intrinsics.checkNotNullParameter(
                scrollDirection,
                "scrollDirection"
        );
        this.scrollTime = scrollTime;
        this.scrollDirection = scrollDirection;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerScrollStateDTO)) return false;
        PlayerScrollStateDTO other = (PlayerScrollStateDTO) o;
        String otherScrollTime = other.scrollTime;
        if (!Intrinsics.areEqual(this.scrollTime, otherScrollTime)) return false;
        return this.scrollDirection == other.scrollDirection;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the text's hash plus the direction's hash, which matches equals
        // because both use the same two fields.
        int result = this.scrollTime.hashCode() * 31;
        result = result + this.scrollDirection.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PlayerScrollStateDTO(scrollTime=" + this.scrollTime + ", scrollDirection=" + this.scrollDirection + ")";
    }
}
