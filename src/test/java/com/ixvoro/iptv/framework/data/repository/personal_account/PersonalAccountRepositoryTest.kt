package com.ixvoro.iptv.framework.data.repository.personal_account

import android.app.Application
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import data.cache.AppSettingsSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionStore

/** Account: the signed-in user's info from api_user_info.php, and the fallback on failure. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class PersonalAccountRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = SessionStore(app, AppSettingsSource(app))
    /**
     * NetworkUtils is initialised inside run before newApi is read, so the repository gets a
     * configured API.
     */
    private val repo = PersonalAccountRepositoryImpl(store, NetworkUtils.run { initUserAgent(app); init(app); newApi })

    /** A valid token gives the user's name, balance, tariff, expiry date, state and transactions. */
    @Test
    fun validTokenGivesAccountInfo() {
        store.setToken("7f3a9c21-a11ce")
        val info = runBlocking { repo.getPersonalAccountInfo() }
        // The fields are compared as one list so that a failure shows all of them. The 2 is the
        // number of transactions.
        assertEquals(listOf("alice", 350.0, "Премиум", "2031-12-31", true, 2),
            listOf(info.username, info.balance, info.tariff?.name, info.expiryDate, info.active, info.transactions?.size))
    }

    /** An unknown token (server says no) falls back to the stored username, zero balance, N/A. */
    @Test
    fun failureFallsBackToDefaults() {
        store.setToken("nonexistent1")
        // commit() writes the username synchronously, so it is stored before the fallback reads
        // it.
        store.config.preferences.edit().putString("username", "bob").commit()
        val info = runBlocking { repo.getPersonalAccountInfo() }
        // On failure the name comes from stored preferences, the balance is 0.0, and the expiry
        // and tariff name are "N/A".
        assertEquals(listOf("bob", 0.0, "N/A", "N/A"), listOf(info.username, info.balance, info.expiryDate, info.tariff?.name))
    }
}
