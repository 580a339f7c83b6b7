package com.pelribex.ecom.data.network.servicepack;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the shop server. Every call carries the stored token through Intercepters.
 */
public class ApiClient {
    /**
     * Preference key of the token and the header that carries it.
     */
    public static final String KEY_TOKEN = "token";
    private static final String BASE_URL = "https://backend.example/store/";
    private static Retrofit retrofit;

    /**
     * A new client when fresh is true, else the one shared by every such call.
     */
    public static Retrofit getClient(boolean fresh) {
        if (!fresh && retrofit != null) {
            return retrofit;
        }
        Intercepters intercepters = new Intercepters();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(intercepters)
                .authenticator(intercepters)
                .build();
        // Scalars goes first so String bodies go out raw and Call<String> reads the raw reply.
        Retrofit built = new Retrofit.Builder()
                .baseUrl(address(BASE_URL))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if (!fresh) {
            retrofit = built;
        }
        return built;
    }

    /**
     * The system property shop.server (for example http://127.0.0.1:8080/) takes the place of the
     * scheme and host of a server address; unset, the address stays as written.
     */
    public static String address(String url) {
        String server = System.getProperty("shop.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+/", server);
    }
}
