package menu;

import android.view.MenuItem;

import app.wrap.Delegate;

/**
 * Stand-in for the delayed hover action of AppCompat's cascading popup: closes the popup shown
 * after the hovered one, then opens the hovered item's submenu when it is enabled and has one.
 */
public class HoverTask implements Runnable {
    private final Delegate listener;
    private final PopupInfo next;
    private final MenuItem item;
    private final MenuModel menu;
    private final int kind;

    public HoverTask(Delegate listener, PopupInfo next, MenuItem item, MenuModel menu, int kind) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close();
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performIdentifierAction(item.getItemId(), 0);
        }
    }
}
