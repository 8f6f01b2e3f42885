/*
 * Shows the history of broadcast messages in a one-column leanback grid inside a cancelable dialog
 * with a transparent window background. onCreateView inflates the layout and then calls
 * setupViews, which looks up the views and wires the close button, item listener and key listener.
 * Only after that does loadMessages switch to the progress state and launch the loading coroutine,
 * because it relies on the views that setupViews stores. onStart later sizes the window from
 * dimension resources.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast;

import app.series.ui.TrackListAdapter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.leanback.widget.VerticalGridView;

import com.uspehru.iptv.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.broadcast.BroadcastMessageDialogKeyListener;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastHistoryDialogFragment extends DialogFragment {
    // Read by BroadcastClickListener before it handles a click
    public static final int DEFAULT_ARG;
    /**
     * Assigned in onCreateView before setupViews runs; setupViews reads every child view from it.
     */
    public View rootView;
    public VerticalGridView gridView;
    public TextView emptyTextView;
    public ProgressBar progressBar;
    public AppCompatButton closeButton;

    /**
     * Created with the fragment and reused by each view the fragment inflates.
     */
    public final TrackListAdapter adapter = new TrackListAdapter();

    static {
        DEFAULT_ARG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        rootView = inflater.inflate(R.layout.broadcast_history_dialog_fragment, container, false);
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the inflated layout draws a background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Cancelable is set on the fragment and again on the dialog that already exists, so
            // the current dialog honours it too.
            dialog.setCancelable(true);
        }
        setupViews();
        loadMessages();
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                // Sizing happens in onStart, after super.onStart, once the dialog window exists.
                // Both dimensions come from the settings dialog resources.
                window.setLayout(
                        getResources().getDimensionPixelSize(R.dimen.settings_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.settings_dialog_height)
                );
            }
        }
    }

    private void setupViews() {
        // Get views
        gridView = rootView.findViewById(R.id.broadcastHistoryDialog_List_GridView);
        emptyTextView = rootView.findViewById(R.id.broadcastHistoryDialog_Empty_TextView);
        progressBar = rootView.findViewById(R.id.broadcastHistoryDialog_ProgressBar);
        closeButton = rootView.findViewById(R.id.broadcastHistoryDialog_Close_Button);

        // Setup adapter
        gridView.setAdapter(adapter);
        gridView.setNumColumns(1);

        // Setup close button
        closeButton.setOnClickListener(new BroadcastClickListener(this, 2));
        adapter.listener = new MessageDetailOpener(this);
        // Handle key events
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new BroadcastMessageDialogKeyListener(this, 0));
        }
    }

    private void loadMessages() {
        progressBar.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        // The coroutine runs in this fragment's lifecycle scope, so it is cancelled once the
        // fragment's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadMessagesKt.loadMessages(this, continuation));
    }
}
