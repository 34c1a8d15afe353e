// Stand-in for InvUI: marks a structure slot as a content slot
package xyz.xenondevs.invui.gui.structure;

public final class Marker {
}
