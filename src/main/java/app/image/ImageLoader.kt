/*
 * Loads remote URLs, bitmaps and drawable resources into ImageViews with Glide, applying a shape
 * transformation and, on some paths, a tinted placeholder. loadImage and loadIcon both go through
 * showAndLoad, which shows the view and paints the category background. loadIconOrImage then picks
 * a path: URLs under the media prefix with resizing on are rewritten into a resize-service URL
 * sized from the view and loaded after layout, and everything else is loaded as is. Both paths end
 * in a builder helper that turns the ImageTransform into RequestOptions and calls into(view).
 * Failures while building and starting requests are caught by runCatching and discarded.
 */
package app.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.databinding.AvatarBinding
import app.databinding.AvatarView
import app.databinding.FooterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.networkr.App
import com.networkr.R
import com.networkr.data.model.ImageBackgroundColorScheme
import com.networkr.data.model.ImageConfig
import com.networkr.data.model.ImageEdit
import com.networkr.data.model.ImageResize
import extensions.encodeBase64
import extensions.setCategoryGradient
import app.util.NullSafety.safeLet

object ImageLoader {
    
    /**
     * Resizing is on by default here, so media-prefixed URLs go through the resize service, and a
     * null color becomes 0. No category background is painted. Because icon is fixed at 0, the
     * non-resized path still builds a placeholder, tinted with 0.
     */
    fun loadImage(
        imageView: ImageView,
        url: String?,
        color: Int? = Color.TRANSPARENT,
        transformation: ImageTransform? = ImageTransform.NONE,
        width:Int? = null,
        height:Int? = null,
        isResizedImage:Boolean? = true,
        fitType: FitType = FitType.Contain,
    ) {
        showAndLoad(
            imageView = imageView,
            categoryBackgroundView = null,
            url = url,
            icon = 0,
            color = color ?: 0,
            imageType = ImageType.LargePicture,
            transformation = transformation,
            resizedImage = isResizedImage,
            width = width,
            height = height,
            fitType = fitType
        )
    }
    
    /**
     * Dispatches on the binding's concrete type to reach its iconImage and categoryBackground
     * views; a binding of any other type is ignored and nothing loads. Resizing defaults to off
     * here, so URLs load directly unless the caller opts in.
     */
    fun loadIcon(
        iconBinding:ViewBinding,
        url:String?,
        imageType: ImageType,
        icon: Int,
        color: Int,
        transformation: ImageTransform? = ImageTransform.NONE,
        isResizedImage:Boolean? = false,
        width:Int? = null,
        height:Int? = null,
    ){
        when(iconBinding){
            is AvatarBinding->{
                showAndLoad(
                    imageView = iconBinding.iconImage,
                    categoryBackgroundView = iconBinding.categoryBackground,
                    url = url,
                    icon = icon,
                    color = color,
                    imageType = imageType,
                    transformation = transformation,
                    resizedImage = isResizedImage,
                    width = width,
                    height = height
                )
            }
            is AvatarView->{
                showAndLoad(
                    imageView = iconBinding.iconImage,
                    categoryBackgroundView = iconBinding.categoryBackground,
                    url = url,
                    icon = icon,
                    color = color,
                    imageType = imageType,
                    transformation = transformation,
                    resizedImage = isResizedImage,
                    width = width,
                    height = height
                )
            }
            is FooterBinding -> {
                // The footer always uses rounded corners, whatever transformation was passed, and
                // drops width and height, so a resized load falls back to the view's own size.
                showAndLoad(
                    imageView = iconBinding.iconImage,
                    categoryBackgroundView = iconBinding.categoryBackground,
                    url = url,
                    icon = icon,
                    color = color,
                    imageType = imageType,
                    transformation = ImageTransform.ROUND_CORNERS,
                    resizedImage = isResizedImage
                )
            }
        }
    }
    
    /**
     * The view is made visible and the background gradient is set from color before the request
     * starts. Neither step is inside runCatching, so an exception there reaches the caller.
     */
    private fun showAndLoad(
        imageView: ImageView,
        categoryBackgroundView: View?,
        url: String?,
        icon: Int,
        color: Int,
        imageType: ImageType,
        transformation: ImageTransform? = ImageTransform.NONE,
        resizedImage: Boolean? = false,
        width: Int? = null,
        height: Int? = null,
        fitType: FitType = FitType.Contain
    ) {
        imageView.visibility = View.VISIBLE
        categoryBackgroundView?.setCategoryGradient(color)
        loadIconOrImage(url, imageView, color, icon, imageType,
            transformation, resizedImage, width, height, fitType)
    }

    private fun loadIconOrImage(
        url: String?,
        imageView: ImageView,
        color: Int,
        icon: Int,
        imageType: ImageType,
        transformation: ImageTransform?,
        resizedImage: Boolean?,
        width: Int?,
        height: Int?,
        fitType: FitType
    ) = runCatching {
        // The resize path needs all three conditions: resizing requested (null counts as no), a
        // non-null URL, and the media prefix, which buildResizedImageUrl relies on to split out
        // the path. With isResizedImage false, the same media URL is loaded unchanged.
        if (resizedImage == true && url != null &&
            url.startsWith("https://media.example/")
        ) {
            imageView.loadResizedImage(
                url,
                color,
                transformation,
                icon,
                width,
                height,
                fitType
            )
        } else {
            // Also handles null URLs; the null model is handed to Glide as is.
            imageView.loadInternal(
                url,
                imageType,
                transformation,
                icon
            )
        }
    }
    
    /**
     * The icon argument is forwarded as the placeholder tint together with the view's own context,
     * so loadIntoBuilder builds a type-specific placeholder on this path.
     */
    private fun ImageView.loadInternal(
        url: String?,
        imageType: ImageType,
        transformation: ImageTransform?,
        iconColor: Int
    ) {
        
        loadIntoBuilder(
            Glide.with(context).load(url),
            this,
            imageType,
            transformation ?: ImageTransform.NONE,
            context,
            iconColor)
    }
    
    /**
     * A width or height left null falls back to this.width or this.height, read inside the posted
     * block; an explicit value wins. post returns a Boolean, which becomes the Result value in
     * loadIconOrImage.
     */
    private fun ImageView.loadResizedImage(
        url: String,
        color: Int,
        transformation: ImageTransform?,
        icon: Int,
        width: Int?,
        height: Int?,
        fitType: FitType
    ) = post {
         // posted so the view's current size is known when no size is given
            val imageResourceUrl = url.buildResizedImageUrl(
                width ?: this.width,
                height ?: this.height,
                color,
                fitType
            )
            // The request is bound to this view's screen, so Glide clears it when the screen is
            // destroyed.
            val requestBuilder = Glide.with(this).load(imageResourceUrl)
            // Resized loads use loadResizedIntoBuilder, whose placeholder, when one is set, is the
            // generic photo drawable rather than one chosen by ImageType.
            loadResizedIntoBuilder(
                requestBuilder,
                this,
                transformation ?: ImageTransform.NONE,
                iconTint = icon
            )
    }

    /**
     * Builds the resize-service URL. The part of this URL after the media prefix is wrapped with
     * target size, fit name and background color in an ImageConfig, serialized to JSON with Gson,
     * and Base64-encoded onto the image endpoint. The requested size is doubled, so a width of 100
     * and height of 60 ask for 200 by 120.
     */
    private fun String.buildResizedImageUrl(
        width: Int,
        height: Int,
        color: Int?,
        fitType: FitType
    ): String {
        // Color.valueOf followed by toArgb gives back the same packed ARGB int, and a null color
        // becomes 0. The bytes are then unpacked with shifts: for 0x80FF8000 the scheme gets 128,
        // 255, 128, 0, in the order alpha, red, green, blue.
        val colorInInt = Color.valueOf(color ?: 0).toArgb()

        // Index 1 of the split is the text between the first and any second occurrence of the
        // prefix. The caller's startsWith check guarantees that this index exists.
        val config = ImageConfig(
            "intros-api-public",
            this.split("https://media.example/")[1],
            ImageEdit(
                ImageResize(
                    width * 2,
                    height * 2,
                    fitType.name,
                    ImageBackgroundColorScheme(
                        colorInInt shr 24 and 0xff,
                        colorInInt shr 16 and 0xff,
                        colorInInt shr 8 and 0xff,
                        colorInInt and 0xff
                    )
                )
            )
        )

        val jsonString = Gson().toJson(config)
        return "https://media.example/image/" + encodeBase64(jsonString)
    }
    /**
     * Loads an in-memory bitmap. No tint is passed, so loadIntoBuilder sets no placeholder here. A
     * view with a null context does nothing, and the Result then holds null.
     */
    @SuppressLint("CheckResult")
    fun loadBitmap(
        imageView: ImageView,
        bitmap: Bitmap?,
        imageType: ImageType,
        transformation: ImageTransform? = null
    ) = runCatching {
        imageView.context?.let { context ->
            val requestBuilder = Glide.with(context).load(bitmap)
            loadIntoBuilder(
                requestBuilder,
                imageView,
                imageType,
                transformation ?: ImageTransform.NONE,
                context
            )
        }
    }
    
    /**
     * Shared by bitmap, resource and non-resized URL loads. Each ImageTransform maps to Glide
     * options, with NONE and any value not listed falling to centerInside. A placeholder is added
     * only when both context and iconTint are non-null. The options are applied next, and
     * into(view), which starts the load, comes last. Errors are swallowed by this method's own
     * runCatching.
     */
    private fun loadIntoBuilder(
        requestBuilder: RequestBuilder<Drawable>,
        view: ImageView,
        imageType: ImageType,
        transformation: ImageTransform,
        context: Context? = null,
        iconTint: Int? = null,
    ) {
        var builder = requestBuilder
        runCatching {
            // Build the request options for the requested transformation
            val requestOptions = RequestOptions().let { baseOptions ->
                when (transformation) {
                    ImageTransform.CIRCLE -> baseOptions.circleCrop()
                    // RoundedCorners takes a radius in pixels and the dimension is doubled, so a
                    // 6px radius_medium gives 12px corners.
                    ImageTransform.ROUND_CORNERS -> baseOptions.transform(RoundedCorners(App.instance.resources.getDimensionPixelSize(
                        R.dimen.radius_medium) * 2))
                    ImageTransform.ROUND_CORNERS_BIG -> baseOptions.transform(RoundedCorners(App.instance.resources.getDimensionPixelSize(
                        R.dimen.corner_radius) * 2))
                    // Crops first, then rounds only the top two corners. The
                    // GranularRoundedCorners arguments run top-left, top-right, bottom-right,
                    // bottom-left, so the bottom pair stays square.
                    ImageTransform.TOP_ROUND_CORNERS ->
                        baseOptions.centerCrop()
                            .transform(CenterCrop(), GranularRoundedCorners(
                                App.instance.resources.getDimensionPixelSize(R.dimen.radius_medium).toFloat() * 2,
                                App.instance.resources.getDimensionPixelSize(R.dimen.radius_medium).toFloat() * 2,
                                0f, 0f
                            ))
                    ImageTransform.CENTER_CROP -> baseOptions.centerCrop()
                    ImageTransform.FIT_CENTER -> baseOptions.fitCenter()
                    else -> baseOptions.centerInside()
                }
            }
            // safeLet runs the block only when both values are non-null. builder is reassigned
            // because placeholder returns the builder to keep using.
            safeLet(context, iconTint) { ctx, tint ->
                builder = createTintedPlaceholder(imageType, builder, ctx, tint)
            }
            builder = builder.apply(requestOptions)
            builder.into(view)
        }
    }
    
    /**
     * Picks the drawable for imageType through ImageResourceMapper and tints it. If getDrawable
     * returns null, setTint is skipped and a null placeholder is set.
     */
    private fun createTintedPlaceholder(
        imageType: ImageType,
        requestBuilder: RequestBuilder<Drawable>,
        ctx: Context,
        color: Int
    ): RequestBuilder<Drawable> {
        val drawable = ContextCompat.getDrawable(ctx, ImageResourceMapper.imageTypeToResource(imageType))
        drawable?.setTint(color)
        return requestBuilder.placeholder(drawable)
    }

    /**
     * Uses the same transform mapping and call order as loadIntoBuilder, but takes no ImageType,
     * so any placeholder is the generic photo drawable. Both when blocks need the same change if a
     * transform is added.
     */
    private fun loadResizedIntoBuilder(
        requestBuilder: RequestBuilder<Drawable>,
        view: ImageView,
        transformation: ImageTransform,
        context: Context? = null,
        iconTint: Int? = null,
    ) {
        var builder = requestBuilder
        runCatching {
            // Build the request options for the requested transformation
            val requestOptions = RequestOptions().let { baseOptions ->
                when (transformation) {
                    ImageTransform.CIRCLE -> baseOptions.circleCrop()
                    ImageTransform.ROUND_CORNERS -> baseOptions.transform(RoundedCorners(App.instance.resources.getDimensionPixelSize(
                        R.dimen.radius_medium) * 2))
                    ImageTransform.ROUND_CORNERS_BIG -> baseOptions.transform(RoundedCorners(App.instance.resources.getDimensionPixelSize(
                        R.dimen.corner_radius) * 2))
                    ImageTransform.TOP_ROUND_CORNERS ->
                        baseOptions.centerCrop()
                            .transform(CenterCrop(), GranularRoundedCorners(
                                App.instance.resources.getDimensionPixelSize(R.dimen.radius_medium).toFloat() * 2,
                                App.instance.resources.getDimensionPixelSize(R.dimen.radius_medium).toFloat() * 2,
                                0f, 0f
                            ))
                    ImageTransform.CENTER_CROP -> baseOptions.centerCrop()
                    ImageTransform.FIT_CENTER -> baseOptions.fitCenter()
                    else -> baseOptions.centerInside()
                }
            }
            safeLet(context, iconTint) { ctx, tint ->
                builder = createDefaultTintedPlaceholder(builder, ctx, tint)
            }
            builder = builder.apply(requestOptions)
            builder.into(view)
        }
    }

    private fun createDefaultTintedPlaceholder(
        requestBuilder: RequestBuilder<Drawable>,
        ctx: Context,
        color: Int
    ): RequestBuilder<Drawable> {
        val drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_photo)
        drawable?.setTint(color)
        return requestBuilder.placeholder(drawable)
    }
    
    /**
     * Loads a drawable resource id. The iconTint of -1 is non-null, so whenever the view has a
     * context, a type-specific placeholder is built and tinted with it.
     */
    @Suppress("MagicNumber")
    fun loadResource(
        imageView: ImageView,
        resourceId: Int,
        imageType: ImageType,
        transformation: ImageTransform? = ImageTransform.NONE,
    ) = runCatching {
        imageView.context?.let { context ->
            val requestBuilder = Glide.with(context)
                .load(resourceId)
            loadIntoBuilder(
                requestBuilder,
                imageView,
                imageType,
                transformation?:ImageTransform.NONE,
                context,
                iconTint = -1
            )
        }
    }
    
}
