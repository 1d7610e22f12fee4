package app.http.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import stub.Store;
import stub.StubServer;
import testing.Sdk;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Sdk.server();
    }

    @Test
    public void fileResultIsStoredInTheTaggedFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/rose.png");
        AtomicReference<RequestResult> done = new AtomicReference<>();
        HttpManager.getInstance().submitAsync(RequestBuilder.create()
                .setMethod(RequestBuilder.HttpMethod.GET)
                .setUrl(server.baseUrl() + "img/gift_rose.png")
                .setResultType(RequestBuilder.ResultType.FILE)
                .setTag(target.getAbsolutePath())
                .setCallback(new AbstractProgressListener() {
                    @Override
                    public void onComplete(RequestResult result) {
                        done.set(result);
                    }
                }));
        Wait.until(() -> done.get() != null);

        assertEquals(100001, done.get().getCode());
        assertArrayEquals(server.store.file("img/gift_rose.png"), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void multipartUploadReportsItsProgress() throws Exception {
        Store.User user = Sdk.signIn(server, "uploader");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.png");
        byte[] bytes = new byte[200_000];
        Files.write(picture.toPath(), bytes);
        AtomicLong written = new AtomicLong();
        AtomicLong total = new AtomicLong();
        AtomicReference<RequestResult> done = new AtomicReference<>();

        HttpManager.getInstance().submitAsync(RequestBuilder.create()
                .setUrl(server.baseUrl() + "common/modifySpectatorAvatar.do")
                .addParam("ss", user.token)
                .addFile("avatar", picture)
                .setProgressListener((bytesWritten, contentLength, progress, runtime) -> {
                    written.set(bytesWritten);
                    total.set(contentLength);
                })
                .setCallback(new AbstractProgressListener() {
                    @Override
                    public void onComplete(RequestResult result) {
                        done.set(result);
                    }
                }));
        Wait.until(() -> done.get() != null);

        assertTrue(total.get() > bytes.length);
        assertEquals(total.get(), written.get());
        assertTrue(done.get().getMessage(), done.get().getMessage().contains("\"errcode\":0"));
        assertEquals(bytes.length, server.callsTo("common/modifySpectatorAvatar.do").get(0).files.get("avatar").length);
    }
}
