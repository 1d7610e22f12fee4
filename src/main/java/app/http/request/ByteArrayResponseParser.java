package app.http.request;

import android.text.TextUtils;

import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.net.config.ResponseHandler;

/**
 * Reads the whole response body into memory as bytes. Only the async path produces a result.
 */
public class ByteArrayResponseParser implements ResponseHandler {

	public static final String BYTE_ARRAY_RESULT_KEY = "ResultByteArray";

	/**
	 * True when Content-Encoding is non-empty and occurs inside "gzip, deflate". For example,
	 * "gzip" matches.
	 */
	private boolean isGzipEncoded(Response response){
		String contentEncoding = response.header(HttpHeaders.CONTENT_ENCODING_HEADER);
		return !TextUtils.isEmpty(contentEncoding) && HttpHeaders.GZIP_DEFLATE_ENCODING.contains(contentEncoding);
	}

	@Override
	public Object parseResponse(RequestBuilder builder, Response response) {
		// Always returns null.
		return null;
	}

	@Override
	public byte[] parseAsyncResponse(RequestBuilder builder, Response response) {
		byte[] result = null;
		InputStream inputStream=null;
		ByteArrayOutputStream bos=null;
		try {
			// A gzip or deflate body is wrapped so the bytes are inflated before they are read.
			if (this.isGzipEncoded(response)) {
				inputStream = JsonResponseParser.decompress(response);
			}else{
				inputStream = response.body().byteStream();
			}
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
			bos = new ByteArrayOutputStream();
			// 2.读取bufferedInputStream
			int len;
			byte[] data = new byte[1204];
			while ((len = bufferedInputStream.read(data)) != -1) {
				bos.write(data, 0, len);
			}
			// 3.转化成字节数组
			result = bos.toByteArray();
		} catch (Exception e) {
			// Any read failure is swallowed. result is assigned only after the loop, so a failure
			// returns null, never partial bytes.
			e.printStackTrace();
		}finally {
			try {
				if(bos!=null){
					bos.close();
				}
				// Closing the outer stream also closes the body stream it wraps; the body is closed
				// as well, for when no stream was opened.
				if(inputStream!=null){
					inputStream.close();
				}
				response.body().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
