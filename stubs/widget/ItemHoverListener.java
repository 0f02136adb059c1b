package widget;

import android.view.MenuItem;

import menu.MenuModel;

/**
 * Stand-in for AppCompat's MenuItemHoverListener: told when the pointer enters and leaves an
 * item of a menu.
 */
public interface ItemHoverListener {
    void onItemHoverEnter(MenuModel menu, MenuItem item);

    void onItemHoverExit(MenuModel menu, MenuItem item);
}
