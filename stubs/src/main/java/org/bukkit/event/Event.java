// Stand-in for the Bukkit API: an event the plug-in manager passes to listeners
package org.bukkit.event;

public abstract class Event {
    public String getEventName() { return getClass().getSimpleName(); }
}
