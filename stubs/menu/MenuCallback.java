package menu;

/**
 * Stand-in for AppCompat's MenuPresenter.Callback: told when a submenu opens and when a menu
 * closes.
 */
public interface MenuCallback {
    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
