/*
 * A type with no properties, so its instances carry no data.
 */
package at.intros.api.models.teams

class TeamContactID
