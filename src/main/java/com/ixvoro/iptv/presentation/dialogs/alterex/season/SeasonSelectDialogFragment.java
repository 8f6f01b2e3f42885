/*
 * Runs a dialog that lists seasons in a vertical grid. onAttach takes the host context as the
 * selection listener, reads an array of season DTOs from the arguments under "EXTRA_SEASONS_DATA"
 * and builds the adapter. onCreateView then inflates the layout, attaches that adapter to the grid
 * and gives the grid focus. The fragment lifecycle runs onAttach before onCreateView, and the view
 * code relies on that order because the adapter must already exist.
 */
package com.ixvoro.iptv.presentation.dialogs.alterex.season;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.VerticalGridView;

import app.series.ui.TrackListAdapter;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO;
import com.uspehru.iptv.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import seasons.SeasonSelectListener;

public final class SeasonSelectDialogFragment extends DialogFragment {
    /**
     * Set in onAttach from the host context. The cast there throws ClassCastException if the
     * hosting Activity does not implement SeasonSelectListener.
     */
    public SeasonSelectListener selectionListener;

    public VerticalGridView verticalGridView;
    public TrackListAdapter seasonsAdapter;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        selectionListener = (SeasonSelectListener) context;
        List list = null;
        // The typed getParcelableArray(String, Class) overload exists only from API 33. Older
        // devices use the untyped read and filter each element by type.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Typed read of the seasons array on API 33+
                AlterexSeasonDTO[] alterexSeasonDTOArr = bundle.getParcelableArray("EXTRA_SEASONS_DATA", AlterexSeasonDTO.class);
                if (alterexSeasonDTOArr != null) {
                    list = ArraysKt.toList(alterexSeasonDTOArr);
                }
            }
        } else {
            Bundle bundle2 = getArguments();
            Parcelable[] parcelableArray = bundle2 != null ? bundle2.getParcelableArray("EXTRA_SEASONS_DATA") : null;
            if (parcelableArray != null) {
                ArrayList arrayList = new ArrayList();
                // Elements that are not AlterexSeasonDTO are dropped silently rather than
                // failing the cast.
                for (Parcelable parcelable : parcelableArray) {
                    if (parcelable instanceof AlterexSeasonDTO) {
                        arrayList.add(parcelable);
                    }
                }
                list = arrayList;
            }
        }
        // A missing arguments bundle or a missing key leaves list null. Falling back to the empty
        // list gives the adapter a non-null list, so the dialog shows an empty grid instead of
        // failing.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // The adapter is built here rather than in onCreateView, so it is ready before any view
        // exists. The choose handler receives this fragment.
        this.seasonsAdapter = new TrackListAdapter(list, new SeasonChooseHandler(this), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.season_select_dialog_fragment, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.gvSeasons);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.gvSeasons)");
        VerticalGridView verticalGridView2 = this.verticalGridView = (VerticalGridView) findViewById;
        TrackListAdapter trackListAdapter = this.seasonsAdapter;
        // Reached only if onCreateView runs before onAttach built the adapter.
        if (trackListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seasonsAdapter");
            throw null;
        }
        // Setting the adapter and then requesting focus puts D-pad focus on the seasons grid as
        // soon as the dialog shows.
        verticalGridView2.setAdapter(trackListAdapter);
        VerticalGridView verticalGridView3 = this.verticalGridView;
        if (verticalGridView3 != null) {
            verticalGridView3.requestFocus();
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("verticalGridView");
        throw null;
    }
}
