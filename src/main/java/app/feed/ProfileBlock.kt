/*
 * Predicates that tell which profile block layout an agenda item's type selects.
 */
package app.feed

import model.AgendaItem

fun AgendaItem.isCompanyImageAndDescription() = type == "company_image_and_description"
fun AgendaItem.isCompanyImageOnly() = type == "company_image_only"
