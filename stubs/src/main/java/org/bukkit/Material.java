// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, SIGN, STONE, DIAMOND_SWORD, BOW
}
