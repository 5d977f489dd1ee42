/*
 * Stand-in for the badge scanner's camera, a device that can't be had here: the code it reads, and
 * a view that hands the scanner its codes, typed in or given by a test.
 */
package scanner

/** A code the camera read. */
class Barcode(private val code: String) {
    fun getCode(): String = code
}
