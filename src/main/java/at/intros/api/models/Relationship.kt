/*
 * A named, typed group of relations, as a User carries them.
 */
package at.intros.api.models

data class Relationship(
    val name: String? = null,
    val relations: List<Relation>? = null,
    val relationshipType: String? = null,
)
