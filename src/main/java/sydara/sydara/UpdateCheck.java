/*
 * Asks an HTTP service for a resource's latest version and hands the first whitespace-separated
 * word of the reply to the consumer, on a new thread. The consumer is not called when the reply is
 * empty or the request fails; a failure is only logged.
 */
package sydara.sydara;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

public class UpdateCheck {

    private final Sydara plugin;
    private final int resourceId;

    public UpdateCheck(Sydara plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // off the server's main thread; the system property sydara.update-url points it elsewhere
    public void getVersion(final Consumer<String> consumer) {
        new Thread(() -> {
            String url = System.getProperty("sydara.update-url", "https://api.spigotmc.org/legacy/update.php?resource=");
            // The id is appended as is, so the base must end with the query key: id 75177 gives
            // ...?resource=75177.
            try (InputStream inputStream = new URL(url + resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                plugin.getLogger().info("Unable to check for updates: " + exception);
            }
        }).start();
    }
}
