// Stand-in for InvUI: base of items; notifyWindows marks the open windows that show the item for re-printing
package xyz.xenondevs.invui.item.impl;

import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.window.Window;

public abstract class AbstractItem implements Item {
    @Override
    public void notifyWindows() { Window.notify(this); }
}
