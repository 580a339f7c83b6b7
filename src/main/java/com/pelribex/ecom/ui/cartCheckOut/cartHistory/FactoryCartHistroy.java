/*
 * Supplies the paging library with data sources that load order history for one fixed query from a
 * set endpoint. It publishes each new source through a LiveData.
 */
package com.pelribex.ecom.ui.cartCheckOut.cartHistory;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.ui.base.Paging.BasePagedDataSource;

public class FactoryCartHistroy extends DataSource.Factory {

    private MutableLiveData<BasePagedDataSource> mutableLiveData;
    private MutableLiveData initialLoading;
    private BasePagedDataSource feedDataSource;
    private QueryParam query;


    public FactoryCartHistroy(QueryParam query) {
        this.query = query;
        mutableLiveData = new MutableLiveData();
        initialLoading = new MutableLiveData();
    }

    /**
     * Each call builds a new source, as the paging library needs after a source is invalidated.
     * postValue hands it to observers asynchronously, so they may see it after create has
     * returned.
     */
    @Override
    public DataSource create() {
        feedDataSource = new BasePagedDataSource(query, ApiClient.address("https://shop-backend.example/marketplace/api/order/history"));

        mutableLiveData.postValue(feedDataSource);
        return feedDataSource;
    }

    public MutableLiveData<BasePagedDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
