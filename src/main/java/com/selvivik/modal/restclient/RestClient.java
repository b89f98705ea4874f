package com.selvivik.modal.restclient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RestClient
 * <p>
 * The backend's Api. Its base URL is the setting "selvivik.base_url" (a system property),
 * by default the backend on this machine.
 */
public class RestClient {

    public static final String BASE_URL_SETTING = "selvivik.base_url";

    private static Api api;

    /**
     * The property is read only on the first call, so setting it later has no effect. Retrofit
     * rejects a base URL whose path does not end in "/".
     */
    public static Api get() {
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(Api.class);
        }
        return api;
    }
}
