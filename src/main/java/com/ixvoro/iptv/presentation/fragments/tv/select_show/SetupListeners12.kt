/*
 * Reacts to a new channel list. It sets the fragment's isDigitHandlerActive flag and hands the
 * list, with a clamped selected index, to the channels adapter. It then writes a category header
 * from the genre argument, the sort type and the channel count. Finally it posts a ScrollRunnable
 * for that index to the channels list.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import com.ixvoro.iptv.framework.data.enums.TvSortType
import logging.AppLogger
import app.tv.model.TvChannelsOrderedDto
import ui.ScrollRunnable

class SetupListeners12(private val fragment: TvChannelShowLiveSelectFragment) : (List<TvChannelsOrderedDto>) -> Unit {
    override fun invoke(channels: List<TvChannelsOrderedDto>) {
        AppLogger.log("🔄 Fragment: Channels updated - ${channels.size} channels received")

        // SetupListeners13 reads this flag and skips its own setSelectedIndex call while it is
        // true.
        fragment.isDigitHandlerActive = true

        // Update channels first, passing the clamped selected index
        val selectedIndex = (fragment.viewModel.selectedIndex.value ?: 0).coerceIn(
            0,
            maxOf(0, channels.size - 1)
        )
        fragment.channelsAdapter.updateChannels2(selectedIndex, channels)

        // Update category title when channels are loaded
        val selectedGenre = fragment.arguments?.getString("EXTRA_TV_GENRE_TITLE") ?: "Все каналы"
        val sortType = fragment.viewModel.sortType.value ?: TvSortType.NUMBER

        val sortTypeText = when (sortType) {
            TvSortType.FAVOURITES -> " - Избранное"
            TvSortType.NAME -> " - По названию"
            TvSortType.NUMBER -> ""
            TvSortType.WITH_ARCHIVE -> " - С архивом"
        }

        // With the NUMBER sort the suffix is empty, so the header is just the genre followed by
        // the count in brackets.
        val categoryText = "$selectedGenre$sortTypeText (${channels.size})"
        fragment.categoryTitleTextView.text = categoryText

        AppLogger.log("✅ Category updated: $selectedGenre$sortTypeText (${channels.size} channels)")

        // Set selection and scroll in a runnable posted to the channel list
        fragment.channelsRecyclerView.post(ScrollRunnable(fragment, selectedIndex, 0))
    }
}
