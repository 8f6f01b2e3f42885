/*
 * Tracks, for each network, which of Wi-Fi, Ethernet and cellular it carries, and folds them into
 * one ConnectionState that goes to onStateChanged only when it differs from the last one sent. The
 * system callbacks and checkCurrentState both change the callbacks map and then call refreshState,
 * which snapshots the map and picks the state by priority. The map is the shared state, locked on
 * itself wherever it is read or written. Set onStateChanged before calling checkCurrentState so
 * the first state is not missed.
 */
package com.ixvoro.iptv.framework.util.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logging.AppLogger

/**
 * Watches which kinds of network link are up (Wi-Fi, Ethernet, cellular) and reports the combined
 * state to onStateChanged. The activity registers networkCallback and sets isRegistered.
 */
class NetworkMonitor(activity: Activity) {

    /**
     * refreshState checks these in a fixed order, so a name can hide a link: Ethernet plus
     * cellular yields ETHERNET_ONLY, and Wi-Fi plus cellular yields WIFI_ONLY.
     */
    enum class ConnectionState {
        NONE,
        WIFI_ONLY,
        ETHERNET_ONLY,
        MOBILE_ONLY,
        WIFI_AND_ETHERNET,
        OTHER;
    }

    /**
     * Only the application context is used, and the constructor parameter is not a property, so
     * the monitor keeps no reference to the activity.
     */
    val connectivityManager: ConnectivityManager =
        activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var isRegistered = false

    /**
     * Called on the thread that ran refreshState: the callback thread for system events, or the
     * caller of checkCurrentState.
     */
    var onStateChanged: ((ConnectionState) -> Unit)? = null

    /** The transports (wifi, ethernet, cellular) of each network that is up. */
    val callbacks = mutableMapOf<Network, Set<Int>>()

    /**
     * Starts as null, so the first refreshState always reports, even when the state is NONE.
     */
    private var currentState: ConnectionState? = null

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            synchronized(callbacks) { callbacks.remove(network) }
            refreshState()
        }

        // update replaces the network's whole transport set, so a transport a network drops also
        // leaves the combined state.
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            update(network, capabilities)
            refreshState()
        }
    }

    /** Reads the active network once, so the state is known before the first callback. */
    fun checkCurrentState() {
        // With no active network or no capabilities the map is left as it is; on a new monitor the
        // refresh then reports NONE.
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        if (network != null && capabilities != null) update(network, capabilities)
        refreshState()
    }

    private fun update(network: Network, capabilities: NetworkCapabilities) {
        val transports = mutableSetOf<Int>()
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) transports.add(NetworkCapabilities.TRANSPORT_WIFI)
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) transports.add(NetworkCapabilities.TRANSPORT_ETHERNET)
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) transports.add(NetworkCapabilities.TRANSPORT_CELLULAR)
        synchronized(callbacks) {
            // A network with none of the three transports is removed instead of stored empty, so
            // every stored set holds at least one of them.
            if (transports.isEmpty()) callbacks.remove(network) else callbacks[network] = transports
        }
    }

    /** Reports a state only when it changes. */
    private fun refreshState() {
        // The values are copied under the lock, so the checks below run on a stable list without
        // holding it.
        val all = synchronized(callbacks) { callbacks.values.toList() }
        val hasWifi = all.any { it.contains(NetworkCapabilities.TRANSPORT_WIFI) }
        val hasEthernet = all.any { it.contains(NetworkCapabilities.TRANSPORT_ETHERNET) }
        val hasCellular = all.any { it.contains(NetworkCapabilities.TRANSPORT_CELLULAR) }
        val newState = when {
            all.isEmpty() -> ConnectionState.NONE
            hasWifi && hasEthernet -> ConnectionState.WIFI_AND_ETHERNET
            hasEthernet -> ConnectionState.ETHERNET_ONLY
            hasWifi -> ConnectionState.WIFI_ONLY
            hasCellular -> ConnectionState.MOBILE_ONLY
            else -> ConnectionState.OTHER
        }
        if (newState != currentState) {
            currentState = newState
            AppLogger.log("📡 NetworkMonitor: State changed → $newState (wifi=$hasWifi, eth=$hasEthernet)", "/internal/network", "SYSTEM")
            onStateChanged?.invoke(newState)
        }
    }
}
