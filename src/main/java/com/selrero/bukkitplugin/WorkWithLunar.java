/*
 * Holds the plugin's shared state behind a static instance set by the constructor and drives
 * startup and shutdown for the hosting JavaPlugin. onEnable reads config.yml, creates the waypoint
 * manager and registers /lunaradmin. Only when use-plugin is true does it also load saved
 * waypoints and register the waypoint listener, and onDisable saves waypoints under the same
 * condition.
 */
package com.selrero.bukkitplugin;

import com.selrero.bukkitplugin.commands.LunarAdminCommand;
import com.selrero.bukkitplugin.helper.FileUtils;
import com.selrero.bukkitplugin.listener.WaypointListener;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class WorkWithLunar {

    /**
     * Null until the constructor runs; getInstance and LunarAdminCommand's field both rely on it
     * being set first.
     */
    private static WorkWithLunar instance;

    public JavaPlugin plugin;

    public String prefix = "&8[&3WorkWith&bLunar&8] &7";

    public boolean usePlugin;

    public WaypointManager waypointManager;

    public WorkWithLunar(JavaPlugin plugin) {
        instance = this;
        this.plugin = plugin;
    }

    public void onEnable() {
        // Must come first so usePlugin and prefix are set before the checks below.
        loadConfig();
        waypointManager = new WaypointManager();
        plugin.getCommand("lunaradmin").setExecutor(new LunarAdminCommand());
        plugin.getCommand("lunaradmin").setAliases(Arrays.asList("la"));
        if (usePlugin) {
            waypointManager.loadWaypointsFromFile();
            Bukkit.getPluginManager().registerEvents(new WaypointListener(), plugin);
        }
    }

    public void onDisable() {
        if (usePlugin) {
            waypointManager.saveWaypointsToFile();
        }
    }

    /**
     * A missing prefix keeps the default above and logs to stderr. A missing use-plugin key reads
     * as false, which turns off waypoints and makes the command reply that the plugin is
     * deactivated.
     */
    private void loadConfig() {
        FileUtils.fileUtils.loadFile(plugin, "config.yml");

        FileConfiguration configuration = plugin.getConfig();
        if (configuration.getString("prefix") != null) {
            prefix = configuration.getString("prefix");
        } else {
            System.err.println("[WorkWithLunar] The prefix can't be found in the config.yml. Please don't delete anything out of the files, if it was generated.");
        }
        usePlugin = configuration.getBoolean("use-plugin");
        // Runs after either branch, so both the default and a configured prefix have '&' codes
        // converted to section-sign colour codes.
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
    }

    public static WorkWithLunar getInstance() {
        return instance;
    }

}
