/*
 * Retrofit endpoint that fetches the background list from api/backgrounds as a BackgroundResponse.
 */
package com.studio.util;

import com.studio.model.BackgroundResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiBackground {
    @GET("api/backgrounds")
    Call<BackgroundResponse> getImageList();
}
