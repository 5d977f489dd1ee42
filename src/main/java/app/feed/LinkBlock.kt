/*
 * Predicates that tell which link layout an agenda item's type selects.
 */
package app.feed

import model.AgendaItem

fun AgendaItem.isIconOnly() = type == "icon_only"
fun AgendaItem.isImageOnly() = type == "image_only"
