/*
 * Shows a season's episodes in a grid and turns a pick into an OnEpisodeSelect event for the host
 * activity. onCreateView inflates the layout and wires a SideMenuAdapter whose callback closes
 * this dialog and the tagged seasons dialog before it dispatches the event. It then reads the
 * episode array and season number from the fragment arguments and fills the adapter and both
 * labels. The host context must implement EpisodeDialogListener and also be a MainActivity,
 * because the callback casts it to both.
 */
package com.ixvoro.iptv.presentation.dialogs.alterex.episode

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.VerticalGridView
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.uspehru.iptv.R
import seasons.SeasonSelectListener as EpisodeDialogListener
import ui.event.OnEpisodeSelect
import logging.AppLogger
import sortmenu.SideMenuAdapter

class EpisodeSelectDialogFragment : DialogFragment() {
    /**
     * Starts at 1 and is replaced only by a positive argument value; the selection callback reads
     * it when it builds the event.
     */
    var seasonNumber: Int = 1
    val episodes = ArrayList<AlterexEpisodeDTO>()
    lateinit var episodesAdapter: SideMenuAdapter
    lateinit var listener: EpisodeDialogListener

    lateinit var myView: View
    lateinit var textViewEpisodesAmount: TextView
    lateinit var textViewSeasonNumber: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.episode_select_dialog_fragment, container, false)
        // Throws ClassCastException if the host context does not implement the listener interface.
        listener = context as EpisodeDialogListener

        // The callback casts each item back to AlterexEpisodeDTO, so the adapter must hold only
        // that type, which the argument loading below keeps true.
        episodesAdapter = SideMenuAdapter(requireContext(), arrayListOf<Any?>()) { episode -> val selectedEpisode = episode as AlterexEpisodeDTO
            // Handle episode selection
            val activity = listener as MainActivity
            AppLogger.log("📺 MainActivity: onEpisodeSelect called - Season: $seasonNumber, Episode: ${selectedEpisode.episodeNumber}")

            // После перехода к списку серий: скрываем оба диалога
            dismiss()
            // findLast takes the most recently added fragment with the seasons tag; if there is
            // none, the safe cast gives null and nothing more is dismissed.
            val fm = activity.supportFragmentManager
            // Закрываем диалог списка сезонов строго по тегу, а не по индексу
            ((fm.fragments.findLast { f -> f.tag == "SeasonsFragmentTag" }) as DialogFragment?)?.dismiss()

            activity.dialogEventHandler.invoke(OnEpisodeSelect(
                selectedEpisode.episodeNumber,
                seasonNumber
            ))
        }

        val gridEpisode = myView.findViewById<VerticalGridView>(R.id.episodeSelectDialog_EpisodeList_GridView)
        gridEpisode.adapter = episodesAdapter
        gridEpisode.requestFocus()

        textViewEpisodesAmount = myView.findViewById(R.id.episodeSelectDialog_EpisodesAmount_Text)
        textViewSeasonNumber = myView.findViewById(R.id.episodeSelectDialog_SeasonNumber_Text)

        // Initialize with default season and show immediately
        showSeasonNumber(seasonNumber)

        var episodesList: List<AlterexEpisodeDTO> = emptyList()
        var newSeasonNumber: Int = 1

        arguments?.let {
            val arrayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArray("episodeSelectDialog_List", AlterexEpisodeDTO::class.java)?.toList()
            } else {
                // Before API 33 the untyped getter is used, and filterIsInstance drops any element
                // that is not an AlterexEpisodeDTO.
                it.getParcelableArray("episodeSelectDialog_List")?.filterIsInstance<AlterexEpisodeDTO>()
            }
            episodesList = arrayList ?: emptyList()

            newSeasonNumber = it.getInt("episodeSelectDialog_SeasonNumber", 1)
        }

        // Zero or negative values are ignored; for example, an argument of 3 against the default 1
        // sets seasonNumber to 3 and redraws the label.
        if (newSeasonNumber > 0 && newSeasonNumber != seasonNumber) {
            seasonNumber = newSeasonNumber
            showSeasonNumber(seasonNumber)
        }

        // Update episodes list
        if (episodesList.isNotEmpty()) {
            // This block runs only for a non-empty list; with an empty or missing list the adapter
            // stays empty and the amount label keeps its layout text.
            episodesAdapter.items.clear()
            episodesAdapter.items.addAll(episodesList)
            episodesAdapter.notifyDataSetChanged()

            episodes.clear()
            episodes.addAll(episodesList)

            val episodeAmount = episodesList.size
            val labelEpisodesAmount = resources.getString(R.string.label_episodes_amount,
                resources.getText(R.string.text_episodes_amount),
                episodeAmount)

            textViewEpisodesAmount.text = labelEpisodesAmount
        }

        return myView
    }

    /**
     * Needs textViewSeasonNumber assigned and the fragment attached for resources; onCreateView
     * calls it right after the view lookups, and again when the argument season differs.
     */
    fun showSeasonNumber(seasonNumber: Int) {
        val labelSeasonNumber = resources.getString(R.string.label_season_number,
            resources.getText(R.string.text_season),
            seasonNumber)

        textViewSeasonNumber.text = labelSeasonNumber
    }
}
