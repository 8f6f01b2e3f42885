/*
 * Immutable pair of an order number and a TvChannelFavoriteDto. ChannelsAdapter.updateChannels2
 * reads only entity and numbers the rows by list position instead. Two pairs are equal only when
 * both the number and the entity are equal.
 */
package app.tv.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO pairing a channel with its order number
 */
public final class TvChannelsOrderedDto {
    public final int orderNumber;
    public final TvChannelFavoriteDto entity;

    public TvChannelsOrderedDto(int orderNumber, TvChannelFavoriteDto entity) {
        this.orderNumber = orderNumber;
        this.entity = entity;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelsOrderedDto)) {
            return false;
        }
        TvChannelsOrderedDto tvChannelsOrderedDto = (TvChannelsOrderedDto) obj;
        if (this.orderNumber != tvChannelsOrderedDto.orderNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entity, tvChannelsOrderedDto.entity)) {
            return false;
        }
        return true;
    }

    /**
     * entity must be non-null here, whereas equals compares entities through areEqual, which
     * accepts null.
     */
    public final int hashCode() {
        return this.entity.hashCode() + (Integer.hashCode(this.orderNumber) * 31);
    }

    public final String toString() {
        return "TvChannelsOrderedDTO(orderNumber=" + this.orderNumber + ", entity=" + this.entity + ")";
    }
}
