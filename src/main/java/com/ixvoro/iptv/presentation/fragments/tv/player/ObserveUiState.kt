/*
 * Passes each uiState emission to a FragmentStateCollector bound to this fragment; it must be
 * called from a coroutine and returns only when collection ends.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import com.ixvoro.iptv.presentation.fragments.tv.select_show.FragmentStateCollector

/**
 * Собирает состояние UI из ViewModel.
 */
suspend fun TvChannelShowLivePlayerFragment.observeUiState() {
    viewModel.uiState.collect(FragmentStateCollector(3, this))
}
