package com.ixvoro.iptv.framework.data.repository.authorization

import android.app.Application
import auth.AuthorizationRepository
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StubServers

/** Sign-in: by password and by token, through NetworkUtils' API against the stub server. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class AuthorizationRepositoryTest {

    /**
     * One repository serves all tests, and every sign-in goes through the stub server.
     */
    private val repo: AuthorizationRepository = NewAuthorizationRepositoryImpl()

    /**
     * This runs before each test, because repository calls go through NetworkUtils' API, which
     * needs both inits.
     */
    @Before
    fun initNetworkAsTheAppDoes() {
        val app = RuntimeEnvironment.getApplication()
        NetworkUtils.initUserAgent(app)
        NetworkUtils.init(app)
    }

    /** The right password gives the user's channels and the token from the line before the JSON. */
    @Test
    fun rightPasswordGivesChannelsAndToken() {
        val alice = runBlocking { repo.loginWithCredentials("alice", "sunrise42") }
        val bob = runBlocking { repo.loginWithCredentials("bob", "qwerty7") }
        assertTrue(alice.success)
        assertEquals("7f3a9c21-a11ce", alice.token)
        assertEquals("b0b5e7d2-b0b", bob.token)
        // Only the relative sizes are compared, so the test relies just on the first user having
        // more channels than the second.
        assertTrue(alice.channels!!.size > bob.channels!!.size)
        // Credentials travel in the path as /js/user/<name>/pass/<password>.
        assertTrue(StubServers.start().requests().any { it.path == "/js/user/alice/pass/sunrise42" })
    }

    /** A wrong password and a blocked account come back as the error form: no channels, no token. */
    @Test
    fun wrongPasswordOrBlockedGivesError() {
        // The second pair is a blocked account with its right password. It must fail exactly like
        // a wrong password.
        for ((user, pass) in listOf("alice" to "wrong", "carol" to "carol77")) {
            val r = runBlocking { repo.loginWithCredentials(user, pass) }
            assertTrue(user, !r.success && r.error!!.isNotEmpty())
            assertNull(user, r.channels)
            assertNull(user, r.token)
        }
    }

    /** Token sign-in gives the channels; the token the server sends in front of the JSON is kept. */
    @Test
    fun tokenLoginGivesChannels() {
        val r = runBlocking { repo.loginWithToken("b0b5e7d2-b0b") }
        assertTrue(r.success)
        assertEquals("b0b5e7d2-b0b", r.token)
        assertTrue(r.channels!!.isNotEmpty())
        // startsWith is used because the path continues past the token.
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/js/token=b0b5e7d2-b0b") })
    }

    /** The token: from the line before the JSON; else from token= in a stream_url; else none; no JSON is an error. */
    @Test
    fun tokenLineParsing() {
        // This is a fresh instance. The parser is reached through the companion, with the instance
        // passed in.
        val repo = NewAuthorizationRepositoryImpl()
        val json = """{"channels":[],"error":null,"x":"http://h/1/index.m3u8?token=fromurl&a=1"}"""
        // Spaces around the token line are trimmed, so " lead " gives "lead".
        assertEquals("lead", NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, " lead \n$json").extractedToken)
        // When the line before the JSON is blank, the token= value in a URL is used, cut at the
        // next "&", giving "fromurl".
        assertEquals("fromurl", NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, " \n$json").extractedToken)
        // With no token line and no token= anywhere, the token is null, but this is not an error.
        assertNull(NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, """{"channels":[]}""").extractedToken)
        // A bare token with no JSON after it is an error, even though it looks like a token line.
        val noJson = NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, "7f3a9c21-a11ce")
        assertTrue(!noJson.success && noJson.error != null)
    }
}
