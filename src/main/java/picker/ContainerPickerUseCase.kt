package picker

import container.ContainerRepository
import translations.TranslationsRepository

/** Changes the selected event: its texts, and the user's team there. */
class ContainerPickerUseCase(
    private val containerRepository: ContainerRepository,
    private val translationsRepository: TranslationsRepository,
) {
    /** An id that is not one of the user's events changes nothing. */
    suspend fun selectContainer(id: Long, onTeamLogin: (Long) -> Unit) {
        val selected = containerRepository.selectContainer(id) ?: return
        selected.slug?.let { translationsRepository.load(it) }
        containerRepository.loadContainers(onTeamLogin, raiseEvent = true)
    }
}
