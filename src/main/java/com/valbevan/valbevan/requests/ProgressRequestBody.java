/*
 * Streams a file into OkHttp's sink in 2048-byte chunks and calls the listener after each chunk
 * with the share sent so far. Once the whole file is written it calls onFinish; on failure it
 * calls onError and rethrows the IOException.
 */
package com.valbevan.valbevan.requests;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file body that reports the percentage sent while OkHttp writes it (on the request's thread).
 */
public class ProgressRequestBody extends RequestBody {

	private static final int TAMANO_BUFFER = 2048;

	private final MediaType mediaType;
	private final File file;
	private final UploadCallbacks listener;

	public ProgressRequestBody(MediaType mediaType, File file, UploadCallbacks listener) {
		this.mediaType = mediaType;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return mediaType;
	}

	@Override
	public long contentLength() {
		return file.length();
	}

	@Override
	public void writeTo(@NonNull BufferedSink sink) throws IOException {
		long total = file.length();
		long enviado = 0;
		byte[] buffer = new byte[TAMANO_BUFFER];
		try (FileInputStream in = new FileInputStream(file)) {
			int leido;
			while ((leido = in.read(buffer)) != -1) {
				sink.write(buffer, 0, leido);
				enviado += leido;
				// E.g. a 5000-byte file reports 40, 81 and 100; an empty file never reaches this
				// division, since the first read returns -1.
				listener.onProgressUpdate((int) (100 * enviado / total));
			}
		} catch (IOException e) {
			listener.onError();
			// Rethrown so OkHttp fails the call; onFinish is then skipped.
			throw e;
		}
		listener.onFinish();
	}

	public interface UploadCallbacks {
		void onProgressUpdate(int percentage);

		void onError();

		void onFinish();
	}
}
