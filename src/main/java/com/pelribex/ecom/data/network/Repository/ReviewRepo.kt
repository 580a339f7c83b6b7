/*
 * Sends a review string to the api/review/add endpoint and hands the reply's message back through
 * a LiveData. On first use the object creates an ApiInterface from ApiClient.getClient(false) and
 * stores it in CartRepository.cartGetApi, a field shared with CartRepository, which writeReview
 * then reads.
 */
package com.pelribex.ecom.data.network.Repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelribex.ecom.data.network.model.MovieResponse
import com.pelribex.ecom.data.network.servicepack.ApiClient
import com.pelribex.ecom.data.network.servicepack.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ReviewRepo {
    init {
        val retrofit = ApiClient.getClient(false)
        // Replaces any instance CartRepository already held there.
        CartRepository.cartGetApi = retrofit.create(ApiInterface::class.java)
    }
    fun writeReview(reviewData: String): MutableLiveData<String>{
        val call = CartRepository.cartGetApi.getPage("api/review/add", reviewData)
        val data = MutableLiveData<String>()
        // A failure or a missing body posts null.
        call.enqueue(object : Callback<MovieResponse> {
            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {
                Log.d("devlog", response.toString() + ".body().status")
                val body: MovieResponse? = response.body()
                data.postValue(body?.message)
            }
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {
                data.postValue(null)
            }
        })
        // Returned before the call completes, so it starts with no value and the message arrives
        // later through postValue.
        return data
    }

}
