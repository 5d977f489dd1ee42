/*
 * Holds one link: title, description, URL and value type.
 */
package app.session.model

data class RtmLinkModel(val title: String?, val description: String?, val url: String?, val valueType: String?)
