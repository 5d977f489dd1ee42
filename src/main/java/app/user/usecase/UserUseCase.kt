package app.user.usecase

import app.payload.ByteArrayBody
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.orNull
import at.intros.api.service.ThingService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import user.UserRepository
import java.io.File

/** What the user does to their own profile that goes beyond its fields. */
class UserUseCase(private val thingService: ThingService, private val userRepository: UserRepository) {

    /** Uploads the JPEG as the user's picture; the user then shows it, or [onError] runs. */
    suspend fun uploadProfileImage(file: File, onError: () -> Unit) {
        val content = ByteArrayBody(file.readBytes())
        val body = content.getBytes().toRequestBody("image/jpeg".toMediaType(), 0, content.getSize().toInt())
        apiCall { thingService.uploadPicture(body) }.data().orNull()?.let { userRepository.setUser(it) } ?: onError()
    }
}
