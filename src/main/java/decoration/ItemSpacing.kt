package decoration

/**
 * Spacing of the horizontal shape row: each item's width, the gap between items, and the margin
 * that centres the row (before the first item and after the last).
 */
data class ItemSpacing(val itemWidth: Int, val itemSpacing: Int, val rightBound: Int)
