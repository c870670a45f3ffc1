import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Does the server's part on the stand-in server of stubs/: loads and enables Sydara, then plays a short session in a world named World. */
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("target/server/plugins/Sydara"));

        World world = new World("World");
        Block chest = world.getBlockAt(0, 64, 0);
        Block sign = chest.getRelative(BlockFace.NORTH);
        chest.setType(Material.CHEST);
        chest.setBlockData(new Directional(BlockFace.NORTH));
        sign.setType(Material.OAK_WALL_SIGN);
        sign.setBlockData(new Directional(BlockFace.NORTH));
        Inventory shop = ((Chest) chest.getState()).getInventory();
        Player alice = new Player("Alice", chest.getLocation());
        Player bob = new Player("Bob", chest.getLocation());

        System.out.println("Alice writes \"3\", \"diamond\" on the sign in front of her chest and puts 8 emeralds in it.");
        server.writeSign(alice, sign, "3", "diamond", "", "");
        shop.setItem(0, new ItemStack(Material.EMERALD, 8));
        tell(alice);
        System.out.println("  chest: " + ((Chest) chest.getState()).getCustomName() + ", sign: " + String.join(" | ", ((Sign) sign.getState()).getLines()));

        System.out.println("Bob, with 5 diamonds, double-clicks the emeralds.");
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        server.getPluginManager().callEvent(new InventoryClickEvent(bob, shop, shop, 0, ClickType.DOUBLE_CLICK));
        ItemStack paid = shop.getItem(0);
        System.out.println("  Bob holds " + bob.getInventory().getItem(0).getAmount() + " diamonds and " + bob.getInventory().getItem(1).getAmount()
                + " emeralds; the chest holds " + paid.getAmount() + " " + paid.getType());

        System.out.println("Bob breaks the chest.");
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, bob));
        tell(bob);
        System.out.println("Alice breaks the chest.");
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, alice));
        System.out.println("  the block is now " + chest.getType() + "; dropped: " + world.drops.get(0).getType());

        System.out.println("The console runs rsreload.");
        server.dispatchCommand(message -> System.out.println("  the console is told: " + message), "rsreload");
    }

    static void tell(Player player) {
        player.messages.forEach(message -> System.out.println("  " + player.getName() + " is told: " + message));
        player.messages.clear();
    }
}
