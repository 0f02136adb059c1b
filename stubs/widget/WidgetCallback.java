package widget;

/**
 * Stand-in for an AppCompat widget callback interface that Delegate still declares; none of its
 * methods is left.
 */
public interface WidgetCallback {
}
