/*
 * Stand-in for the camera preview of the badge scanner (see Barcode.kt): a field to type a code
 * and a button that hands it on as read.
 */
package scanner

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class CameraScannerView(context: Context, private val onScanned: (Barcode) -> Unit) : LinearLayout(context) {

    private val input = EditText(context).apply { hint = "Badge code" }

    init {
        orientation = HORIZONTAL
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            text = "Scan"
            setOnClickListener { scan(input.text.toString().trim()) }
        })
    }

    /** What the camera does when it reads a code. */
    fun scan(code: String) {
        if (code.isNotEmpty()) onScanned(Barcode(code))
    }
}
