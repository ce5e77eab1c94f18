/*
 * Tracks the networks that ConnectivityManager reports as live and reacts to changes. Each network
 * that appears is recorded and updates availability. While the activity is alive, it also
 * refetches the pack catalog on the IO dispatcher and posts a menu update to the main thread. A
 * lost network is removed, and only when none remains does the code update availability, clear the
 * cached server addresses and show a no-internet toast.
 */
package app.ui.handlers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.widget.Toast
import net.ellazo.ApiClient
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.MenuActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class NetworkStateCallback(private val activity: MenuActivity) :
    ConnectivityManager.NetworkCallback() {

    val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A request with several transport types matches a network that uses any of them, here
     * cellular or Wi-Fi.
     */
    val request: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    /**
     * Kept as a set, so a network reported twice counts once, and losing one of two networks keeps
     * the state available.
     */
    val networks = mutableSetOf<Network>()
    val availability = com.google.android.play.core.appupdate.ObservableValue(11, false)

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        networks.add(network)
        availability.o(true)

        if (!activity.isFinishing && !activity.isDestroyed) {
            val refresh: suspend CoroutineScope.() -> Unit = { networkRefreshCoroutine(activity) }
            com.facebook.internal.AppHelpers.launch(activity, Dispatchers.IO, refresh)
            activity.runOnUiThread(MenuActionRunnable(activity, 2))
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        networks.remove(network)
        // The resolved server addresses are dropped only when no network remains, so the next
        // request resolves again. The clear holds the lock the resolver takes.
        if (networks.isEmpty()) {
            availability.o(false)
            val cache = ApiClient.getInstance().config.servers
            synchronized(cache.addresses) {
                cache.addresses.clear()
            }
            // Shown only once no network remains, on the main thread while the activity is alive.
            activity.runOnUiThread {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val value = Toast.makeText(
                        activity,
                        activity.getText(R.string.message_no_internet),
                        Toast.LENGTH_SHORT
                    )
                    value.show()
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
