// Stand-in for InvUI: the content slot marker (content fills rows left to right)
package xyz.xenondevs.invui.gui.structure;

public final class Markers {
    public static final Marker CONTENT_LIST_SLOT_HORIZONTAL = new Marker();
}
