/*
 * One entry of a relationship: the linked thing's id, name, headline and picture.
 */
package at.intros.api.models

data class Relation(
    val toThingId: Long? = null,
    val headline: String? = null,
    val name: String? = null,
    val pictureUrl: String? = null,
)
