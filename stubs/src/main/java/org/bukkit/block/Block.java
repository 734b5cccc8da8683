// Stand-in of the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	public Material type;
	public String[] lines = {"", "", "", ""};

	public Block(Material type) {
		this.type = type;
	}

	public BlockState getState() {
		return type == Material.SIGN ? new Sign(this) : new BlockState();
	}

	/**
	 * Only sets air; Bukkit also drops the block's items.
	 */
	public void breakNaturally() {
		type = Material.AIR;
	}
}
