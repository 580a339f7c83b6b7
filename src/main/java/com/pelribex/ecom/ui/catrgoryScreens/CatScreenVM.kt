/*
 * Serves category metadata and filters to observers as LiveData, both fetched through
 * CategoryMeta.
 */
package com.pelribex.ecom.ui.catrgoryScreens

import androidx.lifecycle.MutableLiveData
import com.pelribex.ecom.data.network.Repository.CategoryMeta
import com.pelribex.ecom.data.network.model.PojoFilterResponce
import com.pelribex.ecom.ui.base.BaseViewModel

class CatScreenVM(private val categoryMeta: CategoryMeta?) : BaseViewModel() {
    val TAG = "alex"

    /**
     * Needs a non-null categoryMeta; !! throws NullPointerException otherwise.
     */
    fun categoryMetaResponce(): MutableLiveData<Map<String,Map<String,Any>>> {
        return categoryMeta!!.data()
    }
    fun filterResponce(): MutableLiveData<PojoFilterResponce> {
        // The filter request always sends the fixed JSON body shown.
        return CategoryMeta.getFilter("{\"catids\":[2]}")
    }

}
