/*
 * Hosts a full-screen WebView that loads the portal and exposes SyvelorJsBridge to its scripts
 * under the name AndroidJS, and the bridge's callbacks post work to the UI thread. The companion's
 * helpers turn player info JSON into a title, a resume position in milliseconds and a cache key.
 * onDestroyView fills the static savedWebViewState only when saveStateOnDestroy was set during the
 * view's life, and clears it otherwise. The next onViewCreated restores from that state rather
 * than loading the portal afresh. onResume clears the bridge's playerLaunched flag.
 */
package com.ixvoro.iptv.presentation.fragments.syvelor

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.emoji2.text.IndexedRunnable
import androidx.fragment.app.Fragment
import logging.AppLogger
import data.cache.AppSettingsSource
import com.uspehru.iptv.R
import diagnostics.ErrorLogger
import app.syvelor.web.FragmentChromeClient
import app.syvelor.web.FragmentUiRunnable
import app.syvelor.web.FragmentWebViewClient
import app.syvelor.web.SyveLorLifecycleObserver
import app.syvelor.web.SyvelorJsBridge
import org.json.JSONObject
import session.SessionStore

class SyveLorWebViewFragment : Fragment() {

    /**
     * Built on first access with requireContext(), so it must be read only while the fragment is
     * attached, or requireContext throws IllegalStateException.
     */
    val _settingsStorage: SessionStore by lazy {
        SessionStore(
            requireContext(),
            AppSettingsSource(requireContext()),
        )
    }

    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    var jsBridge: SyvelorJsBridge? = null

    /**
     * True, если при уничтожении WebView нужно сохранить его состояние для возврата из плеера.
     */
    var saveStateOnDestroy = false

    companion object {
        /** Saved WebView state for restoring after returning from player. */
        @JvmField
        var savedWebViewState: Bundle? = null

        /** The portal's address; only its pages get the token and settings. */
        const val PORTAL_URL = "https://webportal.example/"

        /** Extracts the movie title from the player info JSON, or null if none is found. */
        fun extractMovieTitle(json: String): String? {
            if (json.isBlank() || json == "{}") return null
            return try {
                val obj = JSONObject(json)
                // Lookup order is top-level title, then object.title, then movie.title, then the
                // first data entry whose method is play and whose title is non-blank; for example
                // {"title":"","movie":{"title":"Dune"}} yields Dune.
                obj.optString("title").takeIf { it.isNotBlank() }
                    ?: obj.optJSONObject("object")?.optString("title")?.takeIf { it.isNotBlank() }
                    ?: obj.optJSONObject("movie")?.optString("title")?.takeIf { it.isNotBlank() }
                    ?: run {
                        val arr = obj.optJSONArray("data")
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                val d = arr.optJSONObject(i) ?: continue
                                if (d.optString("method") == "play") {
                                    val raw = d.optString("title").takeIf { it.isNotBlank() } ?: continue
                                    // A trailing tag is stripped case-insensitively, so "Dune
                                    // (1080p)" becomes "Dune", and so do "(MKV)" and "(1920x1080)"
                                    // tags; a title that is only a tag, such as "(720p)", would
                                    // end up blank, so the raw text is returned.
                                    val cleaned = raw
                                        .replace(
                                            Regex("""\s*\((?:\d+p|mp4|mkv|hls|\d+x\d+)\)\s*${'$'}""",
                                                RegexOption.IGNORE_CASE),
                                            ""
                                        )
                                        .trim()
                                    return cleaned.takeIf { it.isNotBlank() } ?: raw
                                }
                            }
                        }
                        null
                    }
            } catch (e: Exception) {
                // Malformed JSON lands here: it is logged and null is returned, the same result as
                // a missing title.
                ErrorLogger.log("SyveLorWebView: extractMovieTitle failed - ", e.message)
                null
            }
        }

        fun extractTimelinePositionMs(json: String): Long {
            // Returns milliseconds, with 0 meaning no resume point; that also covers blank input,
            // an empty object and a missing timeline object.
            if (json.isBlank() || json == "{}") return 0L
            return try {
                val obj = JSONObject(json)
                val tl = obj.optJSONObject("timeline") ?: return 0L
                val timeSec = tl.optDouble("time", 0.0)
                // Worked cases: time 120 of 1800 gives 120000; time 1790 of 1800 lies past 1770
                // and gives 0; time 45 of 50 gives 45000, since the tail rule needs a duration
                // above 60.
                val durationSec = tl.optDouble("duration", 0.0)
                // A position within the first 5 seconds, or within the last 30 seconds
                // of content longer than a minute, is not a resume point.
                if (timeSec <= 5.0 || (durationSec > 60.0 && timeSec > durationSec - 30.0)) 0L
                else (timeSec * 1000).toLong()
            } catch (e: Exception) {
                ErrorLogger.log("SyveLorWebView: extractTimelinePositionMs failed - ", e.message)
                0L
            }
        }

        /**
         * Builds a stable cache key for this content.
         * Priority: proxy URL hash > lampa timeline hash > kinopoisk_id > URL hashCode.
         * All keys are prefixed "syvelor_".
         */
        fun extractCacheKey(url: String, dataJson: String): String {
            // Needs at least eight hex digits after /proxy/, so .../proxy/abcdef12/x gives
            // syvelor_abcdef12, while a shorter run falls through to the JSON checks.
            val proxyRegex = Regex("""/proxy/([a-fA-F0-9]{8,})""")
            val proxyHash = proxyRegex.find(url)?.groupValues?.getOrNull(1)
            if (!proxyHash.isNullOrBlank()) return "syvelor_$proxyHash"
            try {
                // Blank or malformed dataJson throws here, and the empty catch sends it straight
                // to the URL hash.
                val obj = JSONObject(dataJson)
                val tlHash = obj.optJSONObject("timeline")?.optString("hash").orEmpty()
                if (tlHash.isNotBlank()) return "syvelor_lampa_$tlHash"
                // The movie id is read from movie first, and from object.movie only when that is
                // blank.
                val kpId = obj.optJSONObject("movie")?.optString("kinopoisk_id").orEmpty()
                    .ifBlank { obj.optJSONObject("object")?.optJSONObject("movie")?.optString("kinopoisk_id").orEmpty() }
                if (kpId.isNotBlank()) return "syvelor_kp_$kpId"
            } catch (_: Exception) {}
            // Masking with 0xFFFFFFFF reads the Int hash as unsigned, so the hex has no minus
            // sign: a hash of -1 gives syvelor_url_ffffffff; leading zeros are not padded.
            return "syvelor_url_${(url.hashCode().toLong() and 0xFFFFFFFFL).toString(16)}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_syvelor_webview, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.syvelorWebView)
        progressBar = view.findViewById(R.id.syvelorProgressBar)

        // Скрыть системные панели (Navigation Bar и Status Bar)
        activity?.window?.decorView?.systemUiVisibility =
            (android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
             or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
             or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
             or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
             or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Cleared on every view creation, so onDestroyView saves state only if something sets this
        // flag during this view's lifetime.
        saveStateOnDestroy = false

        // Bound to viewLifecycleOwner, so the back callback goes away with this view and is not
        // stacked across recreations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, SyveLorLifecycleObserver(this))

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            // Compatibility mode lets an HTTPS page load some insecure subresources instead of
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowContentAccess = true
            allowFileAccess = false
            setSupportZoom(false)
            builtInZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            loadsImagesAutomatically = true
            userAgentString = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 lampa_client"
        }

        // The last lambda lets the bridge ask for the WebView without touching an unset lateinit,
        // which would throw; it returns null in that case.
        jsBridge = SyvelorJsBridge(
            { url, dataJson ->
                savedWebViewState
                // JavaScript interface calls arrive on a background thread, so the work is posted
                // with runOnUiThread; requireActivity throws if the fragment is detached by then.
                requireActivity().runOnUiThread(IndexedRunnable(this, dataJson, url, 10))
            },
            {
                requireActivity().runOnUiThread(FragmentUiRunnable(this))
            },
            { url ->
                savedWebViewState
                requireActivity().runOnUiThread(IndexedRunnable(this, "{}", url, 10))
            },
            { if (::webView.isInitialized) webView else null }
        )
        // Registered before the first loadUrl or restoreState, since an interface added later only
        // appears after the next page load.
        webView.addJavascriptInterface(jsBridge!!, "AndroidJS")

        webView.webViewClient = FragmentWebViewClient(this)
        webView.webChromeClient = FragmentChromeClient(this)

        webView.isFocusable = true
        webView.isFocusableInTouchMode = true

        webView.setInitialScale(0)

        webView.requestFocus()

        if (savedWebViewState != null) {
            AppLogger.report("SyveLorWebView: restoring previous WebView state (returning from player)", "/internal/message", "INTERNAL")
            webView.restoreState(savedWebViewState!!)
        } else {
            val url = PORTAL_URL
            AppLogger.log("SyveLorWebView: loading fresh $url")
            webView.loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        // НЕ вызываем stopLoading() и не останавливаем JS — WebView продолжает работу в фоне.
        if (::webView.isInitialized) webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::webView.isInitialized) webView.onResume()
        // Reset the launch guard on resume so the next parser or openPlayer call can launch again.
        val bridge = jsBridge
        // getAndSet(false) clears the flag and reports only when it had been set, so an idle
        // resume logs nothing.
        if (bridge?.playerLaunched?.getAndSet(false) == true) {
            AppLogger.report("SyveLorJSBridge: launch guard reset — ready for next parser/openPlayer", "/internal/message", "INTERNAL")
        }
    }

    override fun onDestroyView() {
        // When leaving for the player, save the WebView state
        // so the page can be restored on return.
        if (::webView.isInitialized) {
            try {
                // saveState must run before destroy below, while the WebView still holds its
                // history.
                if (saveStateOnDestroy) {
                    // Переход в плеер — сохраняем состояние WebView для восстановления при возврате
                    val state = Bundle()
                    webView.saveState(state)
                    savedWebViewState = state
                    AppLogger.report("SyveLorWebView: saved WebView state for player return", "/internal/message", "INTERNAL")
                } else {
                    // Сбрасываем сохранённое состояние
                    savedWebViewState = null
                }

                webView.stopLoading()
                webView.removeJavascriptInterface("AndroidJS")
                val parent = webView.parent
                if (parent is ViewGroup) parent.removeView(webView)
                webView.destroy()
            } catch (e: Exception) {
                // Teardown errors are logged and swallowed, so super.onDestroyView still runs.
                ErrorLogger.log("SyveLorWebView: error destroying webview - ", e.message)
            }
        }
        super.onDestroyView()
    }
}
