/*
 * Retrofit declaration of the shop server's endpoints, resolved against the base URL that
 * ApiClient sets. Calls that take a String body expect the caller to have built the JSON, while
 * JsonObject and HashMap bodies are serialised by Gson.
 */
package com.pelribex.ecom.data.network.servicepack;

import com.pelribex.ecom.data.network.model.FormResponce.PojoPostForm;
import com.pelribex.ecom.data.network.model.MovieResponse;
import com.pelribex.ecom.data.network.model.PojoFilterResponce;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The shop server's calls. String bodies are sent as they are, already JSON.
 */
public interface ApiInterface {

    @GET("api/category/meta")
    Call<MovieResponse> getCatMeta();

    @POST("api/category/filters")
    Call<PojoFilterResponce> getFilters(@Body String query);

    @POST("api/category/products")
    Call<MovieResponse> getCategoryDetails(@Body String query);

    /**
     * The relative path is supplied at call time, for example "api/review/list", so one method
     * serves every paged list endpoint.
     */
    @POST
    Call<MovieResponse> getPage(@Url String url, @Body String query);

    @POST("api/cart/get")
    Call<MovieResponse> getCartData(@Body String query);

    /**
     * A JsonObject body is written out by the Gson converter as the object's JSON.
     */
    @POST("api/cart/delete")
    Call<MovieResponse> deleteCartData(@Body JsonObject product);

    /**
     * Returns the reply as a raw String rather than a parsed model.
     */
    @POST("api/cart/add")
    Call<String> postCart(@Body String product);

    /**
     * Each map entry becomes one key of the JSON object that Gson writes.
     */
    @POST("api/form/")
    Call<PojoPostForm> postFormData(@Body HashMap<String, String> form);
}
