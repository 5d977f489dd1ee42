/*
 * Describes a group: its required access string, id, name and speed-networking flag.
 */
package app.session.model

data class ThingGroupModel(val access: String, val groupId: Long?, val groupName: String?, val isSpeedNetworkingGroup: Boolean?)
