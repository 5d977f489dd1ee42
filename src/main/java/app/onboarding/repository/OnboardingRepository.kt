package app.onboarding.repository

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.cpf.CpfData
import at.intros.api.service.ApiService
import user.UserRepository

/** The custom profile fields that the event asks of the user's type. */
class OnboardingRepository(private val apiService: ApiService, private val userRepository: UserRepository) {

    /** The fields, or none with [onError] run when the event or the user's type is unknown or unreachable. */
    suspend fun fetchCpfs(onError: () -> Unit): List<CpfData> {
        val containerId = userRepository.getUserSession()?.currentContainerId
        val typeId = userRepository.getCurrentUser().value?.typeId
        val response = if (containerId == null || typeId == null) null
        else apiCall { apiService.getOnboardingMetadata(containerId, typeId.toLong()) }.list()
        return (response as? NetworkResponse.Success)?.data ?: emptyList<CpfData>().also { onError() }
    }
}
