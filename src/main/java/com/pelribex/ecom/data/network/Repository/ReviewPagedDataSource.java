/*
 * Feeds reviews to the paging library from the server's review list endpoint. Both loads POST a
 * JSON query to the same URL through the shared Retrofit client, and both turn the reply's data
 * object into a list of Datum through reviews. Keys only move forward: loadInitial gives no
 * previous key and 1 as the next key, and loadAfter gives key+1. loadBefore delivers nothing, and
 * initialLoading lets a screen watch for the first request.
 */
package com.pelribex.ecom.data.network.Repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.pelribex.ecom.data.network.model.ModelReview.Datum;
import com.pelribex.ecom.data.network.model.MovieResponse;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.data.network.servicepack.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page-keyed source of reviews, paged like CategoryDataSource: the initial load sends the query's
 * own page, later loads pages 1, 2, and so on.
 */
public class ReviewPagedDataSource extends PageKeyedDataSource<Integer, Datum> {
    private static final String URL = "api/review/list";
    /**
     * getClient(false) returns the Retrofit instance shared by all such callers, so this source
     * uses the same interceptors and token handling as the other repositories.
     */
    private ApiInterface apiClient = ApiClient.getClient(false).create(ApiInterface.class);
    /**
     * Posted true when loadInitial starts; observers reach it through getInitialLoading.
     */
    private MutableLiveData initialLoading = new MutableLiveData();
    private QueryParam query;

    public ReviewPagedDataSource(QueryParam query) {
        this.query = query;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Datum> callback) {
        initialLoading.postValue(true);
        // The whole query is serialised as it stands, so the first request carries whatever page
        // the query object already holds.
        apiClient.getPage(URL, new Gson().toJson(query)).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {
                if (response.body() != null) {
                    // A null previous key tells the paging library that no page lies before this
                    // one, and next key 1 makes the first loadAfter request page 1.
                    callback.onResult(reviews(response.body()), null, 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Datum> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Datum> callback) {
        // A copy of the query carries this page; the shared query keeps its own for later sources.
        apiClient.getPage(URL, query.toJson(params.key)).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {
                if (response.body() != null) {
                    // The next key is this page's key plus one, so after page 1 the library asks
                    // for page 2, then 3, and so on.
                    callback.onResult(reviews(response.body()), params.key + 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * The data object is read as a map from its keys to Datum entries, and only the values become
     * the page. The page therefore follows the HashMap's iteration order, not necessarily the key
     * order in the reply.
     */
    private static List<Datum> reviews(MovieResponse body) {
        Type type = new TypeToken<HashMap<String, Datum>>() {
        }.getType();
        HashMap<String, Datum> map = new Gson().fromJson(body.getData(), type);
        return new ArrayList<>(map.values());
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }
}
