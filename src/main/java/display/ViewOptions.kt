package display

/** How the point screens lay out their content. */
data class ViewOptions(val clipChildren: Boolean)
