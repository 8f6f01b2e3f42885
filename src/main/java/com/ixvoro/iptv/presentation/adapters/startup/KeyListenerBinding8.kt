package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import holders.RowHolder
import logging.AppLogger
import recycler.ViewHolder

/**
 * Installs key listeners on a row holder: mode 5 on the item view and mode 6 on each child of its
 * container.
 */
internal class KeyListenerBinding8(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(5))
		// The cast throws ClassCastException unless the holder is a RowHolder.
		for (view in AppLogger.childViews((holder as RowHolder).container)) {
			view.setOnKeyListener(KeyNavigationListener(6))
		}
	}
}
