package com.ixvoro.iptv.framework.data.repository.authorization

import yc.f_2

/**
 * Sets three flags on an f_2 builder; it is passed as a configuration lambda.
 */
internal object JsonConfig : (f_2) -> Unit {
  override fun invoke(builder: f_2) {
    builder.c = true
    builder.b = false
    builder.d = true
  }
}
