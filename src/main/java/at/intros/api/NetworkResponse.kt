package at.intros.api

import at.intros.api.models.BaseArrayModel
import at.intros.api.models.BaseModel
import com.google.gson.JsonParser
import retrofit2.Response
import java.io.IOException

/**
 * The result of a call to the server: its data, or why there is none.
 */
sealed class NetworkResponse<out T> {

    data class Success<T>(val data: T?) : NetworkResponse<T>()

    sealed class Error(open val message: String?) : NetworkResponse<Nothing>() {
        /** The server answered with an error status: its code and message. */
        data class Api(val code: Int, override val message: String?) : Error(message)

        /** The server could not be reached. */
        data class Network(override val message: String?) : Error(message)
    }
}

/**
 * Calls a service method (the Java services declare Kotlin suspend functions, a Continuation
 * last) and wraps its answer.
 */
suspend fun <T> apiCall(call: suspend () -> Response<T>): NetworkResponse<T> = try {
    val response = call()
    if (response.isSuccessful) {
        NetworkResponse.Success(response.body())
    } else {
        val message = response.errorBody()?.string()?.let {
            runCatching { JsonParser.parseString(it).asJsonObject.get("message")?.asString }.getOrNull()
        } ?: response.message()
        NetworkResponse.Error.Api(response.code(), message)
    }
} catch (e: IOException) {
    NetworkResponse.Error.Network(e.message)
}

fun <T> NetworkResponse<BaseModel<T>>.data(): NetworkResponse<T> = when (this) {
    is NetworkResponse.Success -> NetworkResponse.Success(data?.data)
    is NetworkResponse.Error -> this
}

fun <T> NetworkResponse<BaseArrayModel<T>>.list(): NetworkResponse<List<T>> = when (this) {
    is NetworkResponse.Success -> NetworkResponse.Success(data?.data)
    is NetworkResponse.Error -> this
}

fun <T> NetworkResponse<T>.orNull(): T? = (this as? NetworkResponse.Success)?.data
