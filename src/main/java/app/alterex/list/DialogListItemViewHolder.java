/*
 * Caches the title, duration text and pause image of one dialog list row. They are found once in
 * the constructor, so binding code can set them without further lookups.
 */
package app.alterex.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DialogListItemViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final TextView titleView;
    public final TextView durationView;
    public final ImageView pauseImage;

    public DialogListItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.dialogListItem_Title);
        // Throws while the holder is being built if the row layout lacks this id; the string is
        // only the message the exception reports.
        Intrinsics.checkNotNullExpressionValue(
                findViewById,
                "view.findViewById(\n     …gListItem_Title\n        )"
        );
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.dialogListItem_Duration_TextView);
        Intrinsics.checkNotNullExpressionValue(
                findViewById2,
                "view.findViewById(\n     …ration_TextView\n        )"
        );
        this.durationView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.dialogListItem_Pause_Image);
        Intrinsics.checkNotNullExpressionValue(
                findViewById3,
                "view.findViewById(\n     …tem_Pause_Image\n        )"
        );
        this.pauseImage = (ImageView) findViewById3;
    }
}
