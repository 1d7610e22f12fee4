/*
 * Checks ImageLoaderManager and ImageDownloader against the stub server, using a real activity and
 * native graphics. One test shows that displayImage sets a controller on a drawee view, fetches
 * the image and eventually gives the hierarchy an image. The other downloads a head photo into the
 * host's avatar folder, checks that removeCache deletes that file, then downloads it again and
 * checks that clearCache deletes it too.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.host.core.HostManager;
import app.host.core.ImageDownloader;
import stub.StubServer;
import testing.Sdk;
import testing.Wait;

/**
 * Native graphics mode lets the fetched picture actually decode, so the hierarchy can report an
 * image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderManagerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Sdk.server();
    }

    @Test
    public void displayImageFetchesTheServerImageIntoTheView() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        SimpleDraweeView view = new SimpleDraweeView(screen.get());
        screen.get().setContentView(view);
        // The activity is started, resumed and made visible so the view sits in a visible window
        // before the load begins.
        screen.start().resume().visible();

        ImageLoaderManager.getInstance().displayImage(view, server.baseUrl() + "img/gift_heart.png");

        // A controller is set at once, before any bytes arrive.
        assertNotNull(view.getController());
        Wait.until(() -> !server.callsTo("img/gift_heart.png").isEmpty());
        Wait.until(() -> view.getHierarchy().hasImage());
    }

    @Test
    public void headPhotoIsDownloadedThenRemovedAndCleared() throws Exception {
        String url = server.baseUrl() + "img/gift_crown.png";
        // The download is expected under the URL's base name with a webp extension, even though
        // the source is a png.
        File stored = new File(HostManager.getInstance().getAvatarPath(), "gift_crown.webp");

        byte[] picture = server.store.file("img/gift_crown.png");

        ImageDownloader.getInstance().downloadImage(url);
        // Waits on the full length, since the file can exist before it is completely written.
        Wait.until(() -> stored.length() == picture.length);
        assertArrayEquals(picture, Files.readAllBytes(stored.toPath()));

        ImageLoaderManager.getInstance().removeCache(url);
        assertFalse(stored.exists());

        ImageDownloader.getInstance().downloadImage(url);
        Wait.until(() -> stored.length() == picture.length);
        ImageLoaderManager.getInstance().clearCache();
        assertFalse(stored.exists());
    }
}
