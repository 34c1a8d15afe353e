// Stand-in for InvUI: a gui with tabs
package xyz.xenondevs.invui.gui;

public class TabGui extends Gui {
    private int tab;

    TabGui(Builder<?> b) { super(b); }
    public int getCurrentTab() { return tab; }
    public void setTab(int tab) { this.tab = tab; }
}
