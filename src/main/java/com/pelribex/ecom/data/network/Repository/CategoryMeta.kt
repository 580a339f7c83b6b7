/*
 * Loads category metadata and filter data from the API, each into LiveData that is returned empty
 * and filled when the Retrofit callback arrives. data() builds its own service on each call, while
 * getFilter() stores its service in the shared getApi field before using it. Failures are only
 * logged, so the returned LiveData keeps no value.
 */
package com.pelribex.ecom.data.network.Repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelribex.ecom.data.network.model.MovieResponse
import com.pelribex.ecom.data.network.model.PojoFilterResponce
import com.pelribex.ecom.data.network.servicepack.ApiClient
import com.pelribex.ecom.data.network.servicepack.ApiInterface
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CategoryMeta {

    /**
     * Reassigned by every getFilter call; data() does not touch it.
     */
    lateinit var getApi: ApiInterface

    /**
     * The data object is turned back into JSON text and parsed as id to map, e.g.
     * {"5":{"name":"n","child_ids":["6"]}} gives "5" mapped to name "n" and child_ids ["6"].
     */
    fun data() : MutableLiveData<Map<String, Map<String, Any>>> {

        // A new client and service are created on each call, and the request starts at enqueue
        // below.
        val catMeta = ApiClient.getClient(false).create(ApiInterface::class.java).getCatMeta()
        val categoryData = MutableLiveData<Map<String, Map<String, Any>>>()

        catMeta.enqueue(object : Callback<MovieResponse?> {
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {

                Log.d("robin", "hgksd"+t.message)
            }

            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {

                // A non-2xx reply has no body: nothing is posted.
                val body = response.body() ?: return

                // The data JsonObject is written back to JSON text so Gson can read it into plain
                // maps instead of Gson tree nodes.
                val json = body.data.toString()


                val gson = Gson()
                // The anonymous subclass keeps the nested generic type at runtime, which Gson
                // needs to build Map<String, Map<String, Any>>.
                val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type

                // Inner values keep their JSON form: a name is a String, child_ids a list.
                val idToCategory: Map<String, Map<String, Any>> = gson.fromJson(json, type)

                categoryData.postValue(idToCategory)

            }
        })

        return categoryData
    }

    fun getFilter(query: String) : MutableLiveData<PojoFilterResponce> {

        getApi = ApiClient.getClient(false).create(ApiInterface::class.java)
        var filter = MutableLiveData<PojoFilterResponce>()
        getApi.getFilters(query).enqueue(object : Callback<PojoFilterResponce> {
            override fun onFailure(call: Call<PojoFilterResponce>, t: Throwable) {
                Log.d("robin", "filer fail "+ t.message)
            }

            override fun onResponse(
                call: Call<PojoFilterResponce>,
                response: Response<PojoFilterResponce>
            ) {
                val responce = response.body()
                Log.d("robin", "filter "+ responce?.dataMap)
                // The body is posted as is, so a non-2xx reply, whose body is null, posts null to
                // observers.
                filter.postValue(response.body())
            }
        })
        return filter
    }
}
