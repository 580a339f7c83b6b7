/*
 * Fetches and deletes cart data through one shared ApiInterface and hands each result back as
 * LiveData. Both methods return a new, empty MutableLiveData at once and fill it later from the
 * Retrofit callback, so callers must observe the returned object rather than read its value right
 * away. A failed request only logs, and the LiveData never gets a value.
 */
package com.pelribex.ecom.data.network.Repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelribex.ecom.data.network.model.MovieResponse
import com.pelribex.ecom.data.network.servicepack.ApiClient
import com.pelribex.ecom.data.network.servicepack.ApiInterface
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CartRepository {

    /**
     * Assigned once by the init block when the object is first used, so both methods share one
     * service.
     */
    lateinit var cartGetApi: ApiInterface

    init {
        cartGetApi = ApiClient.getClient(false).create(ApiInterface::class.java)
    }

    /**
     * The query string goes straight to getCartData; each call starts its own request and gets its
     * own LiveData.
     */
    fun getCartData(query: String) : MutableLiveData<JsonObject> {
        val call = cartGetApi.getCartData(query)
        val cartData = MutableLiveData<JsonObject>()

        call.enqueue(object : Callback<MovieResponse?> {
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {

                Log.d("robin", "cart" + t.message)
            }

            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {
                Log.d("robin", "cart res "+ response.raw() )
                Log.d("robin", "cart bdy "+ response.body()?.data)

                // A non-2xx reply has no body, and a reply without data has no cart: nothing is posted.
                var body:MovieResponse = response.body() ?: return

                var data:JsonObject = body.data ?: return
                // postValue may be called from any thread; the value reaches observers on the main
                // thread.
                cartData.postValue(data)

            }
        })

        return cartData
    }

    fun deleteCartData(query: JsonObject): MutableLiveData<JsonObject> {
        Log.d("robin", "quest delete "+ query )

        val call = cartGetApi.deleteCartData(query)
        val cartData = MutableLiveData<JsonObject>()

        call.enqueue(object : Callback<MovieResponse?> {
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {

                Log.d("robin", "cart" + t.message)
            }

            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {
                Log.d("robin", "cart res delete "+ response.raw() )
                Log.d("robin", "cart bdy delete "+ response.body()?.data)

                // Only exactly 200 posts a value; another success code such as 204 posts nothing.
                if (response.code() == 200){
                    val body: MovieResponse = response.body()!!

                    if (body.data !=null){
                        cartData.postValue(body.data)
                    }
                }
            }
        })

        return cartData
    }



}
