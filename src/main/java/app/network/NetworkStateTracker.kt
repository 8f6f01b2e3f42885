/*
 * Tracks, for each known Network, which of the Wi-Fi, ethernet and cellular transports it reports,
 * and derives one combined ConnectionState from that map. networkCallback only edits the map and
 * sets isDirty; nothing is recomputed until refreshState runs. refreshState copies the map's
 * values under its lock, picks a state, logs it when it differs from currentState, and then passes
 * it to onStateChanged. The map fills only while networkCallback is registered with a
 * ConnectivityManager, and every map edit and snapshot locks on the map itself.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logging.AppLogger
import com.ixvoro.iptv.framework.util.network.NetworkMonitor.ConnectionState
import com.ixvoro.iptv.presentation.activities.MainActivity

class NetworkStateTracker(context: MainActivity) {

	val connectivityManager: ConnectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	/**
	 * Values are never empty and hold only the three transport constants checked in
	 * onCapabilitiesChanged.
	 */
	val networkTransports = mutableMapOf<Network, Set<Int>>()
	var currentState: ConnectionState? = null
	var isDirty = false

	val networkCallback = object : ConnectivityManager.NetworkCallback() {
		// No entry is added here; a network appears in the map only once onCapabilitiesChanged
		// reports one of the tracked transports.
		override fun onAvailable(network: Network) {
			markDirty()
		}

		override fun onLost(network: Network) {
			synchronized(networkTransports) {
				networkTransports.remove(network)
			}
			markDirty()
		}

		override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
			val transports = mutableSetOf<Int>()
			if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) transports.add(NetworkCapabilities.TRANSPORT_WIFI)
			if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) transports.add(NetworkCapabilities.TRANSPORT_ETHERNET)
			if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) transports.add(NetworkCapabilities.TRANSPORT_CELLULAR)

			synchronized(networkTransports) {
				// A network with none of the three tracked transports is dropped, so it cannot
				// affect the derived state.
				if (transports.isEmpty()) {
					networkTransports.remove(network)
				} else {
					networkTransports[network] = transports
				}
			}
			markDirty()
		}
	}

	var onStateChanged: ((ConnectionState) -> Unit)? = null


	private fun markDirty() {
		isDirty = true
	}

	fun refreshState() {
		val allTransports = synchronized(networkTransports) {
			networkTransports.values.toList()
		}

		val newState = if (allTransports.isEmpty()) {
			ConnectionState.NONE
		} else {
			val hasWifi = allTransports.any { it.contains(NetworkCapabilities.TRANSPORT_WIFI) }
			val hasEthernet = allTransports.any { it.contains(NetworkCapabilities.TRANSPORT_ETHERNET) }
			val hasCellular = allTransports.any { it.contains(NetworkCapabilities.TRANSPORT_CELLULAR) }

			when {
				hasWifi && hasEthernet -> ConnectionState.WIFI_AND_ETHERNET
				hasEthernet -> ConnectionState.ETHERNET_ONLY
				hasWifi -> ConnectionState.WIFI_ONLY
				hasCellular -> ConnectionState.MOBILE_ONLY
				else -> ConnectionState.OTHER
			}
		}

		// currentState starts as null, so the first refresh always logs.
		if (newState != currentState) {
			currentState = newState
			val wifi = networkTransports.values.any { it.contains(NetworkCapabilities.TRANSPORT_WIFI) }
			val eth = networkTransports.values.any { it.contains(NetworkCapabilities.TRANSPORT_ETHERNET) }
			AppLogger.log("📡 NetworkMonitor: State changed → $newState (wifi=$wifi, eth=$eth)", "/internal/network", "SYSTEM")
		}

		// Even if unchanged, still report to caller
		onStateChanged?.invoke(newState)
	}
}
