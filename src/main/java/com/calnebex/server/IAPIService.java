/*
 * Describes the pack server endpoints for Retrofit, each relative to the client's base URL: pack
 * lists, entry data, and each pack's image, base file and preview audio. Methods with a
 * Continuation parameter are Kotlin suspend functions, and the others return a Call that must be
 * executed or enqueued. @Streaming leaves the body unbuffered, so large files can be read from the
 * stream, which the caller must close.
 */
package com.calnebex.server;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import okhttp3.ResponseBody;

public interface IAPIService {
    @GET("{pack}/image.png")
    Object loadImage(@Path("pack") String listPath, Continuation<? super Response<ResponseBody>> callback);

    @GET("{pack}/pack.base")
    @Streaming()
    Object loadPackBase(@Path("pack") String packPath, Continuation<? super Response<ResponseBody>> callback);

    @GET("PacksList.json")
    Object loadPacksList(Continuation<? super Response<ResponseBody>> callback);

    @GET("PacksList_v2.json")
    Object loadPacksList_v2(Continuation<? super Response<ResponseBody>> callback);

    @GET("EnterData.json")
    Call<ResponseBody> loadEnterData();

    @GET("{pack}/preview.mp3")
    Call<ResponseBody> loadPreview(@Path("pack") String previewPath);

    /**
     * The Range header is sent as given, e.g. "bytes=0-65535" asks for the first 65536 bytes, and
     * a server that supports ranges answers with only that slice.
     */
    @GET("{pack}/preview.mp3")
    @Streaming()
    Object loadPreviewChunk(@Path("pack") String previewPath, @Header("Range") String range, Continuation<? super Response<ResponseBody>> callback);

    @GET("{pack}/preview.mp3")
    @Streaming()
    Call<ResponseBody> loadPreviewStream(@Path("pack") String previewPath, @Header("Range") String range);
}
