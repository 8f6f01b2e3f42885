package zennoto;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.start.OnSearchQuery;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

/**
 * Result of the search dialog for the Start library (kind 22): the entered query goes to the view
 * model, which loads the first page of matches.
 */
public final class VideoSettingsButtonClickListener implements FragmentResultListener {
    public final int kind;
    public final StartAlterexShowSelectFragment fragment;

    public VideoSettingsButtonClickListener(int kind, StartAlterexShowSelectFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        String query = result.getString("alterexSearchDialogSearchQuery");
        // Bundle.getString gives null for a missing key, so a result without a query sends no
        // event.
        if (query != null) {
            fragment.getViewModel().onEvent(new OnSearchQuery(query));
        }
    }
}
