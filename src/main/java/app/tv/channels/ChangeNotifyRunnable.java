/*
 * Carries deferred row refreshes for an EpgAdapter, chosen by kind. Kinds 0 and 1 both pass
 * position to the adapter's updateSelectedItemSafely. Any other kind treats position as an offset
 * back from the adapter's selectedPosition and refreshes that row and the selected one.
 * selectedPosition is read when run executes, not when the runnable is built, so it reflects the
 * selection current at that moment.
 */
package app.tv.channels;

import kotlin.jvm.internal.Intrinsics;

import diagnostics.ErrorLogger;


import logging.AppLogger;

public final class ChangeNotifyRunnable implements Runnable {
    public final int kind;
    public final EpgAdapter owner;
    public final int position;

    public ChangeNotifyRunnable(EpgAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        int kind = this.kind;
        EpgAdapter owner = this.owner;
        int position = this.position;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.updateSelectedItemSafely(position);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.updateSelectedItemSafely(position);
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String msg;
                try {
                    // With selectedPosition 5 and position 1, rows 4 and 5 are refreshed; with
                    // position 0 the same row is refreshed twice.
                    int oldSelection = owner.selectedPosition;
                    oldSelection -= position;
                    owner.notifyItemChanged(oldSelection);
                    owner.notifyItemChanged(owner.selectedPosition);
                    msg = "🔄 EPG List: Selection moved SAFELY to position " + owner.selectedPosition;
                    AppLogger.log(msg);
                } catch (Exception e) {
                    String error = e.getMessage();
                    ErrorLogger.logError("❌ EPG List: Move notification failed: ", error);
                }
                break;
        }
    }
}
