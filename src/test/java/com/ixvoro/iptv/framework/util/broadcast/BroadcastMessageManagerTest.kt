package com.ixvoro.iptv.framework.util.broadcast

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionStore

/** Broadcasts: messages for the signed-in user from the three sources, each shown once. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class BroadcastMessageManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Alice gets her API message, her message_api inbox and the everyone-message; one marked shown isn't offered again. */
    @Test
    fun fetchesUserMessagesAndSkipsShownOnes() {
        // The token is stored before the manager is made, so every fetch goes out as the signed-in
        // user.
        SessionStore(app).setToken("7f3a9c21-a11ce")
        val manager = BroadcastMessageManager(app)
        // Ids are compared as sets because the order across the three sources is not fixed.
        assertEquals(setOf("bc-1", "bc-2", "11"), runBlocking { manager.getUnshownMessages() }.map { it.id }.toSet())
        manager.markMessageShown("bc-2")
        // A new manager still skips the shown message, so the mark is stored beyond one instance.
        assertEquals(setOf("bc-1", "11"), runBlocking { BroadcastMessageManager(app).getUnshownMessages() }.map { it.id }.toSet())
    }

    /** message_api.php is asked with the stored login and password when there is no token. */
    @Test
    fun messageApiByStoredCredentials() {
        val store = SessionStore(app)
        // Only a login and password are stored, no token, so message_api is asked by credentials.
        // The ids are sorted because their order is not fixed.
        store.config.preferences.edit().putString("username", "bob").putString("password", "qwerty7").commit()
        assertEquals(listOf("12", "13"), BroadcastMessageManager(app).fetchFromMessageApi().map { it.id }.sorted())
    }
}
