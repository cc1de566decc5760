// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task once, after delay ticks (20 a second), on the thread of commands and events. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
