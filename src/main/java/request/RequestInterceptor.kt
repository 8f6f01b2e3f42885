package request

import com.ixvoro.iptv.framework.util.network.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the app's User-Agent (NetworkUtils.initUserAgent).
 */
class RequestInterceptor : Interceptor {
    /**
     * header() replaces any User-Agent the request already carries instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", NetworkUtils._userAgent).build())
}
