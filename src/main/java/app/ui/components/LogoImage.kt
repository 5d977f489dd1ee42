/*
 * Draws a logo loaded by Glide from a URL and shows a tinted local icon while the request is
 * loading or has failed. Blank URLs are turned into null before they reach Glide. Inside
 * GlideSubcomposition the code switches on the request state to choose between the placeholder and
 * the loaded painter, and both use the caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState
import app.image.ImageResourceMapper

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LogoImage(
    modifier: Modifier,
    logoResId: Int,
    imageUrl: String?,
    titleColor: Int,
    subtitleColor: Int,
    contentDescription: String? = null,
) {
    // The placeholder painter is resolved before the request starts, from the id that
    // ImageResourceMapper returns for logoResId, so it is ready for the loading and failure
    // states.
    val logo = painterResource(ImageResourceMapper.iconSizeToResource(logoResId))
    // Empty or whitespace-only URLs become null, so Glide receives no model instead of a blank
    // string.
    val safeUrl = imageUrl?.takeIf { it.isNotBlank() }
    GlideSubcomposition(
        model = safeUrl,
        modifier = modifier,
    ) {
        when (state) {
            RequestState.Loading, RequestState.Failure -> {
                // Placeholder logo while loading or when the image can't be loaded
                Image(
                    painter = logo,
                    contentDescription = null,
                    modifier = modifier.background(Color(titleColor), RoundedCornerShape(4.dp)),
                    colorFilter = ColorFilter.tint(Color(subtitleColor)),
                )
            }
            is RequestState.Success -> {
                // The clip shape is chosen from the original imageUrl. It uses rounded corners
                // when the URL is non-blank and a circle otherwise, which matches the test on
                // safeUrl.
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = modifier.clip(
                        if (!imageUrl.isNullOrBlank()) RoundedCornerShape(4.dp) else CircleShape
                    ),
                )
            }
        }
    }
}
