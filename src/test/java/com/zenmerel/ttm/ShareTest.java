/*
 * Checks that tapping a song's share icon downloads its video into the public Downloads folder and
 * offers it through a content URI. It also checks that missing storage or a bad file name stops
 * the share. Before each test, both the external storage and the public directory shadows point at
 * one folder under target, so the file the app writes is the file the test reads. Helpers tap the
 * first row's share icon, answer the storage permission request as granted, check the send intent
 * and the downloaded bytes, and open the featured artist screen from home.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zenmerel.ttm.model.Constants;
import com.zenmerel.ttm.model.FileToDownloadParameters;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.FileDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Sharing a song's video from the home screen and from an artist's screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The only permission the share flow is expected to request.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * One external storage for the whole run, as on a device: FileProvider keeps the roots it read
     * first, and the public Downloads folder lies in the storage its external-path names.
     */
    private static final Path STORAGE = new File("target/external-storage").getAbsoluteFile().toPath();

    @Before
    public void storage() {
        // Set before each test, since shadow environment state does not carry over from one test
        // to the next.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
    }

    @Test
    public void sharesTheVideoFromHomeAndArtistScreensAfterThePermissionIsGranted() throws Exception {
        // Mounted storage lets the share go on to the permission request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = TestApp.start();
        tapShare(main, R.id.main_screen_fl_last_ones);
        // The first share waits on the permission; granting it lets the download and the send
        // intent go ahead.
        grant(main);
        // Last ones start with the newest song.
        assertShared(main, "Say it softly, say it twice Lucía Prado.mp4");

        // The permission is taken back, so the artist screen must ask for it and be granted it on
        // its own.
        shadowOf(main.getApplication()).denyPermissions(WRITE);
        ArtistFavoritesActivity artist = openFeaturedArtist(main);
        // The artist screen's songs sit in its fragment container, and its first row is tapped.
        tapShare(artist, R.id.song_fragment_container);
        grant(artist);
        assertShared(artist, "Te sigo buscando en cada esquina Lucía Prado.mp4");
    }

    @Test
    public void withoutStorageBothScreensShowTheError() {
        // Removed storage should stop the share before any permission request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity main = TestApp.start();
        String error = main.getString(R.string.error_sd_not_present);
        // This time the most-liked list is used; the error should not depend on which list.
        tapShare(main, R.id.main_screen_fl_most_liked);
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        ArtistFavoritesActivity artist = openFeaturedArtist(main);
        // Clearing the toasts makes the next assertion see the artist screen's toast, not home's.
        ShadowToast.reset();
        tapShare(artist, R.id.song_fragment_container);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // Neither screen asked for the permission, and the artist screen started nothing.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(shadowOf(artist).getLastRequestedPermission());
        assertNull(shadowOf(artist).getNextStartedActivity());
    }

    @Test
    public void aNameOutsideDownloadsFailsAndAFailedDownloadSharesNothing() {
        MainActivity main = TestApp.start();
        FileToDownloadParameters file = new FileToDownloadParameters();
        // A real video path on the test server, so only the file name can make this download fail.
        file.setUrl(TestApp.server().baseUrl() + "media/video/song1.mp4");
        // The name climbs out of the download folder with "..", which the downloader must refuse.
        file.setFilename("../fuera.mp4");
        String[] result = new String[1];
        // The downloader runs on the one file and hands its result string to this callback.
        new FileDownloader(done -> result[0] = done).execute(file);
        waitFor(() -> result[0] != null);

        // ERROR_DOWNLOAD is the result for the refused name.
        assertEquals(Constants.ERROR_DOWNLOAD, result[0]);
        // Downloads resolves to a folder inside STORAGE, so "../fuera.mp4" would land at
        // STORAGE/fuera.mp4, the path checked here.
        assertFalse(STORAGE.resolve("fuera.mp4").toFile().exists());
        // Passing the error result to home's completion handler must not start a share.
        main.onTaskCompleted(result[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the share icon of the first song in the list inside the view with id listId. */
    private static void tapShare(Activity activity, int listId) {
        // The view under listId must load a list whose first row is laid out.
        loaded(activity.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.list_song_iv_share).performClick();
    }

    /** Checks the prompt asked for the storage permission, and answers it as a user granting it. */
    private static void grant(Activity activity) {
        // Null here means nothing was requested, which fails on the next line.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, asked.requestedPermissions);
        // The system's permission prompt.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The shadow grant comes before the callback, so a permission check inside
        // onRequestPermissionsResult sees it as granted.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // The same request code and permissions are passed back, as the system would pass them.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void assertShared(Activity activity, String fileName) throws Exception {
        Intent send = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI under the app's FileProvider authority, not a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.zenmerel.ttm.fileprovider", uri.getAuthority());
        // The last segment is the file name, built as title, a space, the artist, then .mp4.
        assertEquals(fileName, uri.getLastPathSegment());
        // The same name must exist in the public Downloads folder, which lies inside STORAGE.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The stand-in's video is an MP4 file-type box.
        assertTrue(new String(Files.readAllBytes(video.toPath()), "ISO-8859-1").startsWith("ftyp", 4));
    }

    /** Opens the artist screen as a tap on home's featured artist does. */
    private static ArtistFavoritesActivity openFeaturedArtist(MainActivity main) {
        View section = main.findViewById(R.id.main_screen_fl_outstanding_artist);
        // The featured artist section must load before its image can be tapped.
        loaded(section);
        tap(section.findViewById(R.id.artist_main_image));
        // The tap only records an intent, so the artist screen is built from it.
        return Robolectric.buildActivity(ArtistFavoritesActivity.class, nextStarted(main)).setup().get();
    }
}
