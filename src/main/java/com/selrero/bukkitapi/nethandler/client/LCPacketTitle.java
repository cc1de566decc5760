/*
 * Builds the title packet, id 1: the TitleType constant's name, the message, then the display time
 * as a big-endian long.
 */
package com.selrero.bukkitapi.nethandler.client;

import com.selrero.bukkitapi.nethandler.LCPacket;
import com.selrero.bukkitapi.object.TitleType;

public class LCPacketTitle extends LCPacket {

    public LCPacketTitle(TitleType type, String message, long displayMillis) {
        super(1);
        writeString(type.name());
        writeString(message);
        out.writeLong(displayMillis);
    }

}
