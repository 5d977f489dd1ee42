package at.intros.api.models.postmodels

/** The profile fields the user edits, sent as they are. */
class PostMe {
    var firstName: String? = null
    var lastName: String? = null
    var headline: String? = null
    var jobTitle: String? = null
    var companyName: String? = null
    var location: String? = null
    var summary: String? = null
}
