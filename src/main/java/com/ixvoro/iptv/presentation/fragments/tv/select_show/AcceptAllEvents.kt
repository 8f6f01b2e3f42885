package com.ixvoro.iptv.presentation.fragments.tv.select_show

import f4.KeyInputEvent

/**
 * Consumes every key event, digits or not.
 */
object AcceptAllEvents : (KeyInputEvent) -> Boolean {
    override fun invoke(e: KeyInputEvent): Boolean {
        return true
    }
}
