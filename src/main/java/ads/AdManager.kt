package ads

import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.Ad
import at.intros.api.models.AdLocation
import at.intros.api.orNull
import at.intros.api.service.AdService
import com.networkr.ui.main.other.bannerAd.BannerAdView
import java.util.WeakHashMap

/**
 * The event's banners per place in the app, and the banner views that show them. Each place's
 * ads are shown in turn.
 */
object AdManager {
    private var ads: Map<AdLocation, List<Ad>> = emptyMap()
    private val shown = HashMap<AdLocation, Int>()
    private val views = WeakHashMap<BannerAdView, AdLocation>()

    /** Places a banner view at a place; it shows an ad as soon as there is one. */
    fun register(location: AdLocation, view: BannerAdView) {
        views[view] = location
        view.location = location
        view.showNextAd()
    }

    /** The next of the place's ads, in turn; null when it has none. */
    fun nextAd(location: AdLocation): Ad? {
        val list = ads[location].orEmpty().ifEmpty { return null }
        val index = shown.getOrDefault(location, -1) + 1
        shown[location] = index
        return list[index % list.size]
    }

    /** Loads the event's ads and shows them in the banner views placed so far. */
    suspend fun load(adService: AdService, containerId: Long) {
        val loaded = apiCall { adService.getAds(containerId) }.list().orNull() ?: return
        ads = loaded.filter { it.location != null }.groupBy { it.location!! }
        shown.clear()
        views.keys.toList().forEach { it.showNextAd() }
    }
}
