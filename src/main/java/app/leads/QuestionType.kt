/*
 * The three question kinds: written text, one value, or several.
 */
package app.leads

enum class QuestionType { FREE_FORM, SINGLE_SELECTION, MULTI_SELECTION }
