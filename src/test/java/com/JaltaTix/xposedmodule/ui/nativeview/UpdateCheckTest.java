/*
 * Runs a loopback HTTP server for the whole class, drives the About and main screens under
 * Robolectric, and waits for the release dialog to show the expected tag and body. The server
 * answers any path ending in /releases/latest with the stable v1.2.0 release, and every other path
 * with a list that puts the v1.3.0-beta.1 prerelease ahead of v1.2.0. The server and the
 * jaltatix.releases.api property are shared static state, so startServer must run before the tests
 * and stopServer after them. clearState resets the global update state after each test.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.MainActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppGlobals;
import unnamed.TitleSummaryRow;
import unnamed.UpdateNone;

/** A newer release of the chosen channel, served by a local stand-in of the releases API, shows as the release dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static HttpServer server;
    private static String previousApi;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back through
        // getAddress when the property is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String stable = release("v1.2.0", false);
            // Example: a request to /repos/x/releases/latest gets the single stable object, while
            // any other path gets [beta, stable], so the beta channel has a newer prerelease to
            // find in the list.
            String body = exchange.getRequestURI().getPath().endsWith("/releases/latest") ? stable : "[" + release("v1.3.0-beta.1", true) + "," + stable + "]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so the body is complete once
            // the stream closes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // System.setProperty returns the earlier value, or null if there was none, and stopServer
        // uses it to restore the property.
        previousApi = System.setProperty("jaltatix.releases.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Null means the property was unset before the class ran, so it is cleared rather than
        // given a value.
        if (previousApi != null) {
            System.setProperty("jaltatix.releases.api", previousApi);
        } else {
            System.clearProperty("jaltatix.releases.api");
        }
    }

    @After
    public void clearState() {
        // Without this reset, a release found in one test could still be in the global state when
        // the next test starts.
        AppGlobals.state.setValue(UpdateNone.INSTANCE);
    }

    private static String release(String tag, boolean prerelease) {
        // Only the tag and the prerelease flag vary, so every release has the body Faster icons,
        // which releaseDialogShows looks for.
        return "{\"tag_name\":\"" + tag + "\",\"name\":\"Release " + tag + "\",\"body\":\"Faster icons\",\"draft\":false,\"prerelease\":" + prerelease + ","
                + "\"html_url\":\"https://github.com/example-dev/JaltaTix/releases/tag/" + tag + "\",\"assets\":[]}";
    }

    private static boolean releaseDialogShows(String tag) throws InterruptedException {
        // The condition holds once the open dialog has a TextView reading Release followed by the
        // tag and another reading Faster icons; the method returns whatever idleUntil reports.
        return idleUntil(() -> dialogView() != null && find(dialogView(), TextView.class, "Release " + tag) != null
                && find(dialogView(), TextView.class, "Faster icons") != null);
    }

    @Test
    public void checkNowOnAboutOnTheBetaChannelShowsTheNewerPrerelease() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The beta channel is chosen in its dialog before Check now is tapped, so the check runs
        // with beta selected.
        row(about, R.string.update_channel).performClick();
        find(dialogView(), TitleSummaryRow.class, about.getString(R.string.update_channel_beta)).performClick();
        row(about, R.string.update_check_now).performClick();

        assertTrue(releaseDialogShows("v1.3.0-beta.1"));
    }

    @Test
    public void openingTheAppOnTheStableChannelShowsTheNewerStableRelease() throws Exception {
        // Nothing is tapped here: the test expects launching the main screen alone to bring up the
        // stable release.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(releaseDialogShows("v1.2.0"));
    }
}
