package at.intros.api.models.cpf

/** A custom profile field offered to a user type. */
data class CpfData(
    val id: Long? = null,
    val name: String? = null,
    val isActive: Boolean = false,
)
