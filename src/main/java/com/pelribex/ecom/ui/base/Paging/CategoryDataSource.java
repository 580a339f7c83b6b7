/*
 * Page-keyed source of category products. Every load sends the query as JSON to
 * getCategoryDetails; the response data is parsed into a map keyed by string, and the map's values
 * become one page. loadInitial sets initialLoading true before its request and false when the call
 * answers or fails, and starts paging with next key 1. loadAfter asks for its given key and hands
 * on key plus one. loadBefore sends a request but only logs the reply.
 */
package com.pelribex.ecom.ui.base.Paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.pelribex.ecom.data.network.model.MovieResponse;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.data.network.servicepack.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDataSource extends PageKeyedDataSource<Integer, PojoCategoryProduct> {
    /**
     * Each source instance builds its own service proxy when it is created.
     */
    private ApiInterface apiClient = ApiClient.getClient(false).create(ApiInterface.class);
    /**
     * Made by the query constructor; the other constructor takes it from the caller.
     */
    private MutableLiveData initialLoading;
    /**
     * Set only by the two-argument constructor and stays null with the query constructor.
     */
    private MutableLiveData networkState;
    private QueryParam query;

    /**
     * Leaves query null. loadAfter copies the query to set its page, so paging relies on the
     * QueryParam constructor.
     */
    public CategoryDataSource(MutableLiveData networkState, MutableLiveData initialLoading) {
        this.networkState = networkState;
        this.initialLoading = initialLoading;
    }

    /**
     * The constructor CategoryDataFactory uses; it makes a fresh loading flag for every new
     * source.
     */
    public CategoryDataSource(QueryParam query) {
        this.initialLoading = new MutableLiveData();
        this.query = query;
        Log.d("ecomlog", "CategoryDataSource: "+query);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PojoCategoryProduct> callback) {

        // Posted before the request is queued, so observers see loading begin first; postValue may
        // be called from the paging thread.
        this.initialLoading.postValue(true);
        String queryJson = new GsonBuilder().create().toJson(query);

        apiClient.getCategoryDetails(queryJson).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {

                // A null body, which Retrofit gives for non-2xx replies, skips parsing; unlike the
                // order-history source, a non-null body is parsed with no status check.
                MovieResponse body = response.body();
                List<PojoCategoryProduct> products = new ArrayList<>();
                int count = 0;
                if (body != null) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, PojoCategoryProduct>>() {
                    }.getType();

                    HashMap<String, PojoCategoryProduct> productMap = gson.fromJson(body.getData(), type);
                    // Taken from the raw data and used only in the log below.
                    count =body.getData().size();
                    for (Map.Entry<String, PojoCategoryProduct> entry : productMap.entrySet()) {
                        products.add(entry.getValue());
                    }
                    Log.d("ecomlog", "loadInitial:param " + queryJson+productMap.toString());

                    // Example: data with 20 product entries gives a 20-item first page, no
                    // previous key and next key 1.
                    callback.onResult(products, null, 1);

                }
                // Runs whether or not a body came back, so any answer clears the loading flag.
                initialLoading.postValue(false);

                Log.d("ecomlog", "onResponse:uuyuy " + count+1);

            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
                Log.d("ecomlog", "onFailure:init ");
                // Cleared on failure as well, so a failed call also ends the loading state.
                initialLoading.postValue(false);
            }
        });
    }

    /**
     * Not reached while loadInitial gives a null previous key; if called, it sends the query
     * unpaged and only logs the reply headers.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PojoCategoryProduct> callback) {

        String queryJson = new GsonBuilder().create().toJson(query);
        Log.d("ecomlog", "loadInitial:param " + queryJson );

        apiClient.getCategoryDetails(queryJson).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {

                Log.d("ecomlog", "onResponse: before "+response.headers());

            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
                Log.d("ecomlog", "onFailure:before ");
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PojoCategoryProduct> callback) {
        // A copy of the query carries this page, so sources created later still send the query's
        // own page first.
        String queryJson = query.toJson(params.key);

        // Same endpoint as loadInitial, with the page-keyed query JSON built above.
        apiClient.getCategoryDetails(queryJson).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {

                MovieResponse body = response.body();
                List<PojoCategoryProduct> products = new ArrayList<>();
                int count = 0;
                // requestedLoadSize is only logged and not sent, so the page size is whatever the
                // server returns.
                Log.d("ecomlog", "Loading Rang " + params.key + " Count " + params.requestedLoadSize);
                // A null body skips parsing, and, as in loadInitial, a non-null body is parsed
                // without a status check.
                if (body != null) {
                       count =body.getData().size();
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, PojoCategoryProduct>>() {
                    }.getType();

                    HashMap<String, PojoCategoryProduct> productMap = gson.fromJson(body.getData(), type);

                    for (Map.Entry<String, PojoCategoryProduct> entry : productMap.entrySet()) {
                        products.add(entry.getValue());
                    }
                    Log.d("ecomlog", "loadAfter:param " + queryJson+productMap.toString());

                    // Example: with key 2 this loads page 2 and tells the library to ask for key 3
                    // next.
                    callback.onResult(products, params.key + 1);

                }

            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
                Log.d("ecomlog", "onFailure:after ");
            }
        });
    }

    /**
     * Returns the LiveData given to the two-argument constructor.
     */
    public MutableLiveData getNetworkState() {
        return networkState;
    }

    /**
     * Observers can watch this flag go true and then false around the first page's request.
     */
    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }
}
