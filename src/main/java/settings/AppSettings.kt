package settings

/**
 * App-wide settings. The server's base URL comes from the system property "networkr.baseUrl", so
 * that the start command and the tests point the app at the server they run.
 */
object AppSettings {
    var baseUrl: String = System.getProperty("networkr.baseUrl") ?: "http://localhost:8080/"
}
