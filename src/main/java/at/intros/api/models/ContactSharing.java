/*
 * Enum of sharing levels, where Gson maps JSON "connection" to CONNECTIONS_ONLY and the others to
 * their lowercase names.
 */
package at.intros.api.models;

import com.google.gson.annotations.SerializedName;

public enum ContactSharing
{
    @SerializedName("private")
    PRIVATE,
    @SerializedName("connection")
    CONNECTIONS_ONLY,
    @SerializedName("public")
    PUBLIC,

    @SerializedName("disabled")
    DISABLED;
}
