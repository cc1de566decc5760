// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to every registered @EventHandler method that takes it. */
    void callEvent(Event event);
}
