/*
 * Fragment navigation contract: replaceFragment puts any fragment into the slot, and each
 * navigateTo method takes the argument object of one screen type.
 */
package navigation

import androidx.fragment.app.Fragment
import app.tv.ui.AlterexMoviePlayer
import app.tv.ui.TvChannelShowArchivePlayer
import app.tv.ui.TvChannelShowArchiveSelect
import app.tv.ui.TvChannelShowLivePlayer
import app.tv.ui.TvGenreItem

/**
 * Navigation of the app's single fragment slot (implemented by MainActivity).
 */
interface MainNavigator {
    fun replaceFragment(fragment: Fragment)

    fun navigateToLiveChannelSelect(navScreens: TvGenreItem)

    fun navigateToArchivePlayer(archive: TvChannelShowArchivePlayer)

    fun navigateToArchiveSelect(select: TvChannelShowArchiveSelect)

    fun navigateToLivePlayerFragment(player: TvChannelShowLivePlayer)

    fun navigateToAlterexMoviePlayerFragment(moviePlayer: AlterexMoviePlayer)
}
