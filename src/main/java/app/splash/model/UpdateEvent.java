/*
 * Pairs the fragment to navigate to with optional update details, as a value whose equality and
 * hash use both fields.
 */
package app.splash.model;

import androidx.fragment.app.Fragment;

import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateEvent {
    public final Fragment navigateTo;
    public final UpdateInfo updateInfo;

    public UpdateEvent(Fragment fragment, UpdateInfo updateInfo) {
        this.navigateTo = fragment;
        this.updateInfo = updateInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateEvent)) {
            return false;
        }
        UpdateEvent that = (UpdateEvent) o;
        // areEqual treats two nulls as equal, so two events with no fragment and no update info
        // are equal.
        return Intrinsics.areEqual(this.navigateTo, that.navigateTo)
                && Intrinsics.areEqual(this.updateInfo, that.updateInfo);
    }

    @Override
    public final int hashCode() {
        // Either field may be null and then counts as 0, so an event whose fragment hashes to 7
        // and that has no update info hashes to 7 * 31 = 217.
        int hash = (this.navigateTo == null) ? 0 : this.navigateTo.hashCode();
        UpdateInfo info = this.updateInfo;
        if (info != null) {
            return hash * 31 + info.hashCode();
        }
        return hash * 31;
    }

    @Override
    public final String toString() {
        return "BestTvSplashScreenDTO(navigateTo=" + this.navigateTo + ", updateInfo=" + this.updateInfo + ")";
    }
}
