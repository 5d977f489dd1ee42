/*
 * A request body that holds a single container id, which may be null.
 */
package at.intros.api.models.postmodels

data class PostManualSessionAdded(val containerId: Long? = null)
