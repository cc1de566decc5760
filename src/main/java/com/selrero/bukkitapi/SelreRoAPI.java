package com.selrero.bukkitapi;

import com.selrero.bukkitapi.nethandler.LCPacket;
import com.selrero.bukkitapi.nethandler.client.LCPacketWaypointAdd;
import com.selrero.bukkitapi.nethandler.client.LCPacketWaypointRemove;
import com.selrero.bukkitapi.object.LCWaypoint;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Tells which players run the Lunar Client and sends packets to them over the plug-in message
 * channel "Lunar-Client". The constructor publishes this object through getInstance.
 */
public class SelreRoAPI {

    public static final String CHANNEL = "Lunar-Client";

    private static SelreRoAPI instance;

    private final Plugin plugin;

    public SelreRoAPI(Plugin plugin) {
        instance = this;
        this.plugin = plugin;
        Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, CHANNEL);
    }

    public static SelreRoAPI getInstance() {
        return instance;
    }

    /**
     * A player runs the Lunar Client when the client has registered the channel.
     */
    public boolean isRunningSelreRo(Player player) {
        return player.getListeningPluginChannels().contains(CHANNEL);
    }

    public List<Player> getPlayersRunningSelreRo() {
        return Bukkit.getOnlinePlayers().stream().filter(this::isRunningSelreRo).collect(Collectors.toList());
    }

    public void sendPacket(Player player, LCPacket packet) {
        player.sendPluginMessage(plugin, CHANNEL, packet.toBytes());
    }

    public void sendWaypoint(Player player, LCWaypoint waypoint) {
        sendPacket(player, new LCPacketWaypointAdd(waypoint));
    }

    public void removeWaypoint(Player player, LCWaypoint waypoint) {
        sendPacket(player, new LCPacketWaypointRemove(waypoint));
    }

}
