/*
 * Shows the audio tracks passed in the arguments as a focusable leanback list and sends the
 * clicked track back to the caller. onCreateView builds an adapter that starts empty, reads the
 * track array from the arguments, then fills the list and highlights the track marked as selected.
 * When a row is clicked, the dialog posts a fragment result on its parent fragment manager and
 * then dismisses itself. The caller must register a listener under the same result key to receive
 * the index.
 */
package com.ixvoro.iptv.presentation.dialogs.player

import app.series.ui.TrackListAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.VerticalGridView
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerAudioTrackDTO
import com.uspehru.iptv.R
import diagnostics.ErrorLogger

class PlayerAudioTrackSelectDialog : DialogFragment() {

    private lateinit var myView: View
    private lateinit var playerAudioTrackList: VerticalGridView
    private lateinit var playerAudioTrackNoDataTextView: TextView
    private lateinit var playerAudioTrackListAdapter: TrackListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.iptv_player_audio_track_select_dialog_fragment, container, false)

        // The click callback is given whatever value the adapter passes for the clicked row, and
        // that value is put into the result bundle unchanged.
        playerAudioTrackListAdapter = TrackListAdapter(
            mutableListOf<Any>(),
            { index: Any? ->
                // Result delivery and dismiss never throw; failures are only logged
                try {
                    // This goes to the parent fragment manager, so only a listener registered
                    // there under this exact key receives it.
                    parentFragmentManager.setFragmentResult(
                        "playerAudioTrackSelectDialog_Result",
                        bundleOf("selectedAudioTrackIndex" to index)
                    )
                } catch (e: Exception) {
                    ErrorLogger.log("\u274c AudioTrackDialog: setFragmentResult failed (swallowed): ", e.message)
                }
                try {
                    // The state-loss variant still closes the dialog if the click arrives after
                    // the host's state has been saved.
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    ErrorLogger.log("\u274c AudioTrackDialog: dismiss failed (swallowed): ", e.message)
                }
            },
            0
        )

        playerAudioTrackList = myView.findViewById(R.id.playerAudioTrackSelectDialogFragment_GridView)
        playerAudioTrackList.adapter = playerAudioTrackListAdapter
        // Focus is taken at once so D-pad input goes straight to the track list.
        playerAudioTrackList.requestFocus()

        playerAudioTrackNoDataTextView = myView.findViewById(R.id.playerAudioTrackSelectDialogFragment_NoData_TextView)

        val titleTextView = myView.findViewById<TextView>(R.id.playerAudioTrackSelectDialogFragment_Title_TextView)
        titleTextView.text = requireContext().getText(R.string.text_language)

        // Missing arguments or a missing key both give an empty list. On API 33 and later the
        // typed call is used. Older versions use the untyped call and keep only
        // PlayerAudioTrackDTO elements.
        val parcelableList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArray("playerAudioTrackSelectDialog_List", PlayerAudioTrackDTO::class.java)?.toList()
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArray("playerAudioTrackSelectDialog_List")?.filterIsInstance<PlayerAudioTrackDTO>()
            }
        } ?: emptyList()

        // With an empty list, neither the no-data text nor the list changes visibility, so the
        // layout's defaults are what show.
        if (parcelableList.isNotEmpty()) {
            // indexOfFirst gives -1 when no track is marked. For example, flags [false, true,
            // false] give 1, so the second row is pre-selected.
            val selectedIndex = parcelableList.indexOfFirst { it.isSelected }
            playerAudioTrackListAdapter.setItems(parcelableList)
            // The index is checked against the adapter's count after setItems, so only a row that
            // exists is selected.
            if (selectedIndex > -1 && selectedIndex < playerAudioTrackListAdapter.itemCount) {
                playerAudioTrackList.setSelectedPosition(selectedIndex)
            }
            playerAudioTrackNoDataTextView.visibility = View.GONE
            playerAudioTrackList.visibility = View.VISIBLE
        }

        return myView
    }
}
