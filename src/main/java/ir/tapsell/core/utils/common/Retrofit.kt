/*
 * Adapts Retrofit's asynchronous Callback to two lambdas, turning unsuccessful HTTP codes into
 * NetworkFailureResponseException.
 */
package ir.tapsell.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.callBy(
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful is true for codes 200 to 299.
            if (response.isSuccessful) {
                // A successful response with a null body, such as a 204, calls neither lambda.
                response.body()?.let { onSuccess(it) }
            } else {
                onFailure(
                    NetworkFailureResponseException(
                        response.code(), response.message()
                    )
                )
            }
        }

    })
}
