package nps.ui

/** Picks the NPS layout for the screen. */
class ItemLayoutCompanion {

    /** A wide screen shows one row; a narrow one rows in portrait and a list in landscape. */
    fun of(isWidthRegular: Boolean, isPortrait: Boolean): ItemLayout = when {
        isWidthRegular -> ItemLayout.Horizontal
        isPortrait -> ItemLayout.PortraitHorizontal
        else -> ItemLayout.Vertical
    }
}
