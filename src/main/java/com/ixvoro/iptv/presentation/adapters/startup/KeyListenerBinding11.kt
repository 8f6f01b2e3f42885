package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import holders.GridHolder
import logging.AppLogger
import recycler.ViewHolder

/**
 * Installs key listeners on a grid holder: mode 0 on the item view itself and mode 1 on each child
 * of its container.
 */
internal class KeyListenerBinding11(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(0))
		// The cast throws ClassCastException unless the holder is a GridHolder.
		for (view in AppLogger.childViews((holder as GridHolder).container)) {
			view.setOnKeyListener(KeyNavigationListener(1))
		}
	}
}
