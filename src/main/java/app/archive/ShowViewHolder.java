/*
 * Caches the four child views of one archive show list row, so a RecyclerView adapter can fill
 * them without repeated lookups. The constructor looks up each view once by its resource id, and
 * the adapter then reads the public fields directly.
 */
package app.archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ShowViewHolder extends RecyclerView.ViewHolder {
    public final View backgroundView;
    public final ImageView recordIconView;
    public final TextView showNameView;
    public final TextView showTimeView;

    public ShowViewHolder(final View itemView) {
        super(itemView);
        // Each lookup is followed by a Kotlin non-null check that throws, with the quoted text as
        // its message, if the inflated layout lacks that id. A layout missing any of the four
        // views therefore fails when the holder is created, not when it is bound.
        final View viewById = itemView.findViewById(R.id.tvChannelShowArchiveListItem_Background_View);
        Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(\n \u2026tem_Background_View\n    )");
        this.backgroundView = viewById;
        final View viewById2 = itemView.findViewById(R.id.tvChannelShowArchiveListItem_RecordIcon_ImageView);
        Intrinsics.checkNotNullExpressionValue(viewById2, "itemView.findViewById(\n \u2026ecordIcon_ImageView\n    )");
        this.recordIconView = (ImageView)viewById2;
        final View viewById3 = itemView.findViewById(R.id.tvChannelShowArchiveListItem_ShowName_TextView);
        Intrinsics.checkNotNullExpressionValue(viewById3, "itemView.findViewById(\n \u2026m_ShowName_TextView\n    )");
        this.showNameView = (TextView)viewById3;
        final View viewById4 = itemView.findViewById(R.id.tvChannelShowArchiveListItem_ShowTime_TextView);
        Intrinsics.checkNotNullExpressionValue(viewById4, "itemView.findViewById(\n \u2026m_ShowTime_TextView\n    )");
        this.showTimeView = (TextView)viewById4;
    }
}
