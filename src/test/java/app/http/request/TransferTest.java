/*
 * Exercises HttpManager's asynchronous transfers against the stub server and a raw socket. The
 * cases are a file download written to the path given as the tag, a download cut off partway,
 * posts and gets without real fields, connection reuse after a refused answer, and a multipart
 * upload with progress. Each test builds a RequestBuilder, submits it, waits on the completion
 * callback and then checks the result code and what the server or the file system saw. A finished
 * file download reports 100001, while the cut-off download and the unknown path report 10002.
 */
package app.http.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.ConnectionPool;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
        // For FILE results, the tag carries the destination path, here inside a dl subdirectory of
        // the cache.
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
        // The saved file must be byte-for-byte equal to what the store serves for that path.
        assertArrayEquals(server.store.file("img/gift_rose.png"), Files.readAllBytes(target.toPath()));
    }

    /**
     * Submits the request and blocks the test thread until onComplete has stored the result.
     */
    private static RequestResult submit(RequestBuilder builder) {
        AtomicReference<RequestResult> done = new AtomicReference<>();
        HttpManager.getInstance().submitAsync(builder.setCallback(new AbstractProgressListener() {
            @Override
            public void onComplete(RequestResult result) {
                done.set(result);
            }
        }));
        Wait.until(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void aDownloadCutOffHalfwayLeavesNoFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/cut.png");
        // Port 0 lets the system pick a free port; the socket listens only on loopback, with a
        // backlog of one.
        try (ServerSocket cutting = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket socket = cutting.accept()) {
                    // Reads the request first, then promises 100000 bytes but sends only 5000 and
                    // closes, so the body ends early.
                    socket.getInputStream().read(new byte[8192]);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[5000]);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            peer.start();
            RequestResult result = submit(RequestBuilder.create()
                    .setMethod(RequestBuilder.HttpMethod.GET)
                    .setUrl("http://127.0.0.1:" + cutting.getLocalPort() + "/img/cut.png")
                    .setResultType(RequestBuilder.ResultType.FILE)
                    .setTag(target.getAbsolutePath()));
            // Joined before asserting so the peer has finished and closed its socket.
            peer.join();

            assertEquals(10002, result.getCode());
        }
        // A truncated body must leave neither the target file nor any .tmp file in its directory.
        assertFalse(target.exists());
        assertEquals(0, target.getParentFile().list((dir, name) -> name.endsWith(".tmp")).length);
    }

    @Test
    public void postsWithoutFieldsStayPostsAndGetsSendEmptyValues() {
        // No method is set, so the builder's default is used, which the checks below expect to be
        // POST even with no form fields.
        submit(RequestBuilder.create()
                .setUrl(server.baseUrl() + "bare/post.do")
                .addHeader("X-Client", "sdk"));
        StubServer.Call post = server.callsTo("bare/post.do").get(0);
        assertEquals("POST", post.method);
        // The stub's header map is read with the lower-case name.
        assertEquals("sdk", post.headers.get("x-client"));

        submit(RequestBuilder.create()
                .setMethod(RequestBuilder.HttpMethod.GET)
                .setUrl(server.baseUrl() + "bare/get.do")
                .addParam("note", null));
        StubServer.Call get = server.callsTo("bare/get.do").get(0);
        assertEquals("GET", get.method);
        // A null parameter value is sent as an empty value rather than dropped.
        assertEquals("", get.param("note"));
    }

    @Test
    public void aRefusedAnswerGivesItsConnectionBack() {
        // the SDK's client shares the default pool
        ConnectionPool pool = ConnectionPool.getDefault();
        // Evicting first means any idle connection counted afterwards came from this request.
        pool.evictAll();

        assertEquals(10002, submit(RequestBuilder.create().setUrl(server.baseUrl() + "no/such.do").addParam("a", "1")).getCode());
        // The connection becomes idle in the pool only once the refused answer's body has been
        // released.
        Wait.until(() -> pool.getIdleConnectionCount() >= 1);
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
                    // Each report overwrites the last, so at the end written holds the final
                    // count, which must equal the total.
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

        // The total exceeds the file's length because it covers the whole multipart body,
        // including the boundaries and the ss field.
        assertTrue(total.get() > bytes.length);
        assertEquals(total.get(), written.get());
        // The message carries the raw reply text, whose errcode must be 0.
        assertTrue(done.get().getMessage(), done.get().getMessage().contains("\"errcode\":0"));
        // The server received the avatar part with exactly the file's length.
        assertEquals(bytes.length, server.callsTo("common/modifySpectatorAvatar.do").get(0).files.get("avatar").length);
    }
}
