/*
 * Sends two broadcasts with the message action and extras, then checks that only the first
 * message's dialog shows, and that the second replaces it once BACK closes the first.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast

import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** Messages handed on as the worker sends them reach MainActivity's queue: one dialog at a time, the next after a close. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BroadcastQueueTest {

    @Test
    fun messagesShowOneAtATime() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Launcher.start(app)
        Launcher.signIn(activity, "alice", "sunrise42")
        for ((id, title) in listOf("m1" to "Профилактика", "m2" to "Новые каналы")) {
            // setPackage limits delivery to the app's own package; m1 goes out before m2, so its
            // dialog is expected first.
            app.sendBroadcast(Intent("com.ixvoro.iptv.NEW_BROADCAST_MESSAGE").setPackage(app.packageName)
                .putExtra("message_id", id).putExtra("message_title", title).putExtra("message_text", "Текст $id"))
        }
        // Lets the looper deliver both broadcasts before anything is checked.
        Launcher.settle(1000)
        assertTrue(texts(activity).toString(), texts(activity).contains("Профилактика"))
        // The second message waits in the queue rather than opening over the first.
        assertFalse(texts(activity).toString(), texts(activity).contains("Новые каналы"))
        Launcher.press(activity, "BACK")
        // Gives the queue time to show the next message after the close.
        Launcher.settle(1000)
        assertTrue(texts(activity).toString(), texts(activity).contains("Новые каналы"))
        assertFalse(texts(activity).toString(), texts(activity).contains("Профилактика"))
    }
}
