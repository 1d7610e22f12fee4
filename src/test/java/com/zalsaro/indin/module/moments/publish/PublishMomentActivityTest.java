/*
 * Tests the screen that publishes a moment, with a signed-in user on a newly started stub server.
 * The first test reaches the screen from the user's own moments list. It checks that the text is
 * trimmed, blank lines are collapsed and hashtags become topics, and that the list then shows the
 * new moment. The second checks that blank input only shows a hint. The third passes four large
 * random PNGs in through the picker result and checks that each uploaded file is smaller than its
 * source; native graphics mode lets real bitmaps be decoded and re-encoded.
 */
package com.zalsaro.indin.module.moments.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.moments.user.MyMomentsActivity;
import com.zalsaro.indin.module.moments.user.MyMomentsAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishMomentActivityTest {
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = AppSession.signIn(server, "Me");
    }

    /**
     * Returns the moment added to the store most recently, which the tests treat as the one just
     * published; it throws if the store is empty.
     */
    private Store.Moment lastMoment() {
        return server.store.moments.get(server.store.moments.size() - 1);
    }

    /**
     * Builds the publish screen with no intent extras and runs it up to the resumed state.
     */
    private PublishMomentActivity open() {
        return Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
    }

    @Test
    public void textAlonePublishesWithItsTopicsAndMyMomentsShowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMomentsActivity.class).putExtra("user_id", me.id);
        MyMomentsActivity mine = Robolectric.buildActivity(MyMomentsActivity.class, intent).setup().get();
        // Waiting for the user-moments call makes sure the list's first load has happened before
        // publishing, so the single row seen later must come from a reload.
        Wait.until(() -> !server.callsTo("dynamic/user").isEmpty());
        mine.findViewById(R.id.title_save).performClick();
        // The publish screen is built from the intent that the title button started, so the test
        // follows the app's own route into it.
        PublishMomentActivity screen = Robolectric.buildActivity(PublishMomentActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_status)).setText("  Sun #beach\n\n\n\nand #sea ");
        screen.findViewById(R.id.btn_submit).performClick();

        // A successful publish finishes the screen, and the test waits for that before reading the
        // store.
        Wait.until(screen::isFinishing);
        // The input "  Sun #beach\n\n\n\nand #sea " is stored as "Sun #beach\n\nand #sea": the
        // outer spaces go, four newlines shrink to two, and the two hashtags become the topics
        // beach and sea, in order.
        assertEquals(me.id, lastMoment().userId);
        assertEquals("Sun #beach\n\nand #sea", lastMoment().content);
        assertEquals(Arrays.asList("beach", "sea"), lastMoment().topics);
        MyMomentsAdapter rows = (MyMomentsAdapter) ((RecyclerView) mine.findViewById(R.id.rvDynamic)).getAdapter();
        Wait.until(() -> rows.getData().size() == 1);
        assertEquals(lastMoment().content, rows.getData().get(0).getContent());
    }

    @Test
    public void noTextAndNoPictureGivesTheHintAndSendsNothing() {
        // Counting publish calls before the press lets the test show that no request was sent,
        // whatever the log already held.
        int published = server.callsTo("dynamic/publish").size();
        PublishMomentActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_status)).setText(" \n ");
        screen.findViewById(R.id.btn_submit).performClick();
        // The hint toast is checked right after the click with no wait, so the screen has to show
        // it synchronously.
        assertEquals(screen.getString(R.string.publish_hint_text), ShadowToast.getTextOfLatestToast());
        assertEquals(published, server.callsTo("dynamic/publish").size());
    }

    @Test
    public void fourPicturesAreCompressedUploadedAndPublished() throws Exception {
        // Camera and storage permissions are granted in advance, so the add-photo tap goes
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishMomentActivity screen = open();
        screen.findViewById(R.id.iv_add_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());

        ArrayList<Uri> picked = new ArrayList<>();
        // A fixed seed makes the noise images the same on every run. Each image is 500 by 400,
        // which is 200,000 random pixels of three bytes, or about 600,000 bytes of raw colour.
        // Random pixels barely compress as PNG, so every source file is large and its upload must
        // come out smaller.
        Random random = new Random(4);
        for (int i = 0; i < 4; i++) {
            BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 500; x++) {
                for (int y = 0; y < 400; y++) {
                    image.setRGB(x, y, random.nextInt());
                }
            }
            File file = new File(screen.getCacheDir(), "big" + i + ".png");
            ImageIO.write(image, "png", file);
            picked.add(Uri.fromFile(file));
        }
        // The picker's result is delivered by hand, with the chosen URIs under the library's
        // selection extra.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked));
        // With four pictures added, the container has four children and the add-photo button is
        // hidden.
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.ll_photo_container)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_add_photo).getVisibility());

        screen.findViewById(R.id.btn_submit).performClick();

        Wait.until(screen::isFinishing);
        Store.Moment moment = lastMoment();
        assertEquals(4, moment.pictures.size());
        for (int i = 0; i < 4; i++) {
            // Each stored picture is a URL that starts with the server's base URL. Removing that
            // prefix gives the store key of the uploaded bytes, whose size is compared with the
            // matching source file.
            byte[] uploaded = server.store.file(moment.pictures.get(i).substring(server.baseUrl().length()));
            assertTrue(uploaded.length < new File(picked.get(i).getPath()).length());
        }
    }
}
