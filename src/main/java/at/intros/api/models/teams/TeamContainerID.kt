/*
 * Wraps a single container id that can never be null.
 */
package at.intros.api.models.teams

data class TeamContainerID(val containerId: Long)
