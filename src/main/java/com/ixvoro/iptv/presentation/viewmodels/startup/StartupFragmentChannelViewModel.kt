/*
 * Keeps a live list of favourite channel ids and builds a genre list from the channel catalogue.
 * On creation it loads the stored favourite ids and collects the repository's favourites flow,
 * where each emitted id toggles that id in the list. getGenres collects the distinct genres from
 * the number-sorted channel list, sorts them with ChannelSortComparator and passes a response to
 * the caller's callbacks.
 */
package com.ixvoro.iptv.presentation.viewmodels.startup

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import com.ixvoro.iptv.framework.extensions.launchSafely
import dagger.hilt.android.lifecycle.HiltViewModel
import genre.TvGenreMeta
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import model.channel.TvRepository
import sorting.ChannelSortComparator

@HiltViewModel
class StartupFragmentChannelViewModel @Inject constructor(
    appContext: Context,
    private val tvRepository: TvRepository
) : AndroidViewModel(appContext as Application) {
    /**
     * Starts empty so observers get a list before the stored favourites arrive.
     */
    val favouriteChannelIds: MutableLiveData<List<Int>> = MutableLiveData(emptyList())

    init {
        // Assigns the whole stored list, replacing any toggles the flow collector below has
        // applied so far.
        viewModelScope.launchSafely { favouriteChannelIds.value = tvRepository.getFavouritesChannelIds() }
        viewModelScope.launchSafely {
            tvRepository.favourites.collect { addNewFavouriteChannelToList(this@StartupFragmentChannelViewModel, it) }
        }
    }


    companion object {

        @JvmStatic
        fun addNewFavouriteChannelToList(model: StartupFragmentChannelViewModel, channelId: Int) {
            val items = model.favouriteChannelIds.value.orEmpty().toMutableList()
            if (items.contains(channelId)) {
                items.removeIf { it == channelId }
            } else {
                items.add(channelId)
            }
            model.favouriteChannelIds.value = items
        }
    }

    fun getGenres(
        onSuccess: (GetTVGenreListResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // onSuccess and onError are called from the coroutine started with Dispatchers.IO, not
        // from the caller's thread.
        viewModelScope.launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { onError(it) }
        ) {
            try {
                val channels = tvRepository.getSortedOrderedList(0, sortType = TvSortType.NUMBER)
                // linkedMapOf keeps first-seen order, and only the first genre stored under each
                // id is kept. Duplicates across channels therefore collapse, and count comes from
                // that first occurrence.
                val categories = linkedMapOf<Int, GenreDTO>()

                channels.forEach { sequence ->
                    sequence.entity.genres.orEmpty().forEach { genre ->
                        if (genre == null) return@forEach
                        // Genres without an id get a key derived from their title
                        val genreId = genre.id ?: genre.title.hashCode() + (genre.title.length * 31)
                        if (!categories.containsKey(genreId)) {
                            categories[genreId] = GenreDTO(
                                id = genreId,
                                title = genre.title,
                                count = genre.count
                            )
                        }
                    }
                }

                val sortedCategories = categories.values
                    .toList()
                    .sortedWith(ChannelSortComparator(10))

                // The first two meta values are both the number of genres. The third is the
                // current time in whole seconds.
                onSuccess(
                    GetTVGenreListResponse(
                        data = sortedCategories,
                        meta = TvGenreMeta(
                            sortedCategories.size,
                            sortedCategories.size,
                            System.currentTimeMillis() / 1000
                        )
                    )
                )
            } catch (exception: Exception) {
                // Exceptions thrown while building the list are passed to the caller's onError
                // callback.
                onError(exception)
            }
        }
    }
}
