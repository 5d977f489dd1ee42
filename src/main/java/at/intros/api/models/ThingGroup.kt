/*
 * A group on a user, with its access and a speed-networking flag.
 */
package at.intros.api.models

data class ThingGroup(
    val access: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val isSpeedNetworkingGroup: Boolean? = null,
)
