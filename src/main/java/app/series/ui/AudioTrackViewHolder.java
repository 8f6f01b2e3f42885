/*
 * Holds the title TextView of one audio-track row, for use by the track list adapter.
 */
package app.series.ui;

import android.view.View;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTrackViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public AudioTrackViewHolder(View view) {
        super(view);
        // The null check fails at construction if the inflated layout lacks dialogListItem_Title.
        View findViewById = view.findViewById(R.id.dialogListItem_Title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(\n     …gListItem_Title\n        )");
        this.titleView = (TextView) findViewById;
    }
}
