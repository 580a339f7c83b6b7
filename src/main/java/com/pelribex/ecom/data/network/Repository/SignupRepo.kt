/*
 * Signs up and logs in against the store backend. Each call sends a prebuilt JSON string and
 * answers through a LiveData that is filled later from Retrofit's callback. Both calls record the
 * outcome in the shared preference has_signed. The API they use is read through movieApi, which
 * returns whatever mMovieApi holds: the instance made at first use, or the one SignupRepo() last
 * built.
 */
package com.pelribex.ecom.data.network.Repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelribex.ecom.data.network.model.MovieResponse
import com.pelribex.ecom.data.network.servicepack.ApiClient
import com.pelribex.ecom.utils.SharedPref
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

object SignupRepo {
    /**
     * Assigned in init before any access, so it is never read unset; SignupRepo() can later
     * replace it.
     */
    var mMovieApi: MovieApi

    val movieApi: MovieApi
        get() = mMovieApi

    // Rebuilds the API with the Gson converter only
    fun SignupRepo(): CategoryMeta? {
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiClient.address("https://backend.example/store/"))
                .build()
        mMovieApi = retrofit.create<MovieApi>(MovieApi::class.java)
        // Always returns null, so callers get only the side effect on mMovieApi.
        return null
    }

    init {
        // Scalars comes before Gson because Retrofit uses the first converter that accepts a type,
        // so a String body is sent as the raw JSON text it already holds.
        val retrofit = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiClient.address("https://backend.example/store/"))
                .build()
        mMovieApi = retrofit.create<MovieApi>(MovieApi::class.java)

    }

    /**
     * Both endpoints take the body as one string and set the JSON content type themselves, and
     * each reply is parsed into MovieResponse.
     */
    interface MovieApi {
        @Headers("Content-Type: application/json")
        @POST("api/auth/signup/")
        fun getSignUp(@Body id: String?): Call<MovieResponse>

        @Headers("Content-Type: application/json")
        @POST("api/auth/login/")
        fun getLogin(@Body id: String?): Call<MovieResponse>
    }

    /**
     * Posts only body.data, and only on a 200. On any other status or on a network failure nothing
     * is posted, so the returned LiveData stays without a value.
     */
    fun data(signData: String): MutableLiveData<JsonObject?> {
        val call = movieApi.getSignUp(signData)
        var result: MutableLiveData<JsonObject?> = MutableLiveData()
        call.enqueue(object : Callback<MovieResponse?> {
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {
                Log.d("devlog", "signFailed" + t.message)
            }

            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {
                Log.d("devlog", "signAUth " + response.body())
                // Any 200 counts as a signup here, without looking at the body's status, unlike
                // login.
                if (response.code() == 200) {
                    Log.d("devlog", "signAuthtt")
                    val body: MovieResponse = response.body()!!
                    Log.d("devlog data",body.data.toString())
                    val data = body.data
                    // has_signed becomes true on a 200 and false on any other HTTP response. Only a
                    // network failure leaves it unchanged.
                    SharedPref.sharedPrefranceBool(true, "has_signed")
                    result.postValue(data)
                } else {
                    Log.d("devlog", "signAuthtt no signup")
                    SharedPref.sharedPrefranceBool(false, "has_signed")
                }
            }
        })

        return result
    }
    /**
     * Posts the whole MovieResponse so callers can read status and message as well as data. As in
     * data(), nothing is posted on an HTTP error or a network failure.
     */
    fun login(signData: String): MutableLiveData<MovieResponse?> {
        val call = movieApi.getLogin(signData)
        var result: MutableLiveData<MovieResponse?> = MutableLiveData()
        call.enqueue(object : Callback<MovieResponse?> {
            override fun onFailure(call: Call<MovieResponse?>, t: Throwable) {
                Log.d("devlog", "signFailed" + t.message)
            }

            override fun onResponse(
                call: Call<MovieResponse?>,
                response: Response<MovieResponse?>
            ) {
                Log.d("devlog", "loginAuth " + response.body())
                if (response.code() == 200) {
                    Log.d("devlog", "loginAuth")
                    val body: MovieResponse = response.body()!!
                    Log.d("devlog data",body.data.toString())
                    val data = body.data
                    // The body's status tells a login from a refused one (401).
                    SharedPref.sharedPrefranceBool(body.status == 200, "has_signed")
                    result.postValue(body)
                } else {
                    Log.d("devlog", "signAuthtt no signup")
                    SharedPref.sharedPrefranceBool(false, "has_signed")
                }
            }
        })

        return result
    }
}
