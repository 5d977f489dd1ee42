package things

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.Connection
import at.intros.api.models.User
import at.intros.api.models.postmodels.PostAnswer
import at.intros.api.service.ThingService

/**
 * Other users and the current user's connection to them. Failures are reported to the caller's
 * error callback with the server's code (null without one) and message.
 */
class ThingRepository(private val thingService: ThingService) {

    suspend fun loadUser(id: Long, onError: (Int?, String?) -> Unit): User? =
        when (val response = apiCall { thingService.getThing(id) }.data()) {
            is NetworkResponse.Success -> response.data
            is NetworkResponse.Error.Api -> null.also { onError(response.code, response.message) }
            is NetworkResponse.Error -> null.also { onError(null, response.message) }
        }

    suspend fun loadConnection(id: Long, onError: (String?) -> Unit): Connection? =
        when (val response = apiCall { thingService.getConnection(id) }.data()) {
            is NetworkResponse.Success -> response.data
            is NetworkResponse.Error -> null.also { onError(response.message) }
        }

    /** Answers "yes" or "no" to connecting with the user. */
    suspend fun answer(
        id: Long,
        answer: String,
        onAnswerSuccess: (Boolean) -> Unit,
        onConnectionChanged: (Connection) -> Unit,
        onError: (String) -> Unit,
    ) = send(id, PostAnswer(answer), { onAnswerSuccess(true) }, onConnectionChanged, onError)

    /** Asks to connect with the user, with a message. */
    suspend fun answerRequest(
        id: Long,
        answer: String,
        message: String,
        onSuccess: () -> Unit,
        onConnectionChanged: (Connection) -> Unit,
        onError: (String) -> Unit,
    ) = send(id, PostAnswer(answer, message), onSuccess, onConnectionChanged, onError)

    private suspend fun send(
        id: Long,
        answer: PostAnswer,
        onSuccess: () -> Unit,
        onConnectionChanged: (Connection) -> Unit,
        onError: (String) -> Unit,
    ) = when (val response = apiCall { thingService.answer(id, answer) }.data()) {
        is NetworkResponse.Success -> {
            response.data?.let(onConnectionChanged)
            onSuccess()
        }
        is NetworkResponse.Error -> onError(response.message.orEmpty())
    }
}
