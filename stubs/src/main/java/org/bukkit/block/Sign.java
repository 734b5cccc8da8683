// Stand-in of the Bukkit API: a copy of a sign, written back by update().
package org.bukkit.block;

public class Sign extends BlockState {
	private Block block;
	private String[] lines;

	Sign(Block block) {
		this.block = block;
		this.lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public void update() {
		block.lines = lines;
	}
}
