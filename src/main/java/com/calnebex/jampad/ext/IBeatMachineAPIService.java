/*
 * Extends IAPIService with a MIDI download that fetches "<pack>/midi.mid" relative to the client's
 * base URL; the Continuation parameter lets Kotlin coroutines call it as a suspend function.
 */
package com.calnebex.jampad.ext;

import kotlin.coroutines.Continuation;

import com.calnebex.server.IAPIService;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import okhttp3.ResponseBody;

public interface IBeatMachineAPIService extends IAPIService {
    @GET("{pack}/midi.mid")
    Object loadMIDI(@Path("pack") String listPath, Continuation<? super Response<ResponseBody>> callback);
}
