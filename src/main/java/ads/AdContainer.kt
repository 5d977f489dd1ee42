package ads

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.models.AdLocation
import com.networkr.ui.main.other.bannerAd.BannerAdView

/** A list row holding a banner for one place of the app. */
class AdContainer(val view: BannerAdView, val location: AdLocation) : RecyclerView.ViewHolder(view) {

    fun setBackgroundColorRes(@ColorRes color: Int) = view.setBackgroundColor(ContextCompat.getColor(view.context, color))
}
