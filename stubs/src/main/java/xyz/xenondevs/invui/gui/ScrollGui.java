// Stand-in for InvUI: a gui whose content slots page through a content list by lines
package xyz.xenondevs.invui.gui;

import java.util.ArrayList;
import java.util.List;
import xyz.xenondevs.invui.item.Item;

public class ScrollGui<C> extends Gui {
    /**
     * This content is fixed when the gui is built, unlike InvUI's ScrollGui, whose setContent can
     * replace it later.
     */
    private final List<Item> content;
    private final int lineLength;
    private int line;

    private ScrollGui(Builder<?> b) {
        super(b);
        content = new ArrayList<>(b.content);
        int first = contentSlots.isEmpty() ? 0 : contentSlots.get(0) / getWidth();
        lineLength = (int) contentSlots.stream().filter(s -> s / getWidth() == first).count();
    }

    public static Builder<ScrollGui<Item>> items() { return new Builder<>(ScrollGui::new); }

    public int getMaxLine() {
        if (lineLength == 0) return 0;
        int lines = (content.size() + lineLength - 1) / lineLength;
        return Math.max(0, lines - contentSlots.size() / lineLength);
    }

    public boolean canScroll(int lines) {
        int target = line + lines;
        return target >= 0 && target <= getMaxLine();
    }

    public void scroll(int lines) {
        if (canScroll(lines)) line += lines;
    }

    @Override
    public Item getItem(int slot) {
        int k = contentSlots.indexOf(slot);
        if (k < 0) return super.getItem(slot);
        int i = line * lineLength + k;
        return i < content.size() ? content.get(i) : null;
    }
}
