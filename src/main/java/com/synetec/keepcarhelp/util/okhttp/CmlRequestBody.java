/*
 * Forwards type and length to the wrapped body and, while writing, routes its bytes through a
 * counting sink so each write reports the running byte count to loading(), which subclasses
 * implement to show upload progress.
 */
package com.synetec.keepcarhelp.util.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far through loading().
 */
public abstract class CmlRequestBody extends RequestBody {
	private final RequestBody requestBody;

	public CmlRequestBody(RequestBody requestBody) {
		this.requestBody = requestBody;
	}

	@Override
	public MediaType contentType() {
		return requestBody.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return requestBody.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		final long total = contentLength();
		// Each chunk is forwarded before it is counted; done turns true once the count reaches
		// total, and never does for an unknown length of -1.
		Sink counting = new ForwardingSink(sink) {
			long current = 0;

			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				current += byteCount;
				loading(current, total, current == total);
			}
		};
		BufferedSink bufferedSink = Okio.buffer(counting);
		requestBody.writeTo(bufferedSink);
		// Pushes out bytes still held in the buffer, so the last loading() call happens.
		bufferedSink.flush();
	}

	public abstract void loading(long current, long total, boolean done);
}
