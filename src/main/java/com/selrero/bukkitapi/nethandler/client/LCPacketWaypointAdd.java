/*
 * Builds the waypoint-add packet, id 2: name and world as strings, the colour as one int, forced
 * then visible as a byte each, then x, y and z as ints.
 */
package com.selrero.bukkitapi.nethandler.client;

import com.selrero.bukkitapi.nethandler.LCPacket;
import com.selrero.bukkitapi.object.LCWaypoint;

public class LCPacketWaypointAdd extends LCPacket {

    public LCPacketWaypointAdd(LCWaypoint waypoint) {
        super(2);
        writeString(waypoint.getName());
        writeString(waypoint.getWorld());
        out.writeInt(waypoint.getColor());
        out.writeBoolean(waypoint.isForced());
        out.writeBoolean(waypoint.isVisible());
        out.writeInt(waypoint.getX());
        out.writeInt(waypoint.getY());
        out.writeInt(waypoint.getZ());
    }

}
