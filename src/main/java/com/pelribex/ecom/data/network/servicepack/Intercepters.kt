/*
 * Adds JSON headers and the stored token to each outgoing request and logs it, and on an
 * authentication challenge resends the request with the token added again. The token is read from
 * SharedPref under ApiClient.KEY_TOKEN at every call, so a newly saved token applies from the next
 * request on.
 */
package com.pelribex.ecom.data.network.servicepack

import android.util.Log
import com.pelribex.ecom.utils.SharedPref
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class Intercepters() : Interceptor, Authenticator {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request =  chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .addHeader(ApiClient.KEY_TOKEN, SharedPref.getDataShared(ApiClient.KEY_TOKEN))
            .build()

        // The token header is left out of the logged headers
        Log.d(CustomLoging.TAG_CUSTOM,
            String.format(
                "--> Sending request %s on %s%n%s",
                request.url, chain.connection(),
                request.headers.newBuilder().removeAll(ApiClient.KEY_TOKEN).build()
            )
        )
        return chain.proceed(request)
    }

    /**
     * If building the retry throws, returning null makes OkHttp give up on the challenge and pass
     * the failed response on.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            response.request.newBuilder()
                    .addHeader(ApiClient.KEY_TOKEN, SharedPref.getDataShared(ApiClient.KEY_TOKEN))
                    .build()
        } catch (e: Exception) {
            null
        }
    }

}
