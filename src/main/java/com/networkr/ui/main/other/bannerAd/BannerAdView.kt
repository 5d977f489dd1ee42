package com.networkr.ui.main.other.bannerAd

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ads.AdManager
import app.image.ImageLoader
import at.intros.api.models.Ad
import at.intros.api.models.AdLocation
import util.DimensionUtils

/**
 * One of the event's banners, for the place it is registered at. It shows the ad the host hands
 * it, else the next one the [AdManager] holds for that place; a tap is logged and opens the user,
 * session or link the ad names.
 */
class BannerAdView(
    private val getNextAd: (AdLocation) -> Any?,
    private val logAdClicked: (Any) -> Unit,
    private val openThingProfileById: (String) -> Unit,
    private val openSessionDetailsById: (String) -> Unit,
    private val openLink: (String, Boolean) -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    backgroundColor: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    var location: AdLocation? = null
    private val image = ImageView(context).apply { adjustViewBounds = true }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private var ad: Ad? = null

    init {
        setBackgroundColor(backgroundColor)
        val padding = DimensionUtils.dpToPx(8)
        setPadding(padding, padding, padding, padding)
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(90)))
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setOnClickListener { ad?.let(::open) }
        visibility = GONE
    }

    /** Shows the next ad for this place; with none, the banner stays hidden. */
    fun showNextAd() {
        val place = location ?: return
        ad = getNextAd(place) as? Ad ?: AdManager.nextAd(place)
        val shown = ad ?: return
        visibility = VISIBLE
        title.text = shown.title
        ImageLoader.loadImage(image, shown.imageUrl, isResizedImage = false)
    }

    private fun open(ad: Ad) {
        logAdClicked(ad)
        when {
            ad.thingId != null -> openThingProfileById(ad.thingId)
            ad.sessionId != null -> openSessionDetailsById(ad.sessionId)
            ad.url != null -> openLink(ad.url, true)
        }
    }
}
