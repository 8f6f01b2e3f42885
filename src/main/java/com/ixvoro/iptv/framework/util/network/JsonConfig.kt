package com.ixvoro.iptv.framework.util.network

import yc.f_2

/**
 * Passed as a builder block, so these flags apply to whichever f_2 instance it runs on.
 */
val JsonConfig: f_2.() -> Unit = {
    c = true
    b = false
    d = true
}
