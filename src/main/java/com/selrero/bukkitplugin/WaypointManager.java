/*
 * Keeps the server's waypoints in one in-memory list, mirrors changes to every player the
 * SelreRoAPI reports as running its client, and persists the list to waypoints.yml. Creation and
 * deletion match names case-insensitively, update the list, then push the add or remove to each
 * connected client player. saveWaypointsToFile writes a name list plus one section per waypoint.
 * loadWaypointsFromFile rebuilds waypoints by walking that name list, so the two must agree on the
 * key layout. loadWaypoints and deleteWaypoints resend or withdraw the whole list for a single
 * player.
 */
package com.selrero.bukkitplugin;

import com.google.common.collect.Lists;
import com.selrero.bukkitapi.SelreRoAPI;
import com.selrero.bukkitapi.object.LCWaypoint;
import com.selrero.bukkitplugin.helper.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WaypointManager {

    /**
     * Shared state for every method here; within this class it is changed only by
     * loadWaypointsFromFile, createWaypoint and deleteWaypoint.
     */
    private List<LCWaypoint> waypoints = Lists.newArrayList();

    /**
     * Case-insensitive, so "Home " and "home " count as the same waypoint; an empty list gives
     * false.
     */
    public boolean waypointExists(String name) {
        for(LCWaypoint waypoint : waypoints) {
            if(waypoint.getName().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it changes the
     * manager's state.
     */
    public List<LCWaypoint> getWaypoints() {
        return this.waypoints;
    }

    /**
     * Sends every stored waypoint to one player, chatting progress lines to that player along the
     * way; nothing is sent when the player is not running the client or the list is empty.
     */
    public void loadWaypoints(Player player) {
        player.sendMessage("Load Waypoints: Start");
        if(!SelreRoAPI.getInstance().isRunningSelreRo(player)) return;
        player.sendMessage("Load Waypoints: Running lunar is true");
        if(this.waypoints.isEmpty()) return;
        player.sendMessage("Load Waypoints: waypoints isnt empty");
        for (LCWaypoint lcWaypoint : waypoints) {
            SelreRoAPI.getInstance().sendWaypoint(player, lcWaypoint);
        }
    }

    /**
     * Counterpart of loadWaypoints: asks one player's client to drop each stored waypoint, while
     * the list itself is left unchanged.
     */
    public void deleteWaypoints(Player player) {
        if(!SelreRoAPI.getInstance().isRunningSelreRo(player)) return;
        if (this.waypoints.isEmpty()) return;
        for(LCWaypoint lcWaypoint : waypoints) {
            SelreRoAPI.getInstance().removeWaypoint(player, lcWaypoint);
        }
    }

    public void saveWaypointsToFile() {
        File file = FileUtils.fileUtils.loadFile(WorkWithLunar.getInstance().plugin, "waypoints.yml");
        // The existing file is loaded first, so sections for waypoints deleted since the last save
        // stay in it. Loading ignores them because it reads only the names in the "waypoints" list
        // written below.
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        List<String> wp = new ArrayList<>();
        for (LCWaypoint waypoint : waypoints) {
            wp.add(waypoint.getName());
            // The waypoint name becomes part of each key path, e.g. waypoint.Home .x, and Bukkit
            // treats '.' in a path as the separator between nested sections.
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".x", waypoint.getX());
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".y", waypoint.getY());
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".z", waypoint.getZ());
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".world", waypoint.getWorld());
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".color", waypoint.getColor());
            yamlConfiguration.set("waypoint." + waypoint.getName() + ".forced", waypoint.isForced());
        }
        yamlConfiguration.set("waypoints", wp);
        try {
            // An IOException is printed and not rethrown, so the caller cannot tell that the save
            // failed.
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadWaypointsFromFile() {
        File file = FileUtils.fileUtils.loadFile(WorkWithLunar.getInstance().plugin, "waypoints.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        // With no file or no "waypoints" key this list is empty and nothing is loaded.
        List<String> wps = yamlConfiguration.getStringList("waypoints");
        if (wps == null || wps.isEmpty())
            return;
        for (String waypoint : wps) {
            // Missing keys fall back to Bukkit's defaults: 0 for numbers, false for forced and
            // null for world.
            int x = yamlConfiguration.getInt("waypoint." + waypoint + ".x");
            int y = yamlConfiguration.getInt("waypoint." + waypoint + ".y");
            int z = yamlConfiguration.getInt("waypoint." + waypoint + ".z");
            String world = yamlConfiguration.getString("waypoint." + waypoint + ".world");
            int color = yamlConfiguration.getInt("waypoint." + waypoint + ".color");
            boolean forced = yamlConfiguration.getBoolean("waypoint." + waypoint + ".forced");
            LCWaypoint lcWaypoint = new LCWaypoint(waypoint, x, y, z, world, color, forced, true);
            // Appends without clearing the list or checking for duplicates; onEnable calls this
            // once at startup.
            waypoints.add(lcWaypoint);
            // Players already connected with the client receive each loaded waypoint right away.
            SelreRoAPI.getInstance().getPlayersRunningSelreRo().forEach(player -> {
                SelreRoAPI.getInstance().sendWaypoint(player, lcWaypoint);
            });
        }
    }

    /**
     * A name already present (ignoring case) makes this a silent no-op. Otherwise the waypoint is
     * built at the given location with the packed colour and sent to every client player.
     */
    public void createWaypoint(String name, Location location, int red, int green, int blue, boolean forced) {
        if(waypointExists(name)) return;
        LCWaypoint lcWaypoint = new LCWaypoint(name, location, getIntFromColor(red, green, blue), forced);
        waypoints.add(lcWaypoint);
        SelreRoAPI.getInstance().getPlayersRunningSelreRo().forEach(player -> {
            SelreRoAPI.getInstance().sendWaypoint(player, lcWaypoint);
        });
    }

    /**
     * Returns the first case-insensitive match, or null when none exists.
     */
    private LCWaypoint getWaypoint(String name) {
        for(LCWaypoint waypoint : waypoints) {
            if(waypoint.getName().equalsIgnoreCase(name)) return waypoint;
        }
        return null;
    }

    /**
     * Existence is checked first, so getWaypoint cannot return null here. The waypoint is removed
     * from the list and then from each client player.
     */
    public void deleteWaypoint(String name) {
        if(!waypointExists(name)) return;
        LCWaypoint lcWaypoint = getWaypoint(name);
        waypoints.remove(lcWaypoint);
        SelreRoAPI.getInstance().getPlayersRunningSelreRo().forEach(player -> {
            SelreRoAPI.getInstance().removeWaypoint(player, lcWaypoint);
        });
    }

    /**
     * Packs the channels into one ARGB int with alpha fixed at 255. For example, 255, 128, 0 gives
     * 0xFF000000 | 0x00FF0000 | 0x00008000 | 0 = 0xFFFF8000. The masks keep only the low eight
     * bits of each channel, so 256 would become 0; the command clamps its inputs to 0-255 before
     * calling this.
     */
    public int getIntFromColor(int Red, int Green, int Blue){
        Red = (Red << 16) & 0x00FF0000;
        Green = (Green << 8) & 0x0000FF00;
        Blue = Blue & 0x000000FF;

        return 0xFF000000 | Red | Green | Blue;
    }

}
