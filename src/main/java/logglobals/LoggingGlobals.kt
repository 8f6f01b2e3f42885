package logglobals

import app.logging.loki.SimpleLogger
import com.ixvoro.iptv.framework.util.logging.DeviceInfoProvider

/**
 * The logging globals that BestTvApp sets on SimpleLogger, as the splash screen reaches them.
 */
object LoggingGlobals {

    /**
     * May be null; read from SimpleLogger on every access, not cached.
     */
    @JvmStatic
    val deviceInfoProvider: DeviceInfoProvider?
        get() = SimpleLogger.deviceInfoProvider

    /** Sets the client id of the structured logger's device info. */
    @JvmStatic
    fun setStructuredClientId(clientId: String) {
        // Does nothing while the structured logger or its session info is unset.
        SimpleLogger.structuredLogger?.sessionInfo?.setClientId(clientId)
    }

    /** Sets the client id on every logging sink. */
    @JvmStatic
    fun setUsername(username: String) = SimpleLogger.setClientId(username)

    /** Logs a sign-in: (username, failure reason, success). */
    @JvmStatic
    fun saveCredentials(username: String, result: String?, success: Boolean) =
        SimpleLogger.logAuthentication(username, result, success)

    /** The masked form of a token used as client id, e.g. "abcde*****". */
    @JvmStatic
    fun deriveUsername(token: String): String = SimpleLogger.maskToken(token)
}
