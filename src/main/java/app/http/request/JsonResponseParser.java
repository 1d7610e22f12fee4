/*
 * Response handler that turns an HTTP response either into a file on disk or into a string.
 * parseResponse writes the body to the path held in the builder's tag, through a timestamped temp
 * file that is renamed into place. It reports progress to the builder's callback as it writes and
 * returns a small JSON success string, or null on failure. parseAsyncResponse returns the body as
 * text. The static decompress is also used by ByteArrayResponseParser to inflate compressed
 * bodies.
 */
package app.http.request;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

import app.http.StreamFileWriter;
import app.net.config.ResponseHandler;

public class JsonResponseParser implements ResponseHandler<String> {

	public static final String RESULT_JSON_KEY = "ResultJsonString";
	/**
	 * One lock per parser instance; it covers creating the parent directories and creating the
	 * temp file.
	 */
	public final byte[] fileLock = new byte[0];

	private boolean isGzipEncoded(Response response) {
		String contentEncoding = response.header(HttpHeaders.CONTENT_ENCODING_HEADER);
		return !TextUtils.isEmpty(contentEncoding) && HttpHeaders.GZIP_DEFLATE_ENCODING.contains(contentEncoding);
	}

	/**
	 * The body of a compressed response: a deflate body is inflated, any other one read as gzip.
	 */
	static InputStream decompress(Response response) throws IOException {
		InputStream body = response.body().byteStream();
		return "deflate".equalsIgnoreCase(response.header(HttpHeaders.CONTENT_ENCODING_HEADER))
				? new InflaterInputStream(body) : new GZIPInputStream(body);
	}

	@Override
	public String parseResponse(RequestBuilder builder, Response response) {
		File tmpTargetFile = null;
		String result = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// The builder's tag is the target file path; its parent directories are created before
		// anything is written.
		File path = new File(builder.getTag());
		synchronized (fileLock) {
			if (!path.getParentFile().exists()) {
				path.getParentFile().mkdirs();
			}
		}
		byte[] buffer = new byte[2048];
		try {
			if (this.isGzipEncoded(response)) {
				is = decompress(response);
			} else {
				is = response.body().byteStream();
			}
			// On API 18+ image uploads, the body goes straight to a sibling .webp file, with no
			// temp file and no progress. For example, /a/b/pic.jpg becomes /a/b/pic.webp, and
			// /a/b/pic becomes /a/b/pic.webp.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && RequestBuilder.UploadType.IMG.equals(builder.getUploadType())) {
				String temp = path.getAbsolutePath();
				int dot = path.getName().indexOf(".");
				String twebp = temp.replace(path.getName(), path.getName().substring(0, dot < 0 ? path.getName().length() : dot) + ".webp");
				StreamFileWriter.writeToFile(is, twebp);
			} else {
				synchronized (fileLock) {
					tmpTargetFile = new File(path.getAbsolutePath() + System.currentTimeMillis() + ".tmp");
					if(!tmpTargetFile.exists()){
						tmpTargetFile.createNewFile();
					}
				}
				// This is the body's length as OkHttp reports it, -1 when unknown. In that case
				// the equality test below never matches, and progress comes only from the 200 ms
				// timer.
				long proportionLength = response.body().contentLength();

				fos = new FileOutputStream(tmpTargetFile);
				int len;
				long currentLength = 0;
				// preTime starts at 0, so the first chunk always triggers a report.
				long preTime = 0;
				long lastLength = 0;

				while ((len = is.read(buffer)) != -1) {
					currentLength += len;
					fos.write(buffer, 0, len);
					long step = System.currentTimeMillis() - preTime;
					if (step >= 200 || currentLength == proportionLength) {
						// Elapsed time is cut to whole seconds and raised to at least 1. For
						// example, 4096 bytes in 250 ms gives step 0, raised to 1, so the speed is
						// 4096.
						step = step / 1000;
						if (step == 0) {
							step += 1;
						}
						long speed = (currentLength - lastLength) / step;
						if (builder.getCallback() != null) {
							// The fraction read: 512 of 2048 bytes gives 0.25.
							builder.getCallback().notifyProgress(currentLength, proportionLength, currentLength * 1.0f / proportionLength, speed);
						}
						preTime = System.currentTimeMillis();
						lastLength = currentLength;
					}
				}
				fos.flush();
			}

			// Reached only when writing finished without an exception; any error leaves result
			// null.
			JSONObject json = new JSONObject();
			json.put("errcode", "0");
			json.put("errmsg", "SUCCESS");
			result = json.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				response.body().close();
				if (is != null) is.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs after the streams are closed. If writing failed or the rename fails, the temp file is
		// deleted and the target path is left untouched.
		if(tmpTargetFile != null && (result == null || !tmpTargetFile.renameTo(path))){
			tmpTargetFile.delete();
		}
		return result;
	}

	@Override
	public String parseAsyncResponse(RequestBuilder builder, Response response) {
		String result = null;
		InputStream is=null;
		BufferedReader reader = null;
		try {
			if (this.isGzipEncoded(response)) {
				is = decompress(response);
				// readLine drops line breaks, so the joined string has none: "a\nb" comes back as
				// "ab".
				reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
				StringBuilder sb = new StringBuilder("");
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
			} else {
				// Uncompressed bodies are read whole by OkHttp's string(), which takes the charset
				// from Content-Type or falls back to UTF-8.
				result = response.body().string();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				response.body().close();
				if (is != null) is.close();
				if (reader != null) reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
