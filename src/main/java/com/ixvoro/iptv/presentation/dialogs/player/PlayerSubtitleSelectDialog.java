/*
 * Lets the user pick a subtitle track from an array of PlayerSubtitleTrackDTO passed in the
 * arguments under playerSubtitleSelectDialog_List. onCreateView inflates the layout, attaches an
 * initially empty adapter whose click listener is bound to this dialog, focuses the grid and sets
 * the title. It then reads the tracks and, if there are any, loads them into the adapter, selects
 * the active one and swaps the no-data text for the list. The repeated null checks on fields throw
 * an uninitialized-property error, so the throw null after each is never reached.
 */
package com.ixvoro.iptv.presentation.dialogs.player;

import app.series.ui.TrackListAdapter;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerSubtitleTrackDTO;
import com.uspehru.iptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerSubtitleSelectDialog extends DialogFragment {
    public View myView;
    public VerticalGridView listView;
    public TextView noDataTextView;
    public TrackListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        this.myView = inflater.inflate(R.layout.iptv_player_subtitle_select_dialog_fragment, container, false);

        // The adapter starts empty; items are pushed through setItems below only once the
        // arguments have been read.
        adapter = new TrackListAdapter(new ArrayList(), new PlayerSubtitleSelectDialogSetupViewsListener(this), 1);
        View rootView = this.myView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myView");
            throw null;
        }

        View gridView = rootView.findViewById(R.id.playerSubtitleSelectDialogFragment_GridView);

        Intrinsics.checkNotNullExpressionValue(gridView, "myView.findViewById(R.id\u2026tDialogFragment_GridView)");
        listView = (VerticalGridView) gridView;
        VerticalGridView grid = listView;

        TrackListAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterImpl");
            throw null;
        }
        grid.setAdapter(adapter);
        View focusTarget = listView;
        if (focusTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        // Focus is requested before any items exist; the position set further down chooses which
        // row is selected.
        focusTarget.requestFocus();

        View rootView2 = this.myView;
        if (rootView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myView");
            throw null;
        }
        View noDataTextView = rootView2.findViewById(R.id.playerSubtitleSelectDialogFragment_NoData_TextView);
        Intrinsics.checkNotNullExpressionValue(noDataTextView, "myView.findViewById(\n   \u2026NoData_TextView\n        )");
        this.noDataTextView = (TextView) noDataTextView;

        View rootView3 = this.myView;
        if (rootView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myView");
            throw null;
        }
        TextView textView = (TextView) rootView3.findViewById(R.id.playerSubtitleSelectDialogFragment_Title_TextView);
        // A missing title view is tolerated here, unlike the grid and the no-data text.
        if (textView != null) {
            textView.setText(requireContext().getText(R.string.text_subtitles));
        }

        Bundle args = getArguments();
        List items = EmptyList.INSTANCE;
        if (args != null) {
            // Up to API 32, the untyped getParcelableArray is used and elements that are not
            // PlayerSubtitleTrackDTO are dropped. From API 33, the typed overload returns the
            // array directly.
            if (Build.VERSION.SDK_INT <= 32) {
                Parcelable[] serialized = args.getParcelableArray("playerSubtitleSelectDialog_List");
                if (serialized != null) {
                    ArrayList tempItems = new ArrayList<>();
                    for (Parcelable item : serialized) {
                        if (item instanceof PlayerSubtitleTrackDTO) {
                            tempItems.add((PlayerSubtitleTrackDTO) item);
                        }
                    }
                    items = tempItems;
                } else {
                    items = EmptyList.INSTANCE;
                }
            } else {

                // A null array here leaves items as the empty list set before the branch.
                PlayerSubtitleTrackDTO[] typedArray = args.getParcelableArray("playerSubtitleSelectDialog_List", PlayerSubtitleTrackDTO.class);
                if (typedArray != null) {
                    items = ArraysKt.toList(typedArray);
                }

                if (items == null) items = EmptyList.INSTANCE;
            }
        }

        // With no tracks or no arguments, the adapter stays empty and the grid and no-data text
        // keep the visibility the layout gives them.
        if (!items.isEmpty()) {
            TrackListAdapter adapter1 = this.adapter;
            if (adapter1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterImpl");
                throw null;
            }
            adapter1.setItems(items);

            // Select the active track, or the first one when none is active
            Iterator iterator = items.iterator();
            int selectedIndex = -1;
            int currentIndex = 0;
            while (iterator.hasNext()) {
                boolean isSelected = ((PlayerSubtitleTrackDTO) iterator.next()).isSelected;
                if (isSelected) {
                    selectedIndex = currentIndex;
                    break;
                }
                currentIndex++;
            }
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                BaseGridView selectedGrid = listView;
                if (selectedGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                selectedGrid.setSelectedPosition(selectedIndex);

            }
            TextView textView2 = this.noDataTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noDataTextView");
                throw null;
            }
            // Only a non-empty list hides the no-data text and shows the grid.
            textView2.setVisibility(View.GONE);
            VerticalGridView verticalGrid2 = listView;
            if (verticalGrid2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            verticalGrid2.setVisibility(View.VISIBLE);

        }
        return this.myView;
    }
}
