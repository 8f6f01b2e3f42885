/*
 * Receives fragment results for the series player and passes the chosen track index to the
 * fragment's view model. resultType chooses which kind of result is handled. Any exception thrown
 * while the result is handled is logged and swallowed, so the callback does not fail.
 */
package player;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexElviTorFragment;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ElviTorResultListener implements FragmentResultListener {
    // 0 handles subtitle results, anything else audio track results
    public final int resultType;
    /**
     * The fragment whose view model receives the selection; the checks below require it to be
     * non-null.
     */
    public final AlterexElviTorFragment fragment;

    public ElviTorResultListener(final AlterexElviTorFragment fragment, final int resultType) {
        this.resultType = resultType;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(final String requestKey, final Bundle result) {
        int resultType = this.resultType;
        AlterexElviTorFragment fragment = this.fragment;
        switch (resultType) {
            case 0:
                {
                    // These checks run outside the try, so a null fragment or request key throws
                    // out of the callback instead of being logged.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    try {
                        // Bundle.getInt returns 0 when the key is absent, so a result without this
                        // key selects subtitle index 0. A null bundle fails here and is caught
                        // below.
                        int index = result.getInt("selectedSubtitleIndex");
                        AppLogger.log("\ud83d\udcdd AlterexSeries: Subtitle selected index=" + index);
                        fragment.getViewModel().selectSubtitleTrack(index);
                    } catch (Exception e) {
                        // Only the exception message is logged, not the stack trace.
                        ErrorLogger.logError("\u274c AlterexSeries: subtitle result handler crashed (swallowed): ", e.getMessage());
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    try {
                        // A missing key likewise gives 0, which selects audio track index 0.
                        int index = result.getInt("selectedAudioTrackIndex");
                        AppLogger.log("\ud83d\udd0a AlterexSeries: Audio track selected index=" + index);
                        fragment.getViewModel().selectAudioTrack(index);
                    } catch (Exception e) {
                        ErrorLogger.logError("\u274c AlterexSeries: audio track result handler crashed (swallowed): ",
                                e.getMessage());
                    }
                    return;
                }
        }
    }
}
