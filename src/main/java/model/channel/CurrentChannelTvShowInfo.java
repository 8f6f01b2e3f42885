/*
 * Immutable value holder for a channel's current show: boxed start and end times that may be null,
 * a raw list named todayEpg, and the current and next show titles. It defines value equality over
 * all five fields, a hash consistent with that equality, and a toString that names every field. It
 * has no behaviour beyond holding and comparing these values.
 */
package model.channel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentChannelTvShowInfo {

    /**
     * Boxed Long, so the time may be null; both equals and hashCode accept null here, and hashCode
     * counts a null time as 0.
     */
    public final Long currentShowStartTime;
    public final Long currentShowEndTime;
    /**
     * Raw List whose element type is not fixed here; equals compares it with List.equals, so two
     * infos match only when the lists hold equal elements in the same order.
     */
    public final List todayEpg;
    public final String currentShowTittle;
    public final String nextShowTittle;

    /**
     * Stores each argument as given, with no null checks; the list reference is kept as passed
     * rather than rebuilt here.
     */
    public CurrentChannelTvShowInfo( Long currentShowStartTime, Long currentShowEndTime, List todayEpg, String currentShowTittle, String nextShowTittle) {
        this.currentShowStartTime = currentShowStartTime;
        this.currentShowEndTime = currentShowEndTime;
        this.todayEpg = todayEpg;
        this.currentShowTittle = currentShowTittle;
        this.nextShowTittle = nextShowTittle;
    }

    @Override
    public final boolean equals( Object otherObj) {
        // Compares the fields in declaration order and returns false at the first mismatch;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (this == otherObj) return true;
        if (!(otherObj instanceof model.channel.CurrentChannelTvShowInfo)) return false;
        model.channel.CurrentChannelTvShowInfo other = (model.channel.CurrentChannelTvShowInfo) otherObj;
        Long myCurrentShowStartTime = this.currentShowStartTime;
        Long otherCurrentShowStartTime = other.currentShowStartTime;
        if (!Intrinsics.areEqual(myCurrentShowStartTime, otherCurrentShowStartTime)) return false;
        Long myCurrentShowEndTime = this.currentShowEndTime;
        Long otherCurrentShowEndTime = other.currentShowEndTime;
        if (!Intrinsics.areEqual(myCurrentShowEndTime, otherCurrentShowEndTime)) return false;
        List myTodayEpg = this.todayEpg;
        List otherTodayEpg = other.todayEpg;
        if (!Intrinsics.areEqual(myTodayEpg, otherTodayEpg)) return false;
        String myCurrentShowTittle = this.currentShowTittle;
        String otherCurrentShowTittle = other.currentShowTittle;
        if (!Intrinsics.areEqual(myCurrentShowTittle, otherCurrentShowTittle)) return false;
        String myNextShowTittle = this.nextShowTittle;
        String otherNextShowTittle = other.nextShowTittle;
        return Intrinsics.areEqual(myNextShowTittle, otherNextShowTittle);
    }

    @Override
    public final int hashCode() {
        Long myCurrentShowStartTime = this.currentShowStartTime;
        int myCurrentShowStartTimeHash = myCurrentShowStartTime == null ? 0 : myCurrentShowStartTime.hashCode();
        Long myCurrentShowEndTime = this.currentShowEndTime;
        int myCurrentShowEndTimeHash = myCurrentShowEndTime == null ? 0 : myCurrentShowEndTime.hashCode();
        List myTodayEpg = this.todayEpg;
        int myTodayEpgHash = myTodayEpg.hashCode();
        String myCurrentShowTitle = this.currentShowTittle;
        int myCurrentShowTitleHash = myCurrentShowTitle == null ? 0 : myCurrentShowTitle.hashCode();
        String myNextShowTitle = this.nextShowTittle;
        int myNextShowTitleHash = myNextShowTitle != null ? myNextShowTitle.hashCode() : 0;
        // Standard multiply-by-31 fold in field order, with nulls counting as 0, so objects that
        // are equal get equal hashes. Example: if every field hashes to 1, the result is
        // 31*(31*(31*(31*1+1)+1)+1)+1 = 954305.
        int result = 31 * (31 * (31 * (31 * myCurrentShowStartTimeHash + myCurrentShowEndTimeHash) + myTodayEpgHash) + myCurrentShowTitleHash) + myNextShowTitleHash;
        return result;
    }

    @Override
    public final String toString() {
        // String concatenation prints null fields as the text null, so a partly empty info still
        // formats without throwing.
        return "CurrentChannelTvShowInfo(currentShowStartTime=" + this.currentShowStartTime + ", currentShowEndTime=" + this.currentShowEndTime + ", todayEpg=" + this.todayEpg + ", currentShowTittle=" + this.currentShowTittle + ", nextShowTittle=" + this.nextShowTittle + ")";
    }
}
