// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRegisterChannelEvent extends PlayerEvent {

    public PlayerRegisterChannelEvent(Player player) {
        super(player);
    }
}
