package files

import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.UserFile
import at.intros.api.orNull
import at.intros.api.service.ThingService

/** The file the event keeps for the user, such as their ticket. */
class FileRepository(private val thingService: ThingService) {
    suspend fun loadFile(token: String): UserFile? = apiCall { thingService.getUserFile(token) }.data().orNull()
}
