/*
 * Holds one show entry as an immutable value: title, date, age tag, quality, a favorite flag, a
 * movie id and a selected flag. date and movieId are required at construction, while title, ageTag
 * and quality may be null. equals compares all seven fields, flags included, so the same show with
 * isSelected flipped is a different value. hashCode folds in the same fields.
 */
package ui.model;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ShowUI {

    public final String title;
    public final String date;
    public final String ageTag;
    public final String quality;
    public final boolean isFavorite;
    public final String movieId;
    public final boolean isSelected;

    public ShowUI(String title, String date, String ageTag, String quality, boolean isFavorite, String movieId, boolean isSelected) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(movieId, "movieId");
        this.title = title;
        this.date = date;
        this.ageTag = ageTag;
        this.quality = quality;
        this.isFavorite = isFavorite;
        this.movieId = movieId;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowUI)) {
            return false;
        }
        ShowUI showUI = (ShowUI) obj;
        // The comparison stops at the first differing field, and the two flags are compared
        // directly as primitives.
        if (!Intrinsics.areEqual(this.title, showUI.title) || !Intrinsics.areEqual(this.date, showUI.date) || !Intrinsics.areEqual(this.ageTag, showUI.ageTag) || !Intrinsics.areEqual(this.quality, showUI.quality) || this.isFavorite != showUI.isFavorite || !Intrinsics.areEqual(this.movieId, showUI.movieId) || this.isSelected != showUI.isSelected) {
            same = false;
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // title is not checked at construction, so a null title contributes 0.
        int hashCode = this.title == null ? 0 : this.title.hashCode();
        int combineHash = DiagnosticsLogger.combineHash(this.quality, DiagnosticsLogger.combineHash(this.ageTag, DiagnosticsLogger.combineHash(this.date, hashCode * 31, 31), 31), 31);
        // i is the selected flag as 0 or 1 and is added last without a multiplier. For example,
        // two objects that differ only in isSelected hash exactly 1 apart.
        int i = 1;
        boolean favorite = this.isFavorite;
        if (favorite) {
            favorite = true;
        }
        // The favorite flag is folded in as 1 or 0 before the running value is multiplied by 31
        // and movieId is combined.
        int combineHash2 = DiagnosticsLogger.combineHash(this.movieId, (combineHash + (favorite ? 1 : 0)) * 31, 31);
        boolean selected = this.isSelected;
        if (!selected) {
            i = 0;
        }
        return combineHash2 + i;
    }

    @Override
    public final String toString() {
        // Booleans print as true or false, and a null text field prints as null.
        StringBuilder sb = new StringBuilder("ShowUI(title=");
        sb.append(this.title);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", ageTag=");
        sb.append(this.ageTag);
        sb.append(", quality=");
        sb.append(this.quality);
        sb.append(", isFavorite=");
        sb.append(this.isFavorite);
        sb.append(", movieId=");
        sb.append(this.movieId);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(")");
        return sb.toString();
    }
}
