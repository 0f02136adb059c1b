/*
 * Enumerates three layout kinds, Horizontal, Vertical and PortraitHorizontal, plus a shared
 * Companion instance.
 */
package nps.ui;

public enum ItemLayout {
    Horizontal,
    Vertical,
    PortraitHorizontal;

    public static final ItemLayoutCompanion Companion = new ItemLayoutCompanion();
}
