/*
 * Locks chest inventories in every world when registered, and only the main plugin's
 * protect-shop-world setting registers it. A click on a chest that has a sign in front is allowed
 * only when that sign's first line reads "Free", ignoring case. Every other click on a directional
 * chest is cancelled, including clicks on chests with no sign.
 */
package sydara.sydara;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

public class ShopWorldProc implements Listener {


    @EventHandler
    public void OnShopWorldProc(InventoryClickEvent e) {

        InventoryHolder holder = e.getInventory().getHolder();
        if (holder instanceof Chest) {
            Block chest = ((Chest) holder).getBlock();
            BlockData data = chest.getBlockData();
            if (data instanceof Directional) {
                Directional directional = (Directional) data;
                if (((Chest) holder).getBlock().getRelative(directional.getFacing()).getType().toString().toLowerCase().contains("sign")) {
                    Sign sign = (Sign) ((Chest) holder).getBlock().getRelative(directional.getFacing()).getState();


                    String[] signtext = sign.getLines();
                    // "Free" replaces the amount line, so a shop sign with a numeric price is
                    // locked by this listener as well.
                    if(!(signtext[0].equalsIgnoreCase("Free"))){
                        e.setCancelled(true);
                    }
                }else{
                    e.setCancelled(true);
                }

                }
            }
        }
}
