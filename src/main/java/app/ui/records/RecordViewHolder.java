/*
 * Recycler view holder that finds the tvRecordName text view once, when the holder is built, for
 * reuse during binding. An item layout without that id makes the constructor throw.
 */
package app.ui.records;

import android.view.View;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public final TextView recordName;

    public RecordViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvRecordName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvRecordName)");
        this.recordName = (TextView) findViewById;
    }
}
