package androidx.emoji2.text

import androidx.core.os.bundleOf
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment
import com.uspehru.iptv.R
import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment
import logging.AppLogger

/**
 * Posted to the UI thread to play a link from the portal in the native player (kind 10): the title,
 * the resume position and the cache key come from the page's player data. The portal keeps its
 * WebView state so that BACK from the player returns to the same page.
 */
class IndexedRunnable(
    private val fragment: SyveLorWebViewFragment,
    private val dataJson: String,
    private val url: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Without a title in the data, the last path segment of the url is shown.
        val title = SyveLorWebViewFragment.extractMovieTitle(dataJson) ?: url.substringAfterLast('/')
        val startPositionMs = SyveLorWebViewFragment.extractTimelinePositionMs(dataJson)
        val cacheKey = SyveLorWebViewFragment.extractCacheKey(url, dataJson)
        AppLogger.log("SyveLorWebView: launching player '$title' at ${startPositionMs}ms ($cacheKey)")
        // 19 positional values whose order must match AlterexShowDTO_Num1's constructor: cacheKey
        // first, title third, url 17th.
        val movie = AlterexShowDTO_Num1(
            cacheKey, null, title, null, null, null, null, null, null, null, null, null, null,
            "", "", false, url, null, null
        )
        // Set before the replace, so the portal keeps its WebView state when it leaves the screen.
        fragment.saveStateOnDestroy = true
        // The player goes on the back stack above the portal, so its exit (popBackStack) returns to the page.
        val player = AlterexMoviePlayerFragment().apply {
            arguments = bundleOf("EXTRA_URL" to url, "EXTRA_MOVIE" to movie, "EXTRA_START_POSITION_MS" to startPositionMs)
        }
        // commit is not immediate; the replace runs on a later main-thread pass.
        fragment.parentFragmentManager.beginTransaction().replace(R.id.root_container, player).addToBackStack(null).commit()
    }
}
