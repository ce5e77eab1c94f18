/*
 * Tracks whether a cellular or Wi-Fi network is reachable and passes that into the billing flow.
 * The init block reads the current state and then registers this callback, so the connected flag
 * has a value before the first event arrives. Each network that becomes available may restart the
 * owner's connection when the owner reports it is connected but not ready.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.billing.AppUtils

class NetworkStateCallback(
    @JvmField val owner: BillingData,
    context: Context
) : ConnectivityManager.NetworkCallback() {
    @JvmField var connected: Boolean = false
    // Networks seen by onAvailable; connected stays true until the last one is lost.
    private val networks = mutableSetOf<Network>()

    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // Reads the state before registering, so the flag is correct even if no callback ever
        // arrives.
        connected = AppUtils.isNetworkAvailable(context)
        connectivityManager.registerNetworkCallback(request, this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        networks.add(network)
        connected = true
        val parent = owner
        // Reads the owner's own connected flag, not this one, and casts readyFlag's value to
        // Boolean, which fails if that value is null.
        if (parent.connected && !(parent.readyFlag.get() as Boolean)) {
            parent.startConnection()
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        connected = false
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        networks.remove(network)
        // With Wi-Fi and cellular both up, losing one leaves connected true.
        connected = networks.isNotEmpty()
    }
}
