// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRegisterChannelEvent extends PlayerEvent {

    private final String channel;

    public PlayerRegisterChannelEvent(Player player, String channel) {
        super(player);
        this.channel = channel;
    }

    public final String getChannel() {
        return channel;
    }
}
