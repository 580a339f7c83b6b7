/*
 * Page-keyed source of order-history products read from a caller-given endpoint. Each load sends
 * the query as JSON to getPage with the stored URL. A body with status 200 has its data parsed
 * into a map of order entries, and the product lists of all entries are joined into one page. The
 * initial load starts with no previous key and next key 1, and each later load hands on its key
 * plus one.
 */
package com.pelribex.ecom.ui.base.Paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.pelribex.ecom.data.network.model.MovieResponse;
import com.pelribex.ecom.data.network.model.PojoOrderHistory.PojoOrderHistory;
import com.pelribex.ecom.data.network.model.PojoOrderHistory.Product;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.data.network.servicepack.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePagedDataSource<T extends MovieResponse> extends PageKeyedDataSource<Integer, Product> {

    /**
     * Each source instance builds its own service proxy when it is created.
     */
    ApiInterface apiClient = ApiClient.getClient(false).create(ApiInterface.class);
    private MutableLiveData initialLoading;
    String url;
    QueryParam query;
    T pojoModel;

    /**
     * The url is sent unchanged on every load, and the query is kept by reference.
     */
    public BasePagedDataSource(QueryParam query, String url) {
        this.url=url;
          this.query=query;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Product> callback) {

        // The initial request sends the query exactly as held; no page key is applied here, unlike
        // loadAfter.
        String queryJson = new Gson().toJson(query);

        apiClient.getPage(this.url, queryJson).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {
                // Retrofit gives a null body for non-2xx HTTP replies, so those skip the parsing
                // below.
                MovieResponse body = response.body();
                List<Product> products= new ArrayList<>();

                if (body != null){
                    // The status checked is the one inside the body, not the HTTP code; only 200
                    // goes on to parse the data.
                    if(body.getStatus()==200){
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic map type at runtime,
                        // so Gson builds PojoOrderHistory values rather than plain maps.
                        Type type = new TypeToken<HashMap<String, PojoOrderHistory>>(){}.getType();
                        HashMap<String, PojoOrderHistory> orders = gson.fromJson(body.getData(), type);
                        // collects the products of every order entry
                        for (Map.Entry<String, PojoOrderHistory> entry : orders.entrySet())
                        {
                        products.addAll(entry.getValue().getProducts());
                        }

                        // Example: two orders with 3 and 2 products give a first page of 5 items,
                        // no previous key and next key 1.
                        callback.onResult(products, null, 1);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * With loadInitial passing a null previous key, the paging library does not ask for earlier
     * pages.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Product> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Product> callback) {
        // A copy of the query carries this page number; the shared query keeps its own for the
        // initial load of a later source.
        String queryJson = query.toJson(params.key);
        // Same endpoint and url as the initial load; only the query JSON carries the page key.
        apiClient.getPage(this.url, queryJson).enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {
                MovieResponse body = response.body();
                List<Product> products= new ArrayList<>();
                if (body != null){
                    // Same status rule as loadInitial: only a body reporting 200 produces a page.
                    if(body.getStatus()==200){
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, PojoOrderHistory>>(){}.getType();
                        HashMap<String, PojoOrderHistory> orders = gson.fromJson(body.getData(), type);
                        for (Map.Entry<String, PojoOrderHistory> entry : orders.entrySet())
                        {
                            // Each pass adds one order's products, in HashMap order rather
                            // than JSON order.
                            products.addAll(entry.getValue().getProducts());
                        }

                        // Example: with key 1 this requests page 1 and tells the library to ask
                        // for key 2 next.
                        callback.onResult(products, params.key + 1);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
            }
        });
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }
}
