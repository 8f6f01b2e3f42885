/*
 * Click listener that reports a row's position to a one-argument callback. The track list adapter
 * creates one per bound row, with kind 0 for audio rows and 1 for subtitle rows.
 */
package app.series.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;
    public final int position;

    public ItemClickListener(Function1 listener, int position, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Both branches invoke the callback with the boxed position; kind only changes the name
        // used in the null check.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.listener, "$listItemClickListener");
                this.listener.invoke(Integer.valueOf(this.position));
                return;
            default:
                int stable = SubtitleTrackViewHolder.$stable;
                Intrinsics.checkNotNullParameter(this.listener, "$click");
                this.listener.invoke(Integer.valueOf(this.position));
                return;
        }
    }
}
