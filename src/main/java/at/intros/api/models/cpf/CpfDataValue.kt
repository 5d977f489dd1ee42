/*
 * One key and value pair of a custom profile field.
 */
package at.intros.api.models.cpf

data class CpfDataValue(val key: String? = null, val value: String? = null)
