/*
 * Builds a new ReviewPagedDataSource for the stored query each time the paging library asks for
 * one. Each new source is also published through LiveData, so observers can reach the current
 * source.
 */
package com.pelribex.ecom.ui.base.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.pelribex.ecom.data.network.Repository.ReviewPagedDataSource
import com.pelribex.ecom.data.network.model.ModelReview.Datum
import com.pelribex.ecom.data.network.model.QueryParam

class ReviewDataFactory (var query: QueryParam): DataSource.Factory<Int, Datum>(){
    var mutableLiveData: MutableLiveData<ReviewPagedDataSource> = MutableLiveData()
    override fun create(): DataSource<Int, Datum> {
        val dataSource = ReviewPagedDataSource(query)
        // postValue is safe to call off the main thread, and observers see only the latest posted
        // source.
        mutableLiveData.postValue(dataSource)
        return dataSource
    }

    fun reviewLiveData():MutableLiveData<ReviewPagedDataSource>{
        return  mutableLiveData
    }
}
