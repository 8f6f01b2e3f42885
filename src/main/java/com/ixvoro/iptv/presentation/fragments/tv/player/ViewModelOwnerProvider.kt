/*
 * Wraps an owner-producing function as its own type; each invocation calls that function again.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelOwnerProvider(private val r: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  public override operator fun invoke(): ViewModelStoreOwner = r()
}
