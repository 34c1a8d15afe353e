// Stand-in for InvUI: a gui of rows built from a structure of ingredient characters
package xyz.xenondevs.invui.gui;

import java.util.*;
import java.util.function.Function;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import xyz.xenondevs.invui.gui.structure.Marker;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;

public class Gui {
    private final Item[] slots;
    private final int width;
    protected final List<Integer> contentSlots = new ArrayList<>();

    protected Gui(Builder<?> b) {
        String cells = String.join("", b.rows).replace(" ", "");
        width = b.rows[0].replace(" ", "").length();
        slots = new Item[cells.length()];
        for (int i = 0; i < slots.length; i++) {
            Object o = b.ingredients.get(cells.charAt(i));
            if (o instanceof Marker) contentSlots.add(i);
            else setItem(i, (Item) o);
        }
    }

    public static Builder<Gui> normal() { return new Builder<>(Gui::new); }

    public static Gui empty(int width, int height) {
        return normal().setStructure(Collections.nCopies(height, ".".repeat(width)).toArray(new String[0])).build();
    }

    public int getSize() { return slots.length; }
    public int getWidth() { return width; }
    public void setItem(int x, int y, Item item) { setItem(y * width + x, item); }

    public void setItem(int slot, Item item) {
        if (item instanceof ControlItem<?> c) c.setGui(this);
        slots[slot] = item;
    }

    public Item getItem(int slot) { return slots[slot]; }

    public void click(int slot, ClickType type, Player player, InventoryClickEvent event) {
        Item i = getItem(slot);
        if (i != null) i.handleClick(type, player, event);
    }

    public static class Builder<G extends Gui> {
        private final Function<Builder<G>, G> make;
        private String[] rows;
        private final Map<Character, Object> ingredients = new HashMap<>();
        List<? extends Item> content = List.of();

        Builder(Function<Builder<G>, G> make) { this.make = make; }

        public Builder<G> setStructure(String... rows) {
            this.rows = rows;
            return this;
        }

        public Builder<G> addIngredient(char c, Item item) {
            ingredients.put(c, item);
            return this;
        }

        public Builder<G> addIngredient(char c, Marker marker) {
            ingredients.put(c, marker);
            return this;
        }

        /**
         * A plain Gui ignores this content and only ScrollGui reads it, while InvUI offers
         * setContent only on its paged and scroll builders.
         */
        public Builder<G> setContent(List<? extends Item> content) {
            this.content = content;
            return this;
        }

        public G build() { return make.apply(this); }
    }
}
