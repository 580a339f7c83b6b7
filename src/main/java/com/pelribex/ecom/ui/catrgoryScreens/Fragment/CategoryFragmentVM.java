/*
 * Builds paged LiveData lists for category products, reviews and order history. Each comes from a
 * data source factory made with a QueryParam and the same config: no placeholders, a first load of
 * 10 and pages of 20. Every list fetches on one five-thread executor that onCleared shuts down.
 * getNetworkState returns null until getArticleLiveData has been called, and sendData posts
 * through whichever category factory the last getArticleLiveData call created.
 */
package com.pelribex.ecom.ui.catrgoryScreens.Fragment;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.impl.constraints.NetworkState;

import com.pelribex.ecom.data.network.Repository.ReviewPagedDataSource;
import com.pelribex.ecom.data.network.model.ModelReview.Datum;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.data.network.model.PojoOrderHistory.Product;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.ui.base.Paging.BasePagedDataSource;
import com.pelribex.ecom.ui.base.Paging.CategoryDataFactory;
import com.pelribex.ecom.ui.base.Paging.CategoryDataSource;
import com.pelribex.ecom.ui.base.Paging.ReviewDataFactory;
import com.pelribex.ecom.ui.cartCheckOut.cartHistory.FactoryCartHistroy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CategoryFragmentVM extends ViewModel {
    /**
     * Holds a factory despite its name; the constructor makes one with a null query and each init
     * replaces it.
     */
    private CategoryDataFactory categoryDataSource;
    private LiveData<NetworkState> networkState;
    private LiveData<PagedList<PojoCategoryProduct>> articleLiveData;
    // One fetch pool for every list this view model builds, shut down when it is cleared.
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Last query given to getArticleLiveData or testData, read by init and test; testOrder does
     * not store its query.
     */
    private QueryParam query;


    public CategoryFragmentVM() {
        Log.d("ecomlog", "CategoryFragmentVM: ");
        categoryDataSource = new CategoryDataFactory(query);
    }


    private void init() {
        categoryDataSource = new CategoryDataFactory(query);
        // Follows the factory's mutable LiveData and switches to the initial-loading LiveData of
        // each data source it emits.
        networkState = Transformations.switchMap(categoryDataSource.getMutableLiveData(), CategoryDataSource::getInitialLoading);

        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(10)
                        .setPageSize(20).build();
        // Raw builder; page fetches run on the shared executor.
        articleLiveData = (new LivePagedListBuilder(categoryDataSource, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    private LiveData<PagedList<Datum>> test() {
        ReviewDataFactory reviewDataFactory = new ReviewDataFactory(query);
        Transformations.switchMap(reviewDataFactory.getMutableLiveData(), ReviewPagedDataSource::getInitialLoading);

        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(10)
                        .setPageSize(20).build();
        return (new LivePagedListBuilder(reviewDataFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    /**
     * Each call replaces the factory and list, so two calls give two independent lists and only
     * the latest gets cart posts.
     */
    public LiveData<PagedList<PojoCategoryProduct>> getArticleLiveData(@Nullable QueryParam query) {
        this.query = query;
        init();
        return articleLiveData;
    }

    public LiveData<PagedList<Datum>> testData(@Nullable QueryParam query) {
        this.query = query;
        return test();
    }
    public LiveData<PagedList<Product>> testOrder(@Nullable QueryParam query) {
        return orders(query);
    }

    public void sendData(String data) {
        categoryDataSource.postForCart(data);
    }

    @Override
    protected void onCleared() {
        // shutdown lets running fetches finish but rejects new ones, so no list from this view
        // model can load after it is cleared.
        executor.shutdown();
    }

    private LiveData<PagedList<Product>> orders(@Nullable QueryParam query) {
        Log.d("ecomlog", "orders: ");
        FactoryCartHistroy historyFactory = new FactoryCartHistroy(query);
        Transformations.switchMap(historyFactory.getMutableLiveData(),
                BasePagedDataSource::getInitialLoading);

        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(10)
                        .setPageSize(20).build();
        return (new LivePagedListBuilder(historyFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }
}
