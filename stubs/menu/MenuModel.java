package menu;

import android.view.Menu;

/**
 * Stand-in for AppCompat's MenuBuilder: the menus the menu callbacks and the cascading popup
 * pass around. Only the android.view.Menu it is gets used.
 */
public interface MenuModel extends Menu {
}
