/*
 * Holds a callback that does nothing when invoked and returns Unit.
 */
package com.ixvoro.iptv.presentation.adapters.startup

internal object AnimateSizeChangeCallback : () -> Unit {
	override fun invoke() {
	}
}
