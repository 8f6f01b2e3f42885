package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import holders.ListHolder
import logging.AppLogger
import recycler.ViewHolder

/**
 * Installs key listeners on a list holder: mode 3 on the item view and mode 4 on each child of its
 * container.
 */
internal class KeyListenerBinding5(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(3))
		// The cast throws ClassCastException unless the holder is a ListHolder.
		for (view in AppLogger.childViews((holder as ListHolder).container)) {
			view.setOnKeyListener(KeyNavigationListener(4))
		}
	}
}
