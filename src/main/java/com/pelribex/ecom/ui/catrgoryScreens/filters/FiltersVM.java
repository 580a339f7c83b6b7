/*
 * Holds the paged product list for a filter screen and the loading state of its current data
 * source. getArticleLiveData stores the query, then init builds a new CategoryDataFactory and the
 * LiveData pipeline from it; getNetworkState returns null until that has happened once. sendData
 * talks to whichever factory is current, and the shared executor runs page fetches for every list
 * built.
 */
package com.pelribex.ecom.ui.catrgoryScreens.filters;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.impl.constraints.NetworkState;

import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.ui.base.Paging.CategoryDataFactory;
import com.pelribex.ecom.ui.base.Paging.CategoryDataSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FiltersVM extends ViewModel {
    private LiveData<NetworkState> networkState;
    private LiveData<PagedList<PojoCategoryProduct>> articleLiveData;
    private CategoryDataFactory categoryDataSource;

    /**
     * Stays null until getArticleLiveData runs, so the factory built in the constructor gets a
     * null query.
     */
    private QueryParam query;
    // One fetch pool for every list this view model builds, shut down when it is cleared.
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    public FiltersVM() {
        Log.d("EcomDebug", "CategoryFragmentVM: ");
        // This factory serves sendData only until the first init replaces it.
        categoryDataSource = new CategoryDataFactory(query);
    }

    private void init() {

        categoryDataSource = new CategoryDataFactory(query);
        // switchMap follows each new data source the factory publishes and exposes that source's
        // initial-loading state.
        networkState = Transformations.switchMap(categoryDataSource.getMutableLiveData(),
                CategoryDataSource::getInitialLoading);
        // Placeholders are off, the first load asks for 10 items and later pages load 20 at a
        // time.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPageSize(20).build();
        articleLiveData = (new LivePagedListBuilder<>(categoryDataSource, config)).
                setFetchExecutor(executor).build();

    }

    public LiveData<NetworkState> getNetworkState() {

        return networkState;
    }

    /**
     * Each call builds a fresh factory and LiveData; a LiveData returned earlier stays tied to the
     * older factory while sendData and getNetworkState move to the new one.
     */
    public LiveData<PagedList<PojoCategoryProduct>> getArticleLiveData(QueryParam queryParam) {
        query = queryParam;
        init();
        return articleLiveData;
    }

    public void sendData(String queryParam) {
        categoryDataSource.postForCart(queryParam);
    }

    @Override
    protected void onCleared() {
        // shutdown accepts no new fetches but lets queued ones finish.
        executor.shutdown();
    }


}
