/*
 * Pairs a tab title with the callback run when tapped.
 */
package app.ui.components

data class TabItemSpecification(
    val tabTitle: String,
    val onTabClick: () -> Unit
)
