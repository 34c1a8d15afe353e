// Stand-in for InvUI: a window a player sees; printed as its title and rows of item names ('.' empty, '#' blank name)
package xyz.xenondevs.invui.window;

import java.util.*;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.Item;

public class Window {
    private static final List<Window> OPEN = new ArrayList<>();
    public static final Set<Window> changed = new LinkedHashSet<>();
    private final Player viewer;
    private final String title;
    private final Gui gui;
    private final List<Runnable> closeHandlers = new ArrayList<>();
    private boolean open;

    private Window(Player viewer, String title, Gui gui) {
        this.viewer = viewer;
        this.title = title;
        this.gui = gui;
    }

    public static Builder single() { return new Builder(); }

    public Gui getGui() { return gui; }
    public boolean isOpen() { return open; }
    public void addCloseHandler(Runnable handler) { closeHandlers.add(handler); }

    /**
     * Unlike InvUI, which opens a real Bukkit inventory for the viewer, this stub only records
     * itself as the viewer's window, adds itself to the open list and prints once.
     */
    public void open() {
        if (viewer.window != null) viewer.window.close();
        viewer.window = this;
        open = true;
        OPEN.add(this);
        print();
    }

    public void close() {
        if (!open) return;
        open = false;
        OPEN.remove(this);
        viewer.window = null;
        closeHandlers.forEach(Runnable::run);
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(viewer));
    }

    // Marks the open windows showing the item; the host prints them after the click
    public static void notify(Item item) {
        for (Window w : OPEN) {
            for (int i = 0; i < w.gui.getSize(); i++) if (w.gui.getItem(i) == item) changed.add(w);
        }
    }

    /**
     * This stub writes a text picture of the window to standard output, where InvUI would update
     * the inventory the player sees.
     */
    public void print() {
        StringBuilder out = new StringBuilder("[window " + viewer.getName() + "] " + ChatColor.stripColor(title));
        for (int i = 0; i < gui.getSize(); i++) {
            out.append(i % gui.getWidth() == 0 ? String.format("%n%4d: ", i) : " | ").append(name(gui.getItem(i)));
        }
        System.out.println(out);
    }

    private static String name(Item i) {
        ItemStack s = i == null ? null : i.getItemProvider().get();
        if (s == null || s.getType().isAir()) return ".";
        ItemMeta m = s.getItemMeta();
        String n = m == null || !m.hasDisplayName() ? s.getType().name() : ChatColor.stripColor(m.getDisplayName()).trim();
        return (n.isEmpty() ? "#" : n) + (s.getAmount() > 1 ? " x" + s.getAmount() : "");
    }

    public static class Builder {
        private Player viewer;
        private String title;
        private Gui gui;
        private final List<Runnable> closeHandlers = new ArrayList<>();

        public Builder addCloseHandler(Runnable handler) {
            closeHandlers.add(handler);
            return this;
        }

        public Builder setViewer(Player viewer) {
            this.viewer = viewer;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGui(Gui gui) {
            this.gui = gui;
            return this;
        }

        public Window build() {
            Window w = new Window(viewer, title, gui);
            w.closeHandlers.addAll(closeHandlers);
            return w;
        }
    }
}
