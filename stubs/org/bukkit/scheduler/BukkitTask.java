// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.scheduler;

public interface BukkitTask {
}
