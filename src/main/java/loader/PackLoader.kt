package loader

import android.content.Context
import app.core.ObjectAction
import com.calnebex.jampad.ext.IBeatMachineAPIService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ellazo.ApiClient
import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Downloads the pack catalogue (PacksList.json) and hands its text to onResult on the main thread;
 * a failed request or an HTTP error goes to onFailure instead.
 */
suspend fun loadPacks(context: Context, apiClient: ApiClient, onResult: ObjectAction, onFailure: ObjectAction) {
    val outcome: Any = try {
        val service = apiClient.service as IBeatMachineAPIService
        val response = suspendCoroutineUninterceptedOrReturn<retrofit2.Response<okhttp3.ResponseBody>> {
            service.loadPacksList(it)
        }
        response.body().use { body ->
            if (response.isSuccessful && body != null) body.string()
            else IOException("PacksList.json: HTTP " + response.code())
        }
    } catch (e: IOException) {
        e
    }
    withContext(Dispatchers.Main) {
        if (outcome is String) onResult.accept(outcome) else onFailure.accept(outcome)
    }
}
