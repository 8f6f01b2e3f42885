package com.ixvoro.iptv.framework.data.repository.authorization

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets three flags on a JsonBuilder; it is passed as a configuration lambda.
 */
internal object JsonConfig : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.explicitNulls = false
    builder.isLenient = true
  }
}
