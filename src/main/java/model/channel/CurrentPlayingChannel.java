/*
 * Immutable description of a played channel: numeric id and order position, name, stream and
 * archive URLs, and adult and favourite flags. Every field is final, so withChannelFavourite
 * builds a new instance when the favourite flag must change instead of mutating the old one.
 * equals and hashCode cover all seven fields, so a channel whose favourite flag was toggled no
 * longer equals the original.
 */
package model.channel;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentPlayingChannel {

    public final String channelName;
    public final String channelUrl;
    public final int channelId;
    public final int orderNumber;
    public final boolean isAdult;
    public final String archiveUrl;
    public final boolean isChannelFavourite;

    /**
     * Only channelName is null-checked here, and a null name throws before any field is assigned;
     * channelUrl and archiveUrl are stored exactly as passed.
     */
    public CurrentPlayingChannel( int channelId, int orderNumber,  String channelName,  String channelUrl,  String archiveUrl, boolean isAdult, boolean isChannelFavourite) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        this.channelName = channelName;
        this.channelUrl = channelUrl;
        this.channelId = channelId;
        this.orderNumber = orderNumber;
        this.isAdult = isAdult;
        this.archiveUrl = archiveUrl;
        this.isChannelFavourite = isChannelFavourite;
    }

    // Copy of the channel with only the favourite flag replaced
    public static CurrentPlayingChannel withChannelFavourite( CurrentPlayingChannel channel, boolean isChannelFavourite) {
        // Reading the source channel's fields dereferences it, so a null channel fails here,
        // before any check below runs.
        String channelName = channel.channelName;
        String channelUrl = channel.channelUrl;
        int channelId = channel.channelId;
        int orderNumber = channel.orderNumber;
        boolean isAdult = channel.isAdult;
        String archiveUrl = channel.archiveUrl;
        channel.getClass();
        // The copy requires both a non-null name and a non-null URL, so a source channel whose
        // channelUrl is null makes this method throw, even though the constructor itself accepted
        // that value.
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(channelUrl, "channelUrl");
        // archiveUrl may stay null; id, order and adult flag carry over unchanged. Example: a
        // channel with id 5 and favourite false, copied with true, differs from the source only in
        // isChannelFavourite.
        return new CurrentPlayingChannel(channelId, orderNumber, channelName, channelUrl, archiveUrl, isAdult, isChannelFavourite);
    }

    @Override
    public final boolean equals( Object otherObj) {
        // Reference fields go through the null-aware Intrinsics.areEqual, primitives through
        // direct comparison; the first difference returns false.
        if (this == otherObj) return true;
        if (!(otherObj instanceof model.channel.CurrentPlayingChannel)) return false;
        model.channel.CurrentPlayingChannel other = (model.channel.CurrentPlayingChannel) otherObj;
        String myChannelName = this.channelName;
        String otherChannelName = other.channelName;
        if (!Intrinsics.areEqual(myChannelName, otherChannelName)) return false;
        String myChannelUrl = this.channelUrl;
        String otherChannelUrl = other.channelUrl;
        if (!Intrinsics.areEqual(myChannelUrl, otherChannelUrl)) return false;
        int myChannelId = this.channelId;
        int otherChannelId = other.channelId;
        if (myChannelId != otherChannelId) return false;
        int myOrderNumber = this.orderNumber;
        int otherOrderNumber = other.orderNumber;
        if (myOrderNumber != otherOrderNumber) return false;
        boolean myIsAdult = this.isAdult;
        boolean otherIsAdult = other.isAdult;
        if (myIsAdult != otherIsAdult) return false;
        String myArchiveUrl = this.archiveUrl;
        String otherArchiveUrl = other.archiveUrl;
        if (!Intrinsics.areEqual(myArchiveUrl, otherArchiveUrl)) return false;
        boolean myIsChannelFavourite = this.isChannelFavourite;
        boolean otherIsChannelFavourite = other.isChannelFavourite;
        return myIsChannelFavourite == otherIsChannelFavourite;
    }

    @Override
    public final int hashCode() {
        String channelName = this.channelName;
        // The fold starts from channelName, which the constructor guarantees is non-null;
        // channelUrl is hashed without a null check, so hashCode needs a non-null URL.
        int result = channelName.hashCode();
        String channelUrl = this.channelUrl;
        int channelUrlHash = channelUrl.hashCode();
        int channelId = this.channelId;
        int orderNumber = this.orderNumber;
        boolean isAdult = this.isAdult;
        String archiveUrl = this.archiveUrl;
        int archiveUrlHash = archiveUrl == null ? 0 : archiveUrl.hashCode();
        boolean isChannelFavourite = this.isChannelFavourite;
        // Booleans contribute 1 or 0 and a null archiveUrl contributes 0; fields are folded in the
        // same order that equals compares them.
        result = 31 * (31 * (31 * (31 * (31 * (31 * result + channelUrlHash) + channelId) + orderNumber) + (isAdult ? 1 : 0)) + archiveUrlHash) + (isChannelFavourite ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "CurrentPlayingChannel(channelName=" + this.channelName + ", channelUrl=" + this.channelUrl + ", channelId=" + this.channelId + ", orderNumber=" + this.orderNumber + ", isAdult=" + this.isAdult + ", archiveUrl=" + this.archiveUrl + ", isChannelFavourite=" + this.isChannelFavourite + ")";
    }
}
