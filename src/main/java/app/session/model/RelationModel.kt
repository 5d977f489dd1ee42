/*
 * Holds one related person: id, headline, name and picture URL.
 */
package app.session.model

data class RelationModel(val id: Long?, val headline: String?, val name: String?, val pictureUrl: String?)
