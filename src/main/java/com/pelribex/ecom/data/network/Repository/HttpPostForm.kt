/*
 * Posts a map of form fields to the API in the background and, when the reply reports status 200,
 * records a true flag under "json_form" in SharedPref. syncData starts a MakeRequest task, and its
 * doInBackground only enqueues the Retrofit call. The response is handled later in the callback,
 * after the task has already finished.
 */
package com.pelribex.ecom.data.network.Repository

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.pelribex.ecom.data.network.model.FormResponce.PojoPostForm
import com.pelribex.ecom.data.network.servicepack.ApiClient
import com.pelribex.ecom.data.network.servicepack.ApiInterface
import com.pelribex.ecom.ui.Survey.SurveyForm
import com.pelribex.ecom.utils.SharedPref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HttpPostForm(val context: Context, var hashMap: HashMap<String, String>) {



     /**
      * An AsyncTask runs only once, so each sync builds a new MakeRequest.
      */
     fun syncData() {
        MakeRequest().execute()
    }

    inner class MakeRequest : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg params: Unit?) {


            ApiClient.getClient(false).create(ApiInterface::class.java).postFormData(hashMap)
                .enqueue(object : Callback<PojoPostForm> {
                    override fun onFailure(call: Call<PojoPostForm>, t: Throwable) {
                        Log.d("robin", "failed form " + t.localizedMessage)
                    }

                    override fun onResponse(
                        call: Call<PojoPostForm>,
                        response: Response<PojoPostForm>
                    ) {
                        var status = response.body()?.status
                        Log.d("robin datrar", hashMap[SurveyForm.KEY_FORM_IDs])
                        Log.d("robin datra", status.toString())

                        // Success is judged by the status field in the body, not the HTTP code; a
                        // null body gives a null status and nothing is saved.
                        if (status !=null && status == 200) {
                            Log.d("robin", "notemp ")
                            SharedPref.sharedPrefranceBool(true, "json_form")

                            val childId = response.body()!!.result.childId
                            var time = response.body()!!.result.datetime
                            GlobalScope.launch {
                            }
                        }
                    }
                }
                )

        }
    }
}
