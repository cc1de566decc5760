// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit;

public interface World {

    String getName();
}
