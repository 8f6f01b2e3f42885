/*
 * Captures the screen state for choosing a show from a channel's archive. It holds the date in
 * focus, the program guide entries for that date, the list of dates and the position in it, the
 * index of the chosen entry, the selected show's description and whether the age dialog is shown.
 * Instances are immutable and compared by value across all seven fields, so two snapshots with
 * equal contents count as the same state.
 */
package app.tvchannel.archive;

import diagnostics.ErrorLogger;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class TvChannelShowArchiveSelectUiState {
    public final LocalDate currentDate;
    public final List epgForDate;
    public final List dateList;
    public final int currentDatePosition;
    /**
     * Nullable: equals treats two nulls as equal, and hashCode counts null as 0.
     */
    public final Integer currentEpgIndex;
    public final String selectedShowDescription;
    public final boolean isAgeDialogVisible;

    public TvChannelShowArchiveSelectUiState(LocalDate currentDate, ArrayList epgForDate, ArrayList dateList, int currentDatePosition, Integer currentEpgIndex, String selectedShowDescription, boolean isAgeDialogVisible) {
        // Only currentDate is checked for null. The lists are stored as the given ArrayList
        // objects, not copies, so later changes to them show through this state.
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        this.currentDate = currentDate;
        this.epgForDate = epgForDate;
        this.dateList = dateList;
        this.currentDatePosition = currentDatePosition;
        this.currentEpgIndex = currentEpgIndex;
        this.selectedShowDescription = selectedShowDescription;
        this.isAgeDialogVisible = isAgeDialogVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelShowArchiveSelectUiState)) {
            return false;
        }
        TvChannelShowArchiveSelectUiState tvChannelShowArchiveSelectUiState = (TvChannelShowArchiveSelectUiState) obj;
        if (!Intrinsics.areEqual(this.currentDate, tvChannelShowArchiveSelectUiState.currentDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epgForDate, tvChannelShowArchiveSelectUiState.epgForDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateList, tvChannelShowArchiveSelectUiState.dateList)) {
            return false;
        }
        if (this.currentDatePosition != tvChannelShowArchiveSelectUiState.currentDatePosition) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentEpgIndex, tvChannelShowArchiveSelectUiState.currentEpgIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedShowDescription, tvChannelShowArchiveSelectUiState.selectedShowDescription)) {
            return false;
        }
        return this.isAgeDialogVisible == tvChannelShowArchiveSelectUiState.isAgeDialogVisible;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in field order, starting from currentDate.hashCode() times 31 and
        // running through the list and int helpers. It then adds the epg index hash or 0,
        // multiplies by 31, passes the result through the description helper and adds 1 when the
        // age dialog is visible.
        int partialHash = DiagnosticsLogger.hashInt(this.currentDatePosition, ErrorLogger.hashList(this.dateList, ErrorLogger.hashList(this.epgForDate, this.currentDate.hashCode() * 31, 31), 31), 31);
        Integer epgIndex = this.currentEpgIndex;
        return (this.isAgeDialogVisible ? 1 : 0) + DiagnosticsLogger.hashString(this.selectedShowDescription, (partialHash + (epgIndex == null ? 0 : epgIndex.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed name is TvChannelShowArchiveSelect_UI_State rather than the class name,
        // which matters when searching logs.
        StringBuilder builder = new StringBuilder("TvChannelShowArchiveSelect_UI_State(currentDate=");
        builder.append(this.currentDate);
        builder.append(", epgForDate=");
        builder.append(this.epgForDate);
        builder.append(", dateList=");
        builder.append(this.dateList);
        builder.append(", currentDatePosition=");
        builder.append(this.currentDatePosition);
        builder.append(", currentEpgIndex=");
        builder.append(this.currentEpgIndex);
        builder.append(", selectedShowDescription=");
        builder.append(this.selectedShowDescription);
        builder.append(", isAgeDialogVisible=");
        return DiagnosticsLogger.finishToString(builder, this.isAgeDialogVisible, ")");
    }
}
