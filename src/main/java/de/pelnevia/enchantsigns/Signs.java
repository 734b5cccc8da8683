/*
 * Sets up and runs enchantment signs: a sign whose first line names a supported enchantment sells
 * that enchantment, at the level on line two, for money or experience levels. The /es command
 * writes the four lines onto the sign the player looks at, and sign placement, breaking and
 * clicking are checked against the es.create, es.destroy and es.use permissions. Every handler
 * first calls signCheck on line one and then reads the shared SignCheck field, so those two steps
 * must stay together. A click that passes the checks takes the payment first and then calls
 * enchant on the item in hand.
 */
package de.pelnevia.enchantsigns;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Signs implements CommandExecutor, Listener {
	/**
	 * Read once from the plugin in the constructor, so it stays null if the plugin had no economy
	 * at that moment, and the Price: branch then refuses to run.
	 */
	private Economy econ;
	
	EnchantSigns plugin;
	
	public Signs(EnchantSigns plugin) {
		this.plugin = plugin;
		this.econ = plugin.economy;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs.hasPermission("es.create")) {
			if (cs instanceof Player) {
				if (label.equalsIgnoreCase("es")) {
					if (args.length == 4) {
						try {
							// The enchantment and payment words get a capital first letter so the
							// sign text matches the case-sensitive names in signCheck, e.g.
							// "sharpness" becomes "Sharpness".
							String enchantment = convert_upper(args[0]);
							String level = args[1];
							String payment = convert_upper(args[2]);
							// The payment word becomes the label that onClick compares
							// case-insensitively, e.g. "price" becomes "Price:" and "levels"
							// becomes "Levels:".
							payment = payment + ":";
							String price = args[3];
							Player p = (Player)cs;
									
								// With a null transparency set, only air is seen through, up to 10
								// blocks away.
								Block b = p.getTargetBlock(null, 10);
								if (b != null) {
									
									BlockState bs = b.getState();
									
									if (bs instanceof Sign) {
										Sign sign = (Sign) bs;
										String text = "";
										for (int i = 1; i < args.length; i++) {
											text += args[i];
											if (i+1 < args.length) {
												text =" ";
											}
										}
										try {
											// Line layout: enchantment, level, payment label,
											// price; onClick reads the sign back in exactly this
											// order.
											sign.setLine(0, enchantment);
											sign.setLine(1, level);
											sign.setLine(2, payment);
											sign.setLine(3, price);
											// Without update() the new lines stay only in this
											// state snapshot and never reach the block in the
											// world.
											sign.update();
										} catch (ArrayIndexOutOfBoundsException exc) {
											cs.sendMessage("§cUnvalid Number");
										}
									} else {
										cs.sendMessage("§cYou have to look on a sign");
									}
								} else {
									cs.sendMessage("§cYou have to look on a block");
								}
						} catch (NumberFormatException nfe) {
							System.out.println("nfe");
							return false;
						}
						return true;
					} else {
						return false;
					}
				} else {
					// Any other alias is accepted and does nothing.
					return true;
				}
			} else {
				cs.sendMessage("§cYou have to be a player");
			}
		} else {
			cs.sendMessage("§cYou don't have permission to create an EnchantSign");
		}
		return true;
	}
	
	@EventHandler
	public void onSignCreate(SignChangeEvent sce) {
		Player p = sce.getPlayer();
		signCheck(sce.getLine(0));
		if (SignCheck) {
			if (!p.hasPermission("es.create")) {
				// Cancelling keeps the text off the sign, and breakNaturally removes the sign and
				// drops it as an item.
				sce.setCancelled(true);
				sce.getBlock().breakNaturally();
				p.sendMessage("§cYou don't have permission to create an EnchantSign");
			} else {
				p.sendMessage("EnchantSign successfully created");
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent bbe){
		BlockState bs = bbe.getBlock().getState();
			if (bs instanceof Sign) {
			Sign sign = (Sign) bs;
			signCheck(sign.getLine(0));
			if (SignCheck) {
				if (bbe.getPlayer().hasPermission("es.destroy")) {
					// Clearing the cancel flag lets a permitted player break the sign even if an
					// earlier listener cancelled the break.
					bbe.setCancelled(false);
				} else {
					bbe.setCancelled(true);
					bbe.getPlayer().sendMessage("§cYou aren't allowed to destroy this EnchantSign");
				}
			}
		}
	}
	
	
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Action action = e.getAction();
		// Both left and right clicks on a block are handled; for these actions getClickedBlock
		// returns the block.
		if (action != Action.RIGHT_CLICK_BLOCK && action != Action.LEFT_CLICK_BLOCK) {
			return;
		}
				
			final Player p = e.getPlayer();
			final BlockState bs = e.getClickedBlock().getState();
			
			if(bs instanceof Sign){
				Sign sign = (Sign) bs;
				signCheck(sign.getLine(0));
				if (SignCheck) {
					if (e.getPlayer().hasPermission("es.use")) {
						try {
							String EnchantmentType = sign.getLine(0);
							// A non-numeric level throws NumberFormatException, which the catch
							// below turns into the invalid-number message.
							Integer level = Integer.valueOf(sign.getLine(1));
							String payment = sign.getLine(2);
						
							if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand() == null) {
								p.sendMessage("Please select what you want to enchant");
							} else {
							
								if (payment.equalsIgnoreCase("Price:")) {
									if (plugin.getConfig().getBoolean("Use Vault") && econ != null) {
										priceDouble = Double.valueOf(sign.getLine(3));
										// Written as a negated test so that NaN is also rejected:
										// Double.valueOf("NaN") >= 0 is false.
										if (!(priceDouble >= 0)) {
											p.sendMessage("§cUnvalid Number");
											return;
										}
										// Payment is taken before enchanting; a player with 100
										// and a price of 25 is left with 75.
										if (econ.has(p.getName(), priceDouble)) {
											econ.withdrawPlayer(p.getName(), priceDouble);
											enchant(EnchantmentType, p, level);
											p.sendMessage("Enchanted successfully!");
										} else {
											p.sendMessage("§cYou don't have enough money");
										}
									} else {
										p.sendMessage("§cThis payment-method is not allowed on this server!");
										p.sendMessage("§cPlease contact the server administrator");
										return;					
									}	
								
								} else if (payment.equalsIgnoreCase("Levels:")) {
									Integer priceInt = Integer.valueOf(sign.getLine(3));
									if (priceInt < 0) {
										p.sendMessage("§cUnvalid Number");
										return;
									}
									if (p.getLevel() >= priceInt) {
										// A player at level 30 paying 5 drops to level 25; a price
										// equal to the current level is allowed and leaves level
										// 0.
										p.setLevel(p.getLevel() - priceInt);
										enchant(EnchantmentType, p, level);
										p.sendMessage("Enchanted successfully!");
									} else {
										p.sendMessage("§cYour level is too low");
									}
								}
							}
						} catch (NumberFormatException nfe) {
							p.sendMessage("§cUnvalid Number");
						}
					} else {
						e.getPlayer().sendMessage("§cYou don't have the permission to use an EnchantSign");						
					}
				}
		}
	}
	
	/**
	 * Capitalises only the first character and leaves the rest untouched; an empty word makes
	 * substring(0,1) throw StringIndexOutOfBoundsException.
	 */
	static String convert_upper(String word) {
		 String firstLetter = word.substring(0,1).toUpperCase();
		 String restLetters = word.substring(1);
		 return firstLetter + restLetters;
	}
	
	/**
	 * Scratch result of the last signCheck call, shared by all handlers; it stays null until
	 * signCheck has run once.
	 */
	private Boolean SignCheck;
	
	// Sets SignCheck to whether the line names a supported enchantment
	public void signCheck(String line) {
		// The names must match the case labels in enchant, otherwise a sign passes this check but
		// applies nothing when clicked.
		switch (line) {
		case "Protection": 		SignCheck = true; break;
		case "Fire Protection": SignCheck = true; break;
		case "Feather": 		SignCheck = true; break;
		case "Projectile": 		SignCheck = true; break;
		case "Blast": 			SignCheck = true; break;
		case "Respiration": 	SignCheck = true; break;
		case "Looting": 		SignCheck = true; break;
		case "Unbreaking": 		SignCheck = true; break;
		case "Silk Touch": 		SignCheck = true; break;
		case "Efficiency": 		SignCheck = true; break;
		case "Sharpness": 		SignCheck = true; break;
		case "Fire Aspect":		SignCheck = true; break;
		case "Knockback":		SignCheck = true; break;
		case "Fortune": 		SignCheck = true; break;
		case "Aqua Affinity": 	SignCheck = true; break;
		case "Punch": 			SignCheck = true; break;
		case "Smite": 			SignCheck = true; break;
		case "Thorns": 			SignCheck = true; break;
		case "Flame": 			SignCheck = true; break;
		case "Power": 			SignCheck = true; break;
		case "Arthropods": 		SignCheck = true; break;
		case "Infinity": 		SignCheck = true; break;

		default: 				SignCheck = false; break;
		}
	}
	
	/**
	 * Holds the money price of the latest Price: click; it is shared by every player's clicks
	 * rather than kept per call.
	 */
	private Double priceDouble;

	
	public void enchant(String EnchantmentType, Player p, Integer level) {
		if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand() == null) {
			p.sendMessage("Please select what you want to enchant");
		} else {
			switch (EnchantmentType) {
			
				// addUnsafeEnchantment skips the vanilla level cap and item-type check, so a level
				// of 10 or armour enchantments on a sword are applied as written.
				case "Protection": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, level);			break;
				case "Fire Protection": p.getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, level);						break;
				case "Feather": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_FALL, level);						break;
				case "Projectile": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, level);				break;
				case "Blast": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, level);				break;
				case "Respiration": 	p.getItemInHand().addUnsafeEnchantment(Enchantment.OXYGEN, level);								break;
				case "Looting": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, level);						break;
				case "Unbreaking": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, level);							break;
				case "Silk Touch": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.SILK_TOUCH, level);							break;
				case "Efficiency": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, level);							break;
				case "Sharpness": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, level);							break;
				case "Fire Aspect":		p.getItemInHand().addUnsafeEnchantment(Enchantment.FIRE_ASPECT, level);							break;
				case "Knockback":		p.getItemInHand().addUnsafeEnchantment(Enchantment.KNOCKBACK, level);							break;
				case "Fortune": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, level);					break;
				case "Aqua Affinity": 	p.getItemInHand().addUnsafeEnchantment(Enchantment.WATER_WORKER, level);						break;
				case "Punch": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, level);						break;
				case "Smite": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_UNDEAD, level);						break;
				case "Thorns": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.THORNS, level);								break;
				case "Flame": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_FIRE, level);							break;
				case "Power": 			p.getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, level);							break;
				case "Arthropods": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, level);					break;
				case "Infinity": 		p.getItemInHand().addUnsafeEnchantment(Enchantment.ARROW_INFINITE, level);						break;
			}
		}
	}
}
