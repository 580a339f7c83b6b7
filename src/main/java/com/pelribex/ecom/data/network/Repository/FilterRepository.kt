/*
 * Data class adding a filter map of FilterData to MovieResponse; getData just returns the parent's
 * value.
 */
package com.pelribex.ecom.data.network.Repository

import com.pelribex.ecom.data.network.model.MovieResponse
import com.google.gson.JsonObject

data class FilterRepository(var filter: HashMap<String, FilterData>): MovieResponse() {

    override fun getData(): JsonObject {
        return super.getData()
    }

    class FilterData
}
