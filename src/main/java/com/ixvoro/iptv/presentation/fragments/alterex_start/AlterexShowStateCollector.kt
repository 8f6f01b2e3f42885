/*
 * Turns each emitted start-screen state into view updates: it submits the movie list to the
 * adapter, fills and shows or hides the description fields, loads the poster with Glide, and sets
 * the title, subtitle, card and progress bar. The two shared Ref holders carry the page and first
 * movie id from one emission to the next. They are written only at the end of emit, so each
 * comparison sees the previous state. On a page or show change, the adapter's commit callback
 * calls the companion method, which moves the grid selection and relaunches the fragment's focus
 * job.
 */
package com.ixvoro.iptv.presentation.fragments.alterex_start

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.alterex.list.AlterexAdapter

import com.bumptech.glide.Glide
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.ViewTarget
import com.uspehru.iptv.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import logging.AppLogger

import app.ui.start.StartAlterexUiState
import ui.model.ShowUI

/**
 * Renders each StartAlterexUiState into the start-screen views; lastId and lastTitle persist the
 * previous page and first movie id between emissions so a page or show change can be detected.
 */
class AlterexShowStateCollector(
    private val lastId: Ref.ObjectRef<String?>,
    private val lastTitle: Ref.ObjectRef<String?>,
    private val adapter: AlterexAdapter,
    scope: CoroutineScope,
    private val fragment: StartAlterexShowSelectFragment,
    private val titleView: TextView?,
    private val subtitleView: TextView,
    private val cardView: CardView,
    private val progressBar: ProgressBar?,
    private val imageView: ImageView
) : FlowCollector<StartAlterexUiState> {
    override suspend fun emit(value: StartAlterexUiState) {
        // Holds the first movie's movieId, not a title, and is null for an empty list. The cast
        // throws if the first item is not a ShowUI.
        val title = (value.movies.firstOrNull() as ShowUI?)?.movieId
        val lastM = lastId.element
        val lastT = lastTitle.element
        val currentPage = value.currentPage
        // A non-empty list for another page or show: the selection is re-applied once the list is committed.
        val isPageChange = lastM != null && (lastM != currentPage || lastT != title) && value.movies.isNotEmpty()
        // Captured now, so the callback uses this emission's index even if the list commits later.
        val selectedIndex = value.selectedIndex
        // The callback runs once the adapter has committed the new list, so itemCount in
        // scheduleFocusRestore reflects these movies. For example, lastId "A" and currentPage "B"
        // with movies give true. The same page whose first id changes from "1" to "7" also gives
        // true. On the first emission lastM is null, so it gives false.
        adapter.submitList(value.movies, Runnable { scheduleFocusRestore(isPageChange, selectedIndex, adapter, fragment) })
        val d = value.selectedMovieDescription
        // Without a description the old texts stay in place, but the visibility block below hides
        // them.
        if (d != null) {
            val v = fragment.view
            v?.findViewById<TextView>(R.id.alterexRating)?.text = d.rating
            v?.findViewById<TextView>(R.id.alterexAge)?.text = d.ageTag
            v?.findViewById<TextView>(R.id.alterexGenre)?.text = d.genres
            v?.findViewById<TextView>(R.id.alterexDirector)?.text = d.authors
            v?.findViewById<TextView>(R.id.alterexCountry)?.text = d.country
            v?.findViewById<TextView>(R.id.alterexYear)?.text = d.year
            v?.findViewById<TextView>(R.id.alterexTime)?.text = d.duration
            v?.findViewById<TextView>(R.id.alterexMPA)?.text = d.ratingMPA
            v?.findViewById<TextView>(R.id.alterexDescription)?.text = d.description
        }
        val poster = value.selectedMoviePoster
        val glide: ViewTarget<ImageView, Drawable>?
        if (poster != null) {
            imageView.visibility = View.VISIBLE
            glide = Glide.with(fragment.requireContext()).load(poster).into(imageView)
        } else {
            glide = null
        }
        // into returns a target, so this hides the image only when there is no poster.
        if (glide == null) {
            imageView.visibility = View.GONE
        }
        // A single flag shows or hides every label and value, plus vodImage, so they never appear
        // half-filled.
        val showText = d != null
        val toggleVisibility = if (showText) View.VISIBLE else View.GONE
        val v = fragment.view
        v?.findViewById<ImageView>(R.id.vodImage)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexRating)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexAge)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexGenre)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexDirector)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexCountry)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexYear)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexTime)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexMPA)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexRating)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexAge)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexGenre)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexDirector)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexCountry)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexYear)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexTime)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexMPA)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.titleAlterexDescription)?.visibility = toggleVisibility
        v?.findViewById<TextView>(R.id.alterexDescription)?.visibility = toggleVisibility
        titleView?.text = currentPage
        subtitleView.text = value.screenTitle
        // The card is shown only while there are movies to list.
        cardView.visibility = if (value.movies.isNotEmpty()) View.VISIBLE else View.GONE
        progressBar?.visibility = if (value.isLoading) View.VISIBLE else View.GONE
        // Stored last so the next emit compares against this emission's page and first id.
        lastId.element = currentPage
        lastTitle.element = title
    }

    companion object {
        @JvmStatic
        fun scheduleFocusRestore(
            isPageChange: Boolean,
            targetIndex: Int,
            adapter: AlterexAdapter,
            fragment: StartAlterexShowSelectFragment
        ) {
            // Acts only on a page change with an index inside the committed list. For example,
            // with 20 items an index of 20 or -1 does nothing.
            if (isPageChange && targetIndex >= 0 && targetIndex < adapter.itemCount) {
                val grid = fragment.verticalGridViewMovies
                grid.clearFocus()
                grid.setSelectedPosition(targetIndex)
                // Records when the selection was moved and clears paginationCooldown on the
                // fragment alongside the jump.
                fragment.timestamp = SystemClock.uptimeMillis()
                fragment.paginationCooldown = false
                AppLogger.log("START Fragment: page change applied, targetIndex=$targetIndex, items=${adapter.itemCount}, scheduling focus restore")
                // Cancelling the earlier job leaves only one focus restore running. The new one
                // lives in the fragment's lifecycleScope and stops with it.
                fragment.focusJob?.cancel(null)
                fragment.focusJob = fragment.lifecycleScope.launch {
                    fragment.scheduleFocusRestore(targetIndex)
                }
            }
        }
    }
}
