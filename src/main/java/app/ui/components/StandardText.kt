/*
 * Provides two text styles that default to centered alignment and white. Both share 0.25sp letter
 * spacing and an app typeface. Colors arrive as ARGB Ints and are wrapped with Color(Int).
 */
package app.ui.components

import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.networkr.App

/**
 * Body style: 15sp at normal weight with the regular typeface, drawn by the Material Text rather
 * than the Material3 one.
 */
@Composable
fun StandardText(
    modifier: Modifier = Modifier,
    text: String,
    color: Int = Color.White.toArgb(),
    textAlign: TextAlign = TextAlign.Center,
) = MaterialText(
    modifier = modifier,
    text = text,
    style = TextStyle(
        color = Color(color),
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(App.instance.regularTypeface),
        letterSpacing = 0.25.sp,
        textAlign = textAlign
    )
)

/**
 * Heading style: 20sp bold with the bold typeface, drawn by Material3 Text, unlike StandardText.
 */
@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Int = Color.White.toArgb(),
    textAlign: TextAlign = TextAlign.Center,
) = Text(
    modifier = modifier,
    text = text,
    style = TextStyle(
        color = Color(color),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(App.instance.boldTypeface),
        letterSpacing = 0.25.sp,
        textAlign = textAlign
    )
)
