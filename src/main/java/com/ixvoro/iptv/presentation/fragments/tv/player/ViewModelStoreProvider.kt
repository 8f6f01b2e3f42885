/*
 * Returns the view model store of a lazily resolved owner.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider(private val r: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore
    {
  public override operator fun invoke(): ViewModelStore {
    // Reading r.value resolves the owner on first call and reuses it afterward.
    val owner = r.value
    return owner.viewModelStore
  }
}
