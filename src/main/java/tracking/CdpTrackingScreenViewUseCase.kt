/*
 * Sends a screen_view event carrying only the event id; refresh sends the same event.
 */
package tracking

import at.intros.api.service.AnalyticsService
import user.UserRepository

/** Tracks that a screen was viewed. */
class CdpTrackingScreenViewUseCase(analyticsService: AnalyticsService, userRepository: UserRepository) :
    CdpTracker(analyticsService, userRepository) {

    suspend operator fun invoke() = track("screen_view")

    suspend fun refresh() = invoke()
}
