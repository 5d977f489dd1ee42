package at.intros.api.models.containerConfig

import model.ContainerRecord

/** One event's configuration: the event and the app's texts in its language. */
data class ContainerConfigResponse(
    val container: ContainerRecord? = null,
    val translations: Map<String, String>? = null,
)
