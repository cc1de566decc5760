/*
 * Builds the waypoint-remove packet, id 3, which carries only the name and world, not the
 * coordinates or colour.
 */
package com.selrero.bukkitapi.nethandler.client;

import com.selrero.bukkitapi.nethandler.LCPacket;
import com.selrero.bukkitapi.object.LCWaypoint;

public class LCPacketWaypointRemove extends LCPacket {

    public LCPacketWaypointRemove(LCWaypoint waypoint) {
        super(3);
        writeString(waypoint.getName());
        writeString(waypoint.getWorld());
    }

}
