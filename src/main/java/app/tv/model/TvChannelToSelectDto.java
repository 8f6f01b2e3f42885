/*
 * Immutable row model for the channel picker. ChannelsAdapter builds it from ordered channels,
 * binds it to row views, and replaces it with copies when the selection moves. orderNum and title
 * are checked non-null, and image may be null. equals compares all seven fields and hashCode mixes
 * the same seven, so rows differing only in isSelected are unequal and the list diff treats them
 * as changed.
 */
package app.tv.model;

import diagnostics.DiagnosticsLogger;
import kotlin.jvm.internal.Intrinsics;

public final class TvChannelToSelectDto {
    public final String orderNum;
    public final String image;
    public final String title;
    public final boolean hasArchive;
    public final boolean isAdult;
    public final boolean isSelected;
    public final boolean isFavorite;

    /**
     * A null title fails with the parameter name tittle in the message, spelled as written.
     */
    public TvChannelToSelectDto(String orderNum, String image, String title, boolean hasArchive, boolean isAdult, boolean isSelected, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(orderNum, "orderNum");
        Intrinsics.checkNotNullParameter(title, "tittle");
        this.orderNum = orderNum;
        this.image = image;
        this.title = title;
        this.hasArchive = hasArchive;
        this.isAdult = isAdult;
        this.isSelected = isSelected;
        this.isFavorite = isFavorite;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelToSelectDto)) {
            return false;
        }
        TvChannelToSelectDto tvChannelToSelectDto = (TvChannelToSelectDto) obj;
        if (!Intrinsics.areEqual(this.orderNum, tvChannelToSelectDto.orderNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, tvChannelToSelectDto.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, tvChannelToSelectDto.title)) {
            return false;
        }
        if (this.hasArchive != tvChannelToSelectDto.hasArchive) {
            return false;
        }
        if (this.isAdult != tvChannelToSelectDto.isAdult) {
            return false;
        }
        if (this.isSelected != tvChannelToSelectDto.isSelected) {
            return false;
        }
        if (this.isFavorite == tvChannelToSelectDto.isFavorite) {
            return true;
        }
        return false;
    }

    /**
     * A null image contributes 0 to the hash instead of throwing.
     */
    public final int hashCode() {
        int imageHash;
        int hashCode = this.orderNum.hashCode() * 31;
        String image = this.image;
        if (image == null) {
            imageHash = 0;
        } else {
            imageHash = image.hashCode();
        }
        int result = DiagnosticsLogger.addStringHash(this.title, (hashCode + imageHash) * 31, 31);
        // Each flag adds 1 when true and 0 when false, and the running value is multiplied by 31
        // after each flag. isFavorite is added last with no multiply. Example: two rows differing
        // only in isSelected differ in hash by 31.
        int favoriteHash = 1;
        int flagHash = this.hasArchive ? 1 : 0;
        result = (result + flagHash) * 31;
        if (this.isAdult) {
            flagHash = 1;
        } else {
            flagHash = 0;
        }
        result = (result + flagHash) * 31;
        if (this.isSelected) {
            flagHash = 1;
        } else {
            flagHash = 0;
        }
        result = (result + flagHash) * 31;
        if (!this.isFavorite) {
            favoriteHash = 0;
        }
        return result + favoriteHash;
    }

    /**
     * Log output uses the label TvChannelToSelectDTO_Num2 and the key tittle, spelled as written,
     * so searches should use those forms.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("TvChannelToSelectDTO_Num2(orderNum=");
        sb.append(this.orderNum);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", tittle=");
        sb.append(this.title);
        sb.append(", hasArchive=");
        sb.append(this.hasArchive);
        sb.append(", isAdult=");
        sb.append(this.isAdult);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", isFavorite=");
        return DiagnosticsLogger.closeWithBoolean(sb, this.isFavorite, ")");
    }
}
