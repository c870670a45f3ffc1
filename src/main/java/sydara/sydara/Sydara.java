/*
 * Plugin entry point. onEnable registers the shop listeners and the reload command, creates or
 * loads config.yml, and adds any setting missing from an existing file, saving after each
 * addition. It then registers the world-locking listener when protect-shop-world is true. Last, it
 * starts an asynchronous update lookup whose callback logs whether the running version matches.
 */
package sydara.sydara;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public final class Sydara extends JavaPlugin {

    @Override
    public void onEnable() {

        getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
        getServer().getPluginManager().registerEvents(new ShopSignPlacement(this), this);
        getServer().getPluginManager().registerEvents(new ShopBreak(), this);
        // The command name must be declared in plugin.yml, or getCommand returns null here.
        getCommand("rsreload").setExecutor(new RsReload(this));


        // Defaults written on the first run. Existing files skip this branch and rely on the
        // per-key checks below.
        File file = new File(getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            getConfig().addDefault("shop-confirmation-msg", "$eResource Shop Set!");
            getConfig().addDefault("invalid-number-msg", "$4Invalid amount on line 1!");
            getConfig().addDefault("invalid-material-msg", "$4Invalid material on line 2!");
            getConfig().addDefault("shop-not-permitted-msg", "$4You are not permitted to create a shop here!");
            getConfig().addDefault("do-claim-msgs", true);
            getConfig().addDefault("World", "*");
            getConfig().addDefault("adminclaimsonly", true);
            getConfig().addDefault("blacklist", "");
            getConfig().options().copyDefaults(true);
            saveConfig();
        } else {
            saveConfig();
            reloadConfig();

        }

        // Each check covers a setting that an existing file may lack. The setting is added and the
        // file saved straight away, so one missing key never blocks the others.
        if (!getConfig().isSet("do-claim-msgs")) {
            getLogger().info("Found missing config entry! Amending config.");
            getConfig().set("do-claim-msgs", true);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

        if (!(getConfig().isSet("protect-shop-world"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().set("protect-shop-world", false);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        // The world-locking listener is only ever registered here, from the value read at enable
        // time.
        if (getConfig().getBoolean("protect-shop-world")) {
            getServer().getPluginManager().registerEvents(new ShopWorldProc(), this);
        }

        if (!(getConfig().isSet("blacklistenabled"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().set("blacklistenabled", false);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("blacklistprice"))) {

            getLogger().info("Found missing config entry! Amending config.");
            // The lists start with one placeholder entry, which does not match any lowercase
            // material name.
            String[] list = new String[]{"listhere"};
            getConfig().set("blacklistprice", list);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

        if (!(getConfig().isSet("blacklistsell"))) {

            getLogger().info("Found missing config entry! Amending config.");
            String[] list = new String[]{"listhere"};
            getConfig().set("blacklistsell", list);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("whitelistenabled"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().set("whitelistenabled", false);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("whitelistprice"))) {

            getLogger().info("Found missing config entry! Amending config.");
            String[] list = new String[]{"listhere"};
            getConfig().set("whitelistprice", list);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

        if (!(getConfig().isSet("whitelistsell"))) {

            getLogger().info("Found missing config entry! Amending config.");
            String[] list = new String[]{"listhere"};
            getConfig().set("whitelistsell", list);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

        if (!(getConfig().isSet("invalid-number-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("invalid-number-msg", "$4Invalid amount on line 1!");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("oversize-stack-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("oversize-stack-msg", "$4You can only sell a stack at a time!");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("invalid-material-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("invalid-material-msg", "$4Invalid material on line 2!");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("shop-confirmation-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("shop-confirmation-msg", "$eResource Shop Set!");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("World"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("World", "*");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("adminclaimsonly"))) {

            getLogger().info("Found missing config entry! Amending config.");
            // On an existing file that lacks this setting, admin-only claims default to off.
            getConfig().addDefault("adminclaimsonly", false);
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("shop-not-permitted-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("shop-not-permitted-msg", "$4You are not permitted to create a shop here!");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        if (!(getConfig().isSet("shop-outside-claim-msg"))) {

            getLogger().info("Found missing config entry! Amending config.");
            getConfig().addDefault("shop-outside-claim-msg", "$4Please claim your shop and set /containertrust public");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }


        // The logger is captured so the callback can log once the version lookup answers.
        final Logger logger = this.getLogger();
        new UpdateCheck(this, 75177)
                .getVersion(version -> {
                    // The versions are compared as plain strings, ignoring case. Any difference,
                    // older or newer, is reported as an available update.
                    if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                        logger.info(getDescription().getVersion() + " You have the latest version!");
                    } else {
                        logger.info("You are running version " + getDescription().getVersion());
                        logger.info("Update " + version + " is available! https://www.spigotmc.org/resources/resource-shops.75177/" );
                    }
                });


    }

    @Override
    public void onDisable() {

    }
}
