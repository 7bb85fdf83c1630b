/*
 * Tests the wallpaper page against a local JDK HttpServer that serves the files under
 * stubs/wallpaper-server. It covers the list, downloads into Pictures/<app_name> on external
 * storage, applying a wallpaper, the Wi-Fi-only refusal, a retry after a cut download, and the
 * empty message when the server is down. Each test gets a new server in setup and stops it in
 * teardown. The cutOff flag makes the server drop a response midway, and choose clicks a row and
 * then an action in its dialog.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile boolean cutOff;

    /** Serves stubs/wallpaper-server where wallpaper_json_link points. */
    @Before
    public void serveWallpapers() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            // The request path is joined onto that folder: /dawn.jpg reads
            // stubs/wallpaper-server/dawn.jpg.
            Path file = Paths.get("stubs/wallpaper-server", exchange.getRequestURI().getPath());
            byte[] body = Files.readAllBytes(file);
            // The full length is declared before the cut-off check, so a cut response sends fewer
            // bytes than it promised. For example, a 1000-byte file sends 500, and then the
            // exception ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            if (cutOff) {
                exchange.getResponseBody().write(body, 0, body.length / 2);
                exchange.getResponseBody().flush();
                throw new IllegalStateException("connection dropped midway");
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppRun.licensed();
    }

    @After
    public void stopServer() {
        // Zero delay: open exchanges are not waited for.
        server.stop(0);
    }

    @Test
    public void listsDownloadsAndApplies() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_wallpapers);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertTrue(AppRun.rowTexts(list).get(0).startsWith("Dawn\n"));

        // Action 0 saves Dawn.jpg and records its folder as the wallpaper directory.
        choose(list, 0, 0);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name));
        assertTrue(new File(folder, "Dawn.jpg").length() > 0);
        assertEquals(folder.toString(), MaterialDashboard.preferences.getWallDirectory());

        // Action 1 saves Forest.jpg and also sets it as the system wallpaper.
        choose(list, 1, 1);
        assertTrue(new File(folder, "Forest.jpg").exists());
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        MaterialDashboard.preferences.setWifiOnly(true);
        // With Wi-Fi-only on, the download is refused with a toast and Ocean.jpg is never written.
        choose(list, 2, 0);
        assertEquals(activity.getString(R.string.wallpaper_wifi_only), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "Ocean.jpg").exists());
    }

    @Test
    public void fetchesAgainADownloadCutOffMidway() throws Exception {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_wallpapers);
        ListView list = activity.findViewById(R.id.list);
        cutOff = true;
        choose(list, 0, 0);
        // The half-sent body must be reported as a failed download.
        assertEquals(activity.getString(R.string.wallpaper_download_failed), ShadowToast.getTextOfLatestToast());

        cutOff = false;
        choose(list, 0, 0);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name));
        // A length equal to the source file's shows that the retry wrote the whole file, with
        // nothing left over from the cut attempt.
        assertEquals(Files.size(Paths.get("stubs/wallpaper-server/dawn.jpg")), new File(folder, "Dawn.jpg").length());
    }

    @Test
    public void saysSoWhenTheServerIsDown() {
        // Stopped before launch, so the page's list fetch finds no server.
        server.stop(0);
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_wallpapers);
        TextView empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.wallpaper_none), empty.getText().toString());
    }

    /**
     * Clicks list row wallpaper, then item action in the AlertDialog that the row opens. The
     * dialog is taken as the latest one, so it must be the one the row click just created.
     */
    private static void choose(ListView list, int wallpaper, int action) {
        list.performItemClick(null, wallpaper, wallpaper);
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(null, action, action);
        AppRun.idle();
    }
}
