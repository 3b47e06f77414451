/*
 * Runs the update check against a JDK HttpServer on loopback, which the jaltatix.releases.api
 * system property points the check at. Each test puts an HTTP status and JSON bodies into static
 * fields that the server's handler thread reads, then starts AppGlobals.refresh for a channel. It
 * then polls AppGlobals.state until the check leaves the null or UpdateChecking state. The tests
 * assert which state object comes out and which release it carries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check against a local stand-in of the releases API. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckCoroutineTest {
    private static HttpServer server;
    private static String previousApi;
    /**
     * volatile because the test thread writes these and the server's handler thread reads them for
     * each request.
     */
    private static volatile int status;
    private static volatile String latest;
    private static volatile String list;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only paths ending in /releases/latest get the single release, and every other path
            // gets the list.
            byte[] bytes = (exchange.getRequestURI().getPath().endsWith("/releases/latest") ? latest : list).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Keeps the earlier value so stopServer can restore it, or clear the property if there was
        // none.
        previousApi = System.setProperty("jaltatix.releases.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        if (previousApi != null) {
            System.setProperty("jaltatix.releases.api", previousApi);
        } else {
            System.clearProperty("jaltatix.releases.api");
        }
    }

    @After
    public void clearState() {
        // Puts the shared state back to UpdateNone so the next test starts from a known value.
        AppGlobals.state.setValue(UpdateNone.INSTANCE);
    }

    private static String release(String tag, boolean draft, boolean prerelease) {
        // Builds one release as JSON, with a body that ends in CRLF and one APK asset whose
        // download URL holds the tag.
        return "{\"tag_name\":\"" + tag + "\",\"name\":\"Release " + tag + "\",\"body\":\"Notes\\r\\n\",\"draft\":" + draft + ",\"prerelease\":" + prerelease + ","
                + "\"html_url\":\"https://github.com/example-dev/JaltaTix/releases/tag/" + tag + "\","
                + "\"assets\":[{\"name\":\"JaltaTix-" + tag + ".apk\",\"browser_download_url\":\"https://github.com/example-dev/JaltaTix/releases/download/" + tag + "/JaltaTix.apk\"}]}";
    }

    /** A check on channel; the latest endpoint answers tag as a stable release, the release list newer prereleases. */
    private static Object check(ChannelHandle channel, String tag, int code) throws Exception {
        status = code;
        latest = release(tag, false, false);
        // The list also holds a newer prerelease, so a stable check that returns the tag shows
        // that prereleases were skipped.
        list = "[" + release(tag, false, false) + "," + release("v1.3.0-beta.1", false, true) + "]";
        return check(channel);
    }

    private static Object check(ChannelHandle channel) throws Exception {
        // null marks that this check hasn't written a state yet, so the poll below waits for the
        // new result.
        AppGlobals.state.setValue(null);
        AppGlobals.refresh(RuntimeEnvironment.getApplication(), () -> channel, true);
        // Waits at most 30 seconds, and if the check is still running then, whatever state exists
        // is returned and the assertions fail on it.
        long end = System.currentTimeMillis() + 30_000;
        while ((AppGlobals.state.getValue() == null || AppGlobals.state.getValue() instanceof UpdateChecking) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return AppGlobals.state.getValue();
    }

    @Test
    public void stableChannelOffersTheNewerStableReleaseAndNoPrerelease() throws Exception {
        Object state = check(ChannelHandle.STABLE, "v1.2.0", 200);
        assertTrue(state instanceof UpdateAvailable);
        ReleaseInfo release = ((UpdateAvailable) state).release;
        assertEquals("v1.2.0", release.tag);
        // The trailing CRLF of the body is stripped from the notes.
        assertEquals("Notes", release.notes);
        // The APK URL comes from the asset's browser_download_url, not from html_url.
        assertEquals("https://github.com/example-dev/JaltaTix/releases/download/v1.2.0/JaltaTix.apk", release.apkUrl);
    }

    @Test
    public void sameOrOlderReleaseOffersNothing() throws Exception {
        // Both v1.1.0 and v1.0.9 give the UpdateNewer singleton, while v1.2.0 above gives
        // UpdateAvailable.
        assertSame(UpdateNewer.INSTANCE, check(ChannelHandle.STABLE, "v1.1.0", 200));
        assertSame(UpdateNewer.INSTANCE, check(ChannelHandle.STABLE, "v1.0.9", 200));
    }

    @Test
    public void failedRequestIsReported() throws Exception {
        // A 500 answer ends in UpdateDismissed instead of an error.
        assertSame(UpdateDismissed.INSTANCE, check(ChannelHandle.STABLE, "v1.2.0", 500));
    }

    @Test
    public void previewChannelOffersTheHighestReleaseOfTheList() throws Exception {
        status = 200;
        // A draft and a tag whose prerelease flag disagrees with it don't count.
        list = "[" + release("v1.2.0", false, false) + "," + release("v1.3.0-beta.2", false, true) + "," + release("v1.4.0", true, false) + ","
                + release("v1.5.0-beta.1", false, false) + "," + release("v1.3.0-beta.1", false, true) + "]";
        // Only the list is set here, and among the counted releases v1.3.0-beta.2 ranks above
        // v1.3.0-beta.1 and v1.2.0.
        Object state = check(ChannelHandle.PREVIEW);
        assertEquals("v1.3.0-beta.2", ((UpdateAvailable) state).release.tag);
        assertTrue(((UpdateAvailable) state).release.prerelease);
    }
}
