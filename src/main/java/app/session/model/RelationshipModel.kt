/*
 * Groups related people under a relationship name and type.
 */
package app.session.model

data class RelationshipModel(val name: String?, val relations: List<RelationModel>?, val relationshipType: String?)
