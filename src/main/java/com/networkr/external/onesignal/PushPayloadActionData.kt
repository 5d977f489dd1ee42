package com.networkr.external.onesignal

/** What a push notification asks the app to open when it is tapped. */
data class PushPayloadActionData(val action: String? = null, val entityId: String? = null, val url: String? = null)
