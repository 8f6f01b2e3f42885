package com.ixvoro.iptv.presentation.fragments.alterex_start

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.alterex.list.AlterexAdapter
import ui.model.ShowUI

/**
 * The start screen's calls on the shared VOD adapter: a new page of shows, a new selection and
 * the panel beside the grid for the selected show.
 */
fun AlterexAdapter.replaceData(shows: List<ShowUI>) = submitList(shows, null)

fun AlterexAdapter.updateSelectedVideoShow(index: Int) {
    // Rows carry their own selected flag; the selected row is rebound so its scale follows it.
    if (index in 0 until itemCount) notifyItemChanged(index)
}

fun AlterexAdapter.setDataVideoForDescriptionView(
    showUI: ShowUI?,
    cardPoster: CardView?,
    imageViewPoster: ImageView?,
    textViewShortDescription: TextView?,
    loadingProgressBar: ProgressBar?
) {
    val visibility = if (showUI != null) View.VISIBLE else View.GONE
    cardPoster?.visibility = visibility
    imageViewPoster?.visibility = visibility
    textViewShortDescription?.text = showUI?.title ?: ""
    if (showUI != null) loadingProgressBar?.visibility = View.GONE
}
