package com.selrero.bukkitapi.nethandler;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.nio.charset.StandardCharsets;

/**
 * A packet's bytes: a VarInt id of its kind, then the fields that the subclass writes in order. A
 * string is its UTF-8 byte length as a VarInt, then the bytes; numbers and booleans are big-endian.
 */
public abstract class LCPacket {

    protected final ByteArrayDataOutput out = ByteStreams.newDataOutput();

    protected LCPacket(int id) {
        writeVarInt(id);
    }

    protected void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    protected void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.write(bytes);
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

}
