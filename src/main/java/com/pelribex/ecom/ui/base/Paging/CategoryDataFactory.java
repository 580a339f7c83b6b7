/*
 * Paging factory that builds a new CategoryDataSource over one shared QueryParam each time the
 * paging library asks for a source. It publishes the newest source through LiveData, so observers
 * can reach its loading state or invalidate it. It also sends cart requests whose outcome is only
 * logged.
 */
package com.pelribex.ecom.ui.base.Paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.data.network.servicepack.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDataFactory extends DataSource.Factory {



    /**
     * postValue delivers on the main thread later, so observers may see a new source after create
     * has returned.
     */
    private MutableLiveData<CategoryDataSource> mutableLiveData;
    /**
     * Overwritten on each create, so it always points to the last source built.
     */
    private CategoryDataSource feedDataSource;

    private QueryParam query;

    public CategoryDataFactory(QueryParam query) {
        this.query=query;
        mutableLiveData= new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        // Every source shares the same QueryParam, whose page loadAfter leaves as it is. A fresh
        // source therefore starts with the query's own page.
        feedDataSource= new CategoryDataSource(query);
        // postValue rather than setValue because the paging library may call create off the main
        // thread.
        mutableLiveData.postValue(feedDataSource);
        return feedDataSource;
    }

    public MutableLiveData<CategoryDataSource> getMutableLiveData() {
        return mutableLiveData;
    }


    /**
     * The caller gets no result back; success and failure are only written to the log.
     */
    public void  postForCart(String param){
        // Uses getClient(true), unlike the data sources, and builds a new service proxy on every
        // call.
        ApiInterface apiClient = ApiClient.getClient(true).create(ApiInterface.class);
        apiClient.postCart(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("ecomlog", "onResponse: "+response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("ecomlog", "onFailure: "+t.getMessage());

            }
        });
    }
}
