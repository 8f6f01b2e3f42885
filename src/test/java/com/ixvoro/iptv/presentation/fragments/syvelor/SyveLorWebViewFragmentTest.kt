package com.ixvoro.iptv.presentation.fragments.syvelor

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.syvelor.web.SyvelorJsBridge
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.uspehru.iptv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import session.SessionStore
import stubs.StubServers
import stubs.host.Launcher

/** The web portal: its WebView from the main menu, the page's bridge, and the way to the player and back. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyveLorWebViewFragmentTest {

    /** Signs in, picks the menu's "Веб-портал" item (left of TV) and plays the WebView's page start and finish (Robolectric loads no page). */
    private fun openPortal(): Pair<FragmentActivity, SyveLorWebViewFragment> {
        val activity = Launcher.start(RuntimeEnvironment.getApplication()) as FragmentActivity
        Launcher.signIn(activity, "alice", "sunrise42")
        Launcher.press(activity, "LEFT")
        Launcher.press(activity, "OK")
        val portal = screen(activity) as SyveLorWebViewFragment
        val client = shadowOf(portal.webView).webViewClient
        client.onPageStarted(portal.webView, "https://webportal.example/", null)
        client.onPageFinished(portal.webView, "https://webportal.example/")
        return activity to portal
    }

    private fun screen(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.root_container)

    private fun playUrl(activity: FragmentActivity) = screen(activity)!!.requireArguments().getString("EXTRA_URL")

    /** Job 1: the portal address loads with the code's settings and user agent, and the page storage gets the token. */
    @Test
    fun opensPortalWithTokenInjected() {
        val (activity, portal) = openPortal()
        val web = shadowOf(portal.webView)
        val token = SessionStore(activity).getToken()
        assertTrue(portal.webView.settings.run { javaScriptEnabled && domStorageEnabled })
        assertTrue(portal.webView.settings.userAgentString.endsWith("Safari/537.36 lampa_client"))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript:") && web.lastLoadedUrl.contains("localStorage.setItem('token','$token')"))
        assertTrue(web.lastEvaluatedJavascript.contains("Lampa.Storage.set('diesel_iptv_token_ilsub'"))
        assertTrue(web.getJavascriptInterface("AndroidJS") === portal.jsBridge)

        // A page of another origin, reached by a link, gets neither the token nor the settings.
        portal.webView.loadUrl("https://outside.example/")
        portal.webView.evaluateJavascript("0", null)
        web.webViewClient.onPageStarted(portal.webView, "https://outside.example/", null)
        web.webViewClient.onPageFinished(portal.webView, "https://outside.example/")
        assertEquals("https://outside.example/", web.lastLoadedUrl)
        assertEquals("0", web.lastEvaluatedJavascript)
    }

    /** Job 2: httpReq goes through the app to the portal's server; its play answer starts the player once; BACK there returns to the portal, exit() leaves it. */
    @Test
    fun bridgeRequestPlaysAndExitLeaves() {
        val (activity, portal) = openPortal()
        val bridge = portal.jsBridge!!
        val token = SessionStore(activity).getToken()
        bridge.httpReq("""{"url":"https://webportal.example/play?id=101&token=$token","timeout":5000}""", 3)
        Launcher.settle(3000)
        assertTrue(StubServers.start().requests().any { it.host() == "webportal.example" && it.path() == "/play?id=101&token=$token" })
        assertTrue(bridge.getResp(3).contains("\"method\":\"play\""))
        assertEquals("https://m3u.iptv-service.example/vod/play/101.m3u8", playUrl(activity))
        activity.supportFragmentManager.popBackStack()
        Launcher.settle(1500)
        val again = screen(activity) as SyveLorWebViewFragment
        again.jsBridge!!.openPlayer("https://m3u.iptv-service.example/vod/play/102.m3u8", """{"title":"Film"}""")
        Launcher.settle(1500)
        assertEquals("https://m3u.iptv-service.example/vod/play/102.m3u8", playUrl(activity))
        activity.supportFragmentManager.popBackStack()
        Launcher.settle(1500)
        (screen(activity) as SyveLorWebViewFragment).jsBridge!!.exit()
        Launcher.settle(1500)
        assertTrue(screen(activity) is StartupFragment)
    }

    /** Job 3: a stream address the page navigates to goes to the player; BACK on the portal's first page goes back to the menu. */
    @Test
    fun streamNavigationPlaysAndBackLeaves() {
        val (activity, portal) = openPortal()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://m3u.iptv-service.example/vod/play/103.m3u8")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(portal.webView).webViewClient
        assertTrue(!client.shouldOverrideUrlLoading(portal.webView, object : WebResourceRequest by request {
            override fun getUrl() = Uri.parse("https://webportal.example/film/103")
        }))
        assertTrue(client.shouldOverrideUrlLoading(portal.webView, request))
        Launcher.settle(1500)
        assertTrue(screen(activity) is AlterexMoviePlayerFragment)
        activity.supportFragmentManager.popBackStack()
        Launcher.settle(1500)
        Launcher.press(activity, "BACK")
        assertTrue(screen(activity).toString(), screen(activity) is StartupFragment)
    }

    /** The rules: which play URLs launch (direct media, /proxy/) and which don't (balancers), launching once until resume. */
    @Test
    fun playableUrlRulesAndLaunchOnce() {
        val launched = mutableListOf<String>()
        val web = WebView(RuntimeEnvironment.getApplication())
        val bridge = SyvelorJsBridge({ url, _ -> launched += url }, {}, {}, { web })
        fun answer(id: Int, body: String) { bridge.responses[id] = body; bridge.processResponse(id) }
        answer(1, """{"method":"play","url":"http://h/a/balancer=x/film.m3u8"}""")
        answer(2, """{"data":[{"method":"link"},{"method":"play","url":"http://h/lite/rezka/1.mp4"}]}""")
        answer(3, """<html>"method":"play"</html>""")
        assertEquals(emptyList<String>(), launched)
        answer(4, """{"data":[{"method":"play","url":"http://h/proxy/abcdef0123/v?x=1"}]}""")
        answer(5, """{"method":"play","url":"http://h/film.mkv"}""")
        assertEquals(listOf("http://h/proxy/abcdef0123/v?x=1"), launched)
        bridge.playerLaunched.set(false)
        answer(6, """noise "method":"play","url":"http://h/s/index.m3u8?t=1" tail""".let { "{\"x\":1} $it" })
        assertEquals(2, launched.size)
    }

    /** The player launch helpers: title, resume position and cache key from the page's player data. */
    @Test
    fun titlePositionAndCacheKey() {
        assertEquals("Film", SyveLorWebViewFragment.extractMovieTitle("""{"data":[{"method":"play","title":"Film (1080p)"}]}"""))
        assertEquals("Movie", SyveLorWebViewFragment.extractMovieTitle("""{"title":"","movie":{"title":"Movie"}}"""))
        assertEquals(listOf(0L, 42_000L, 0L), listOf("""{"timeline":{"time":4,"duration":100}}""",
            """{"timeline":{"time":42,"duration":100}}""", """{"timeline":{"time":80,"duration":100}}""")
            .map { SyveLorWebViewFragment.extractTimelinePositionMs(it) })
        assertEquals("syvelor_abcdef0123", SyveLorWebViewFragment.extractCacheKey("http://h/proxy/abcdef0123/v", "{}"))
        assertEquals("syvelor_kp_77", SyveLorWebViewFragment.extractCacheKey("http://h/v.m3u8", """{"object":{"movie":{"kinopoisk_id":"77"}}}"""))
        assertEquals("syvelor_url_" + ("u".hashCode().toLong() and 0xFFFFFFFFL).toString(16), SyveLorWebViewFragment.extractCacheKey("u", "{}"))
    }
}
