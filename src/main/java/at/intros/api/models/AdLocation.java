/*
 * Enum of ad placement values that Gson reads from and writes as lowercase snake_case JSON
 * strings.
 */
package at.intros.api.models;

import com.google.gson.annotations.SerializedName;

public enum AdLocation
{
    @SerializedName("sidebar")
    SIDEBAR,

    @SerializedName("lists")
    LISTS,

    @SerializedName("event_agenda")
    EVENT_AGENDA,

    @SerializedName("more_tab")
    MORE_TAB;
}
