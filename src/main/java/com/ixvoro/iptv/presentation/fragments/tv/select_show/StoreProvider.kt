/*
 * Yields the ViewModelStore of a lazily resolved owner, so the owner is only obtained when the
 * store is first needed.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class StoreProvider(val storeOwner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = storeOwner.value.viewModelStore
}
