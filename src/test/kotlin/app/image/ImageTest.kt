package app.image

import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.networkr.R
import com.networkr.pngBytes
import com.networkr.settle
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.startApp
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTest {

    /**
     * A 30 × 20 PNG in the cache dir. An intrinsic width of 30 shows the file was decoded, since
     * the placeholder is 32 wide.
     */
    @Test fun loadsAFileUrlIntoAnImageView() {
        val activity = startApp()
        val file = File(activity.cacheDir, "picture.png").apply { writeBytes(pngBytes(30, 20)) }
        // Attached to the content view, so it is laid out and Glide's view target can get a size.
        val view = ImageView(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) }
        ImageLoader.loadImage(view, file.toURI().toString(), isResizedImage = false)
        waitFor { view.drawable?.intrinsicWidth == 30 }
    }

    /**
     * Requested size 40 × 30 becomes 80 × 60 in the resize edits. The colour 0xFF102030 becomes
     * alpha 255, r 16, g 32, b 48. The key is the URL path after the host.
     */
    @Test fun mediaUrlsAreAskedOfTheResizeServiceAtTwiceTheSize() {
        val activity = startApp()
        val asked = mutableListOf<String>()
        Glide.get(activity).registry.prepend(String::class.java, InputStream::class.java, RecordingLoader.Factory(asked))
        val view = ImageView(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) }
        ImageLoader.loadImage(view, "https://media.example/people/ada.png", color = 0xFF102030.toInt(), width = 40, height = 30)
        waitFor { asked.isNotEmpty() }
        // single() also asserts the picture was fetched exactly once.
        val url = asked.single()
        assertTrue(url.startsWith("https://media.example/image/"))
        val json = String(Base64.decode(url.removePrefix("https://media.example/image/"), Base64.DEFAULT))
        assertEquals(
            """{"bucket":"intros-api-public","key":"people/ada.png","edits":{"resize":{"width":80,"height":60,"fit":"contain",""" +
                """"background":{"alpha":255,"r":16,"g":32,"b":48}}}}""",
            json
        )
    }

    /**
     * The view is 40 × 30 and the picture is not resized, so Glide should ask for the view's
     * width. After settling, no request may ask for the original size.
     */
    @Test fun aTintedPlaceholderAsksForThePictureOnlyAtTheViewsSize() {
        val activity = startApp()
        val sizes = mutableListOf<Int>()
        Glide.get(activity).registry.prepend(String::class.java, InputStream::class.java, RecordingLoader.Factory(mutableListOf(), sizes))
        val view = ImageView(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it, 40, 30) }
        ImageLoader.loadImage(view, "https://media.example/people/ada.png", isResizedImage = false)
        // The loader appends from Glide's worker threads, so reads lock the same list.
        waitFor { synchronized(sizes) { 40 in sizes } }
        settle(500)
        assertTrue(sizes.toString(), synchronized(sizes) { Target.SIZE_ORIGINAL !in sizes })
    }

    /**
     * Uses an activity controller so the test can drive the lifecycle. Destroying the activity
     * must make Glide clear the request, which removes its target tag from the view.
     */
    @Test fun aResizedPictureIsClearedWithItsScreen() {
        val controller = Robolectric.buildActivity(MainFragmentActivity::class.java).setup()
        val asked = mutableListOf<String>()
        Glide.get(controller.get()).registry.prepend(String::class.java, InputStream::class.java, RecordingLoader.Factory(asked))
        val view = ImageView(controller.get()).also { controller.get().findViewById<ViewGroup>(android.R.id.content).addView(it) }
        ImageLoader.loadImage(view, "https://media.example/people/ada.png", width = 40, height = 30)
        waitFor { asked.isNotEmpty() && view.getTag(R.id.glide_custom_view_target_tag) != null }
        controller.pause().stop().destroy()
        assertNull(view.getTag(R.id.glide_custom_view_target_tag))
    }

    /**
     * An empty URL makes a hidden view visible and shows the 32-wide placeholder.
     */
    @Test fun anEmptyUrlShowsThePlaceholder() {
        val view = ImageView(startApp())
        view.visibility = ImageView.GONE
        ImageLoader.loadImage(view, "")
        assertEquals(ImageView.VISIBLE, view.visibility)
        assertEquals(32, view.drawable.intrinsicWidth)
    }

    /**
     * Size 62 maps to the large person icon, and 100 has no size entry, so it falls back to the
     * photo.
     */
    @Test fun placeholdersFollowTheTypeOrSizeWithThePhotoAsFallback() {
        assertEquals(R.drawable.ic_person_card, ImageResourceMapper.imageTypeToResource(ImageType.Icon40))
        assertEquals(R.drawable.ic_photo, ImageResourceMapper.imageTypeToResource(ImageType.LargePicture))
        assertEquals(R.drawable.ic_person_large, ImageResourceMapper.iconSizeToResource(62))
        assertEquals(R.drawable.ic_photo, ImageResourceMapper.iconSizeToResource(100))
    }

    /**
     * The paint starts bold italic and the new typeface is italic only. Bold is faked because the
     * typeface lacks it, while no skew is added because the typeface is already italic.
     */
    @Test fun theSpanFakesOnlyTheStylesTheNewTypefaceLacks() {
        val paint = TextPaint().apply { typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC) }
        val italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        CustomTypefaceSpan("sans-serif", italic).updateDrawState(paint)
        assertTrue(paint.isFakeBoldText)
        assertEquals(0f, paint.textSkewX)
        assertEquals(italic, paint.typeface)
    }

    /**
     * The mailto address goes to EXTRA_EMAIL and the subject query to EXTRA_SUBJECT, wrapped in a
     * chooser intent.
     */
    @Test fun mailLinksOpenAMailChooserWithAddressAndSubject() {
        val activity = startApp()
        MailHelper.sendMail(activity, "mailto:ada@example.org?subject=Hello")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("ada@example.org"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /** Records the URLs Glide is asked for and answers each with a small picture. */
    private class RecordingLoader(private val asked: MutableList<String>, private val widths: MutableList<Int>) : ModelLoader<String, InputStream> {
        override fun handles(model: String) = model.startsWith("https://media.example/")
        /**
         * The width is recorded when Glide builds load data for a size, and the URL only when the
         * fetch actually runs.
         */
        override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model).also { synchronized(widths) { widths += width } }, object : DataFetcher<InputStream> {
                override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
                    synchronized(asked) { asked += model }
                    callback.onDataReady(pngBytes(4, 4).inputStream())
                }
                override fun cleanup() {}
                override fun cancel() {}
                override fun getDataClass() = InputStream::class.java
                override fun getDataSource() = DataSource.REMOTE
            })

        /**
         * Widths default to a fresh list for tests that do not read them.
         */
        class Factory(private val asked: MutableList<String>, private val widths: MutableList<Int> = mutableListOf()) : ModelLoaderFactory<String, InputStream> {
            // Each built loader shares the factory's lists, so records from every loader reach the
            // test.
            override fun build(multiFactory: MultiModelLoaderFactory) = RecordingLoader(asked, widths)
            override fun teardown() {}
        }
    }
}
