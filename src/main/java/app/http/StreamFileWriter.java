/*
 * Writes an input stream to the file at the given path in 8 KB chunks, replacing any file already
 * there.
 */
package app.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file, creating its folder, and closes the stream.
 */
public final class StreamFileWriter {

    private StreamFileWriter() {
    }

    public static void writeToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Listing the caller's stream in the try closes it on success and on failure alike.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and a short read writes only the len bytes
            // it got.
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }
}
