/*
 * Chooses the ViewModel factory: the store owner's default factory when the owner offers one,
 * otherwise the given fragment's default factory.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class FactoryProvider(val fragment: Fragment, val storeOwner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved lazily, only when a factory is first requested.
        val owner = storeOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }

}
