/*
 * Helpers shared by the Robolectric tests. One shop server per test JVM is kept in static fields.
 * A loop pumps the main looper until a condition holds. JPEG photo files of a chosen size are
 * written with ImageIO.
 */
package it.elnelio.myits.android.lacasadigaia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import shop.ShopServer;

/**
 * What the tests share: the shop's server stand-in, photos, and waiting for the main looper.
 */
public final class TestSupport {

    /**
     * Static, so a server started by one test class is reused by later ones until stopServer
     * clears it.
     */
    private static ShopServer server;
    private static Path outbox;

    /**
     * Starts the server stand-in, once, on the port of the URLs that the app builds from
     * R.string.network_url (a host name, so HTTP's own port); returns its outbox.
     */
    public static synchronized Path server() throws IOException {
        if (server == null) {
            outbox = Files.createTempFile("outbox", ".txt");
            // The catalogue path is relative, so tests must run with the project directory as the
            // working directory.
            server = new ShopServer(Paths.get("stubs/server/shop/catalogo.txt"), outbox).start(80);
        }
        return outbox;
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline is wall-clock time. Each round also advances the paused looper's clock
        // by 50 ms, and the 20 ms sleep gives network threads real time to deliver responses
        // between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checks once more, so a condition met on the last round still passes.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * @return a JPEG photo of the given size.
     */
    public static File photo(File file, int width, int height) throws IOException {
        // Missing parent folders are created first. The pixels keep BufferedImage's default value,
        // since the tests use only the size.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
