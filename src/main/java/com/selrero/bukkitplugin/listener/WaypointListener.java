/*
 * Loads a player's waypoints once their client registers SelreRoAPI.CHANNEL, and removes them on
 * channel unregister or quit, all through the plugin-wide waypointManager. Each handler also
 * echoes the event name to the player.
 */
package com.selrero.bukkitplugin.listener;

import com.selrero.bukkitapi.SelreRoAPI;
import com.selrero.bukkitplugin.WorkWithLunar;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRegisterChannelEvent;
import org.bukkit.event.player.PlayerUnregisterChannelEvent;

public class WaypointListener implements Listener {

    @EventHandler
    public void onRegister(PlayerRegisterChannelEvent e) {
        e.getPlayer().sendMessage(e.getEventName());
        // A client registers several channels at login; only the Lunar channel schedules a load.
        if (!e.getChannel().equals(SelreRoAPI.CHANNEL))
            return;
        // The client check and load run 50 ticks later, 2.5 s at 20 ticks per second, on the main
        // thread.
        Bukkit.getScheduler().runTaskLater(WorkWithLunar.getInstance().plugin, () -> {
            if (SelreRoAPI.getInstance().isRunningSelreRo(e.getPlayer())) {
                e.getPlayer().sendMessage("Load Waypoints");
                WorkWithLunar.getInstance().waypointManager.loadWaypoints(e.getPlayer());
            }
        }, 50L);
    }

    @EventHandler
    public void onUnregister(PlayerUnregisterChannelEvent e) {
        e.getPlayer().sendMessage(e.getEventName());
        // This fires for any channel; waypoints are deleted only if the API still reports the
        // client.
        if (SelreRoAPI.getInstance().isRunningSelreRo(e.getPlayer()))
            WorkWithLunar.getInstance().waypointManager.deleteWaypoints(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        e.getPlayer().sendMessage(e.getEventName());
        // Deletes unconditionally, unlike the unregister handler.
        WorkWithLunar.getInstance().waypointManager.deleteWaypoints(e.getPlayer());
    }

}
