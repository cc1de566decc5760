// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {

    Location getLocation();

    /** The plug-in channels that this player's client registered. */
    Set<String> getListeningPluginChannels();

    /**
     * Throws when the plug-in has not registered the outgoing channel; delivers nothing when the
     * client has not registered it.
     */
    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
