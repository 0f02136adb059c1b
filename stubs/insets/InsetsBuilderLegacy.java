package insets;

/**
 * Stand-in for androidx.core's window insets builder implementation used below API 29.
 */
public final class InsetsBuilderLegacy {
}
