/*
 * Collects the select-show screen's UI states from a flow and applies each one to the fragment's
 * views: the list and its selection, the detail fields, the poster, loading and visibility flags,
 * the episode dialog and navigation to the player. The two Ref holders are passed in by the
 * creator and keep the previous state's page and first movie id between emissions. Each emission
 * compares against them to decide whether the list content changed, then overwrites them.
 */
package showselect

import android.os.Bundle
import android.os.Parcelable
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import logging.AppLogger
import app.alterex.list.AlterexAdapter
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexElviTorFragment
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectRunnable
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.setInfoVisibility
import com.bumptech.glide.Glide
import com.uspehru.iptv.R
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ui.event.OnActionClick
import ui.event.OnDismissDialog
import ui.model.AlterexShowSelectUiState

class AlterexShowStateCollector(
    private val lastTitleRef: Ref.ObjectRef<String?>,
    private val lastSubtitleRef: Ref.ObjectRef<String?>,
    private val showAdapter: AlterexAdapter,
    private val fragment: AlterexShowSelectFragment,
    private val titleView: TextView?,
    private val subtitleView: TextView,
    private val cardView: CardView,
    private val progressBar: ProgressBar?,
    private val posterView: ImageView
) : FlowCollector<AlterexShowSelectUiState> {

    override suspend fun emit(value: AlterexShowSelectUiState) {
        // The first item is cast to ShowUI, and its movieId is kept for comparison; an empty list
        // gives null.
        val newSubtitle = value.movies
            .firstOrNull().let { it as ui.model.ShowUI? }
            ?.movieId

        // True when a previous state exists and its page or first item differs on a non-empty list
        val stateChanged = lastTitleRef.element != null &&
                (lastTitleRef.element != value.currentPage ||
                        lastSubtitleRef.element != newSubtitle) &&
                value.movies.isNotEmpty()

        val adapter = showAdapter
        // The runnable gets the change flag and the selected index along with the adapter and
        // fragment, and submitList receives it as the second argument next to the new list.
        adapter.submitList(value.movies,
            AlterexShowSelectRunnable(
                stateChanged, value.selectedIndex,
                adapter, fragment, 0))
        // The refs are updated only after stateChanged is computed. Example: the previous state
        // was page "A" with first id 5 and the new state is page "A" with first id 7 on a
        // non-empty list, so stateChanged is true. On the first emission the refs are still null,
        // so it is false.
        lastTitleRef.element = value.currentPage
        lastSubtitleRef.element = newSubtitle

        // Each detail field is looked up by id in the fragment's view, and a null view or a
        // missing id skips that field. When the description is null these texts keep their old
        // values, and the block below hides them.
        value.selectedMovieDescription?.let { data ->
            fragment.view?.findViewById<TextView>(R.id.alterexRating)?.also {
                it.text = data.rating
            }
            fragment.view?.findViewById<TextView>(R.id.alterexAge)?.also { it.text = data.ageTag }
            fragment.view?.findViewById<TextView>(R.id.alterexGenre)?.also { it.text = data.genres
            }
            fragment.view?.findViewById<TextView>(R.id.alterexDirector)?.also { it.text = data.authors }
            fragment.view?.findViewById<TextView>(R.id.alterexCountry)?.also { it.text = data.country }
            fragment.view?.findViewById<TextView>(R.id.alterexYear)?.also { it.text = data.year }
            fragment.view?.findViewById<TextView>(R.id.alterexTime)?.also { it.text = data.duration }
            fragment.view?.findViewById<TextView>(R.id.alterexMPA)?.also { it.text = data.ratingMPA }
            fragment.view?.findViewById<TextView>(R.id.alterexDescription)?.also { it.text = data.description
            }
        }
        // The poster is made visible and loaded only for a non-null URL; a null URL leaves the
        // view as it was.
        value.selectedMoviePoster?.let { posterUrl ->
            posterView.visibility = View.VISIBLE
            Glide.with(fragment.requireContext())
                .load(posterUrl)
                .into(posterView)
        }
        if (value.selectedMovieDescription == null) {
            fragment.setInfoVisibility(false)
        } else {
            fragment.setInfoVisibility(true)
        }

        titleView?.text = value.currentPage
        subtitleView.text = value.screenTitle
        // The card is hidden whenever the list is empty, and the progress bar follows isLoading.
        val visibility = if (value.movies.isEmpty()) View.GONE else View.VISIBLE
        cardView.visibility = visibility
        progressBar?.visibility = if (value.isLoading) View.VISIBLE else View.GONE
        // The dialog path runs only when the flag is set and episodes are present, and
        // OnDismissDialog is sent to the view model before the dialog is shown.
        if (value.isShowChooseEpisodeDialog) {
            val episodes = value.episodes
            if (episodes != null) {
                fragment.viewModel.onEvent(OnDismissDialog.INSTANCE)
                val episodesDialog = fragment.episodeDialog
                // The dialog is shown only when it is not already added to a fragment manager.
                if (!episodesDialog.isAdded) {
                    if (episodesDialog.isVisible) {
                        AppLogger.logEvent("AlterexShowSelectFragment: showChooseEpisodeData(): episode dismiss",
                            "/internal/message", "INTERNAL")
                        episodesDialog.dismiss()
                    }
                    // Every episode element is cast to AlterexEpisodeDTO for the Parcelable array,
                    // so any other element type throws ClassCastException.
                    val dialogBundle = Bundle().apply {
                        putInt("episodeSelectDialog_SeasonNumber", episodes.seasonNumber)
                        putParcelableArray("episodeSelectDialog_List",
                            episodes.episodesData.map { it as AlterexEpisodeDTO }.toTypedArray())
                    }
                    episodesDialog.arguments = dialogBundle
                    AppLogger.logEvent("AlterexShowSelectFragment: showChooseEpisodeData(): episode show",
                        "/internal/message", "INTERNAL")
                    episodesDialog.show(fragment.parentFragmentManager, "EPISODE_DIALOG")
                }
            }
        }
        // Both handled actions are sent for every state that carries a navigation target. The
        // player is opened only when isPlayerNavigated is false.
        value.navigateToAlterexElviTor?.let { selected ->
                fragment.viewModel.onAction(OnActionClick.PLAYER_NAVIGATION_HANDLED)
                fragment.viewModel.onAction(OnActionClick.EPISODE_SELECTION_HANDLED)
                if (!value.isPlayerNavigated) {
                    // The fragment's navigation object is cast to MainActivity, so any other type
                    // throws here.
                    val activity = fragment.navigation as MainActivity
                    AppLogger.logEvent("\ud83d\udcfa MainActivity: navigateToAlterexElviTorFragment called",
                        "/internal/message", "INTERNAL")
                    val movie = selected.movie
                    AppLogger.log("\ud83d\udcfa Series: " + movie.title)
                    val seasonNumber = selected.seasonNumber
                    val episodeNumber = selected.episodeNumber
                    AppLogger.log("\ud83d\udcfa Season: " + seasonNumber + ", Episode: " + episodeNumber)
                    val url = selected.url
                    AppLogger.log("\ud83d\udcfa URL: " + url)
                    // The player fragment receives the URL, movie, episode and season under the
                    // EXTRA_ keys, and the activity swaps it in with replaceFragment.
                    val playerFragment = AlterexElviTorFragment()
                    val playerBundle = Bundle()
                    playerBundle.putString("EXTRA_URL", url)
                    playerBundle.putParcelable("EXTRA_MOVIE", movie)
                    playerBundle.putInt("EXTRA_EPISODE_NUM", episodeNumber)
                    playerBundle.putInt("EXTRA_SEASON_NUM", seasonNumber)
                    playerFragment.arguments = playerBundle
                    activity.replaceFragment(playerFragment)
                }
            }
    }
}
