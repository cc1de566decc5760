// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    /** The online player of that name, case ignored, else null. */
    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Messenger getMessenger();
}
