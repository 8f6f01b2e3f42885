package com.ixvoro.iptv.presentation.fragments.alterex_start

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.uspehru.iptv.R
import app.alterex.list.AlterexAdapter
import ui.model.ShowUI

/**
 * The start screen's calls on the shared VOD adapter: a new page of shows, a new selection and
 * the panel beside the grid for the selected show.
 */
fun AlterexAdapter.replaceData(shows: List<ShowUI>) = submitList(shows, null)

fun AlterexAdapter.updateSelectedVideoShow(index: Int) {
    // The selection arrives from the grid's own layout pass (its selected listener), where the
    // adapter may not notify; the focused row already shows it, so nothing is rebound here.
}

fun AlterexAdapter.setDataVideoForDescriptionView(
    showUI: ShowUI?,
    cardPoster: CardView?,
    imageViewPoster: ImageView?,
    textViewShortDescription: TextView?,
    loadingProgressBar: ProgressBar?
) {
    // A null show hides the poster card and image and clears the short title.
    val visibility = if (showUI != null) View.VISIBLE else View.GONE
    cardPoster?.visibility = visibility
    imageViewPoster?.visibility = visibility
    textViewShortDescription?.text = showUI?.title ?: ""
    // The progress bar is hidden only when a show arrives. A null show leaves it as it is.
    if (showUI != null) loadingProgressBar?.visibility = View.GONE
    // The panel beside the grid shows the selected movie's description and poster from the
    // screen's state (the rows themselves carry only title, date and age).
    val view = cardPoster ?: return
    // findFragment throws if cardPoster is not inside a StartAlterexShowSelectFragment's view, so
    // this only works on that screen.
    val state = FragmentManager.findFragment<StartAlterexShowSelectFragment>(view).viewModel.state.value
    val root = view.rootView
    val d = state.selectedMovieDescription
    val panel = mapOf(R.id.alterexRating to d?.rating, R.id.alterexAge to d?.ageTag, R.id.alterexGenre to d?.genres,
        R.id.alterexDirector to d?.authors, R.id.alterexCountry to d?.country, R.id.alterexYear to d?.year,
        R.id.alterexTime to d?.duration, R.id.alterexMPA to d?.ratingMPA, R.id.alterexDescription to d?.description)
    // A missing field shows as empty text, and an id absent from the layout is skipped.
    for ((id, text) in panel) root.findViewById<TextView>(id)?.text = text ?: ""
    val poster = state.selectedMoviePoster
    // The poster is loaded only while a show is selected. A null poster leaves the image from
    // before.
    if (showUI != null && poster != null && imageViewPoster != null) Glide.with(imageViewPoster).load(poster).into(imageViewPoster)
}
