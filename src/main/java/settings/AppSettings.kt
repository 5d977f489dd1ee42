package settings

/**
 * App-wide settings. The server's base URL comes from the system property "networkr.baseUrl", so
 * that the start command and the tests point the app at the server they run.
 */
object AppSettings {
    var baseUrl: String = System.getProperty("networkr.baseUrl") ?: "http://localhost:8080/"

    /**
     * The user types that can't be taken as leads. The server refuses a scan of one with the type's
     * id as the status code.
     */
    val primaryUserType = UserType(460)
    val secondaryUserType = UserType(461)

    data class UserType(val id: Int)
}
