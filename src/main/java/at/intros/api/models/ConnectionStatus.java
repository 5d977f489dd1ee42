/*
 * Enum whose constants Gson maps to and from the server's has_match and has_connection strings.
 */
package at.intros.api.models;

import com.google.gson.annotations.SerializedName;

public enum ConnectionStatus
{
    @SerializedName("has_match_none")
    NONE,

    @SerializedName("has_match_no")
    SKIPPED,

    @SerializedName("has_match_yes")
    INTERESTED,

    @SerializedName("has_match_superyes")
    MUST_MEET,

    @SerializedName("has_connection")
    CONNECTED;
}
