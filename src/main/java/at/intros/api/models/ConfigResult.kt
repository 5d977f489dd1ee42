package at.intros.api.models

import model.ContainerRecord

/** The app's configuration for the signed-in user: who they are and the events they can open. */
data class ConfigResult(
    val user: User? = null,
    val containers: List<ContainerRecord>? = null,
)
