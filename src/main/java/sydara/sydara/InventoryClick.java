package sydara.sydara;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class InventoryClick implements Listener {

    /**
     * Shared plugin instance, read on every click for the world filter and the list settings.
     */
    private final Sydara plugin;

    public InventoryClick(Sydara plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void OnInventoryClick(InventoryClickEvent e) {
        // World gate: the clicker's world name only has to contain the configured "World" text, so
        // "shop" matches "shop_nether". Any value containing "*" enables every world.
        if (e.getWhoClicked().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World")) || plugin.getConfig().getString("World").contains("*")) {
            Player player = (Player) e.getWhoClicked();
            InventoryHolder holder = e.getInventory().getHolder();
            if (holder instanceof Chest) {
                Block chest = ((Chest) holder).getBlock();
                BlockData data = chest.getBlockData();
                // The sign is looked for on the block the chest faces, so a sign on the side or
                // back is not a shop sign.
                if (data instanceof Directional) {
                    Directional directional = (Directional) data;
                    // Any block whose type name contains "sign" is accepted, which covers wall and
                    // standing variants.
                    if (((Chest) holder).getBlock().getRelative(directional.getFacing()).getType().toString().toLowerCase().contains("sign")) {
                        Sign sign = (Sign) ((Chest) holder).getBlock().getRelative(directional.getFacing()).getState();

                        ItemStack bought = e.getCurrentItem();
                        String[] signtext = sign.getLines();
                        // A click outside the window (no clicked inventory) or on an unnamed chest
                        // is ignored entirely.
                        if ((e.getClickedInventory() == null) || (((Chest) holder).getCustomName() == null)) {
                            return;
                        } else if (!(e.getClickedInventory().getSize() == 27 && ((Chest) holder).getCustomName().contains("Resource Shop") && !signtext[1].equalsIgnoreCase("Price not allowed!"))) {
                            if (!( signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase())) && ((Chest) holder).getCustomName().contains("Resource Shop")) {
                                e.setCancelled(true);
                            }
                        } else {
                            // The item names in the lists are compared against the lowercased
                            // material name, for example "diamond_sword".
                            if (plugin.getConfig().getBoolean("blacklistenabled") && !plugin.getConfig().getBoolean("whitelistenabled") && plugin.getConfig().getStringList("blacklistsell").contains(bought.getType().toString().toLowerCase()) && e.getClick() == ClickType.DOUBLE_CLICK) {
                                player.sendMessage("This item has been blacklisted!");
                                e.setCancelled(true);
                                return;
                            }

                            if (plugin.getConfig().getBoolean("whitelistenabled") && !plugin.getConfig().getBoolean("blacklistenabled") && ((signtext[1].equalsIgnoreCase("Price not allowed!") && e.getClick() == ClickType.DOUBLE_CLICK) || (!plugin.getConfig().getStringList("whitelistsell").contains(bought.getType().toString().toLowerCase()) && e.getClick() == ClickType.DOUBLE_CLICK))) {

                                player.sendMessage("This item has been whitelisted!");
                                e.setCancelled(true);
                                return;
                            }

                            // With both lists switched on, no double-click purchase goes through.
                            // Each attempt only logs the warning.
                            if (plugin.getConfig().getBoolean("blacklistenabled") && plugin.getConfig().getBoolean("whitelistenabled") && e.getClick() == ClickType.DOUBLE_CLICK) {
                                Bukkit.getLogger().warning("Whitelist and Blacklist may not be used at the same time! Please pick the one closest to your needs and disable the other!");
                                e.setCancelled(true);
                                return;
                            }
                            try {

                                ItemStack price = new ItemStack(Material.matchMaterial(signtext[1].replaceAll(" ", "_")), Integer.parseInt(signtext[0]));

                                // A sale needs all of the following: the buyer is not the owner,
                                // the buyer holds the full price, the clicked slot is not empty,
                                // the price and the goods differ in material, the click is a
                                // double click, and the chest is a shop.
                                if (!(signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase())) && player.getInventory().containsAtLeast(price, Integer.parseInt(signtext[0])) && !(e.getCurrentItem().getType().equals(signtext[1].toLowerCase())) && !bought.getType().isAir() && price.getType() != bought.getType() && e.getClick() == ClickType.DOUBLE_CLICK && ((Chest) holder).getCustomName().contains("Resource Shop")) {
                                    for (Map.Entry<Enchantment, Integer> en : bought.getEnchantments().entrySet()) {
                                        Integer level = en.getValue();
                                        Enchantment enc = en.getKey();
                                        bought.addEnchantment(enc, level);

                                    }
                                    if (e.getCurrentItem().getItemMeta() instanceof BookMeta) {
                                        BookMeta bmeta = (BookMeta) bought.getItemMeta();
                                        bought.setItemMeta(bmeta);
                                    }


                                    if (e.getCurrentItem().getItemMeta() instanceof PotionMeta) {
                                        PotionMeta pmeta = (PotionMeta) e.getCurrentItem().getItemMeta();
                                        bought.setItemMeta(pmeta);
                                    }
                                    // The sold item's slot is refilled with the price stack, so
                                    // the owner collects payment from the same slot.
                                    int slot = e.getSlot();

                                    player.getInventory().removeItem(price);
                                    holder.getInventory().setItem(slot, price);

                                    // Whatever does not fit in the buyer's inventory is dropped at
                                    // the buyer's feet. The event is left uncancelled here.
                                    player.getInventory().addItem(bought).values().forEach(left -> player.getLocation().getWorld().dropItemNaturally(player.getLocation(), left));
                                    return;

                                }

                                // Non-owners cannot take or rearrange stock by any other click.
                                // The owner falls through and manages the chest normally.
                                if (!(signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase())) && ((Chest) holder).getCustomName().contains("Resource Shop")) {
                                    e.setCancelled(true);
                                    return;

                                }
                            } catch (IllegalArgumentException | NullPointerException invalid) {
                                if (!(signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase()))) {
                                    e.setCancelled(true);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
