/*
 * Retrofit endpoint whose getPack call fetches the Models list from BASE_URL.
 */
package com.velnenor.theme.example;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RestApi {

    String BASE_URL = "http://config-server.example/";

    @GET("/api/pack.php")
    Call<List<Models>> getPack();
}
