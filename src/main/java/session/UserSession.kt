/*
 * Pairs a user id with a current container id; either may be null.
 */
package session

data class UserSession(
    val userId: Long?,
    val currentContainerId: Long?
)
