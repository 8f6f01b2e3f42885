/*
 * Predicate over key events that returns true for every GlobalKeyEvent it receives.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import events.GlobalKeyEvent

object AcceptAllEvents : (GlobalKeyEvent) -> Boolean {
    override fun invoke(e: GlobalKeyEvent): Boolean {
        return true
    }
}
