// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event directly in this stub, unlike Bukkit, where it extends BlockExpEvent and is
 * cancellable.
 */
public class BlockBreakEvent extends Event {
	public BlockBreakEvent(Block block, Player player) {
		super(player, block);
	}
}
