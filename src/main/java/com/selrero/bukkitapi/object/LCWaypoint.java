/*
 * Immutable value that the add packet writes field by field and the remove packet reduces to name
 * and world; the Location constructor snaps a position to whole blocks and always sets visible.
 */
package com.selrero.bukkitapi.object;

import org.bukkit.Location;

/**
 * A waypoint on the Lunar Client: a name at block coordinates in a world, with an ARGB colour.
 */
public class LCWaypoint {

    private final String name;
    private final int x;
    private final int y;
    private final int z;
    private final String world;
    private final int color;
    private final boolean forced;
    private final boolean visible;

    /**
     * Nothing is checked: values are stored as given, and a null name or world fails only later,
     * when a packet's writeString calls getBytes on it.
     */
    public LCWaypoint(String name, int x, int y, int z, String world, int color, boolean forced, boolean visible) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.color = color;
        this.forced = forced;
        this.visible = visible;
    }

    /**
     * At the location's block coordinates and world, visible.
     */
    public LCWaypoint(String name, Location location, int color, boolean forced) {
        // Each coordinate is floored, so 10.5, 70, -3.2 gives 10, 70, -4; a Location without a
        // world throws NullPointerException at getName.
        this(name, location.getBlockX(), location.getBlockY(), location.getBlockZ(), location.getWorld().getName(), color, forced, true);
    }

    public String getName() {
        return name;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public String getWorld() {
        return world;
    }

    public int getColor() {
        return color;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isVisible() {
        return visible;
    }

}
