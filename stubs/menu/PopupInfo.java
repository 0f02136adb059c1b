package menu;

/**
 * Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo: one shown popup and its menu.
 */
public class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
