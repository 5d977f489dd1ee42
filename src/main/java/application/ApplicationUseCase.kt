package application

import app.callback.ApplicationCallback
import container.ContainerRepository
import translations.TranslationsRepository
import user.UserRepository

/**
 * Loads the app's state from the server: the user, their events, the selected event's texts and
 * the user's team there.
 */
class ApplicationUseCase(
    private val userRepository: UserRepository,
    private val containerRepository: ContainerRepository,
    private val translationsRepository: TranslationsRepository,
    private val applicationCallback: ApplicationCallback,
) {
    /** Brings the user, their events and the texts up to date with the server. */
    suspend fun syncApp() = loadState()

    suspend fun loadState() {
        val config = userRepository.loadConfig()
        if (config == null) {
            applicationCallback.setLoaded(false)
            return
        }
        // The texts come first: the screens read them when the selected event starts them.
        containerRepository.storedOrFirst(config.containers)?.slug?.let { translationsRepository.load(it) }
        val selected = containerRepository.setContainers(config.containers)
        config.user?.let { userRepository.setUser(it, selected?.id ?: 0L) }
        containerRepository.loadContainers({}, raiseEvent = true)
        applicationCallback.setLoaded(true)
    }
}
