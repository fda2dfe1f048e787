/*
 * Runs each HTTP request on a new background thread and hands the outcome to a RequestListener on
 * the activity's UI thread. The whole body is read and decoded as UTF-8, and each header's values
 * are joined with ", " into one string. Any IOException goes to onErrorResponse with its message,
 * including a 4xx or 5xx status, for which HttpURLConnection's getInputStream throws. The tag is
 * passed back unchanged, so one listener can tell its requests apart.
 */
package com.galmero;

import android.app.Activity;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private final Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
					connection.setRequestMethod(_method);
					InputStream body = connection.getInputStream();
					ByteArrayOutputStream response = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int read; (read = body.read(buffer)) != -1; ) {
						response.write(buffer, 0, read);
					}
					final String _response = response.toString("UTF-8");
					final HashMap<String, Object> _responseHeaders = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key, so this skips
						// it and the map holds real headers only.
						if (header.getKey() != null) {
							_responseHeaders.put(header.getKey(), TextUtils.join(", ", header.getValue()));
						}
					}
					connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response, _responseHeaders);
						}
					});
				}
				catch (final IOException _e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onErrorResponse(_tag, _e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders);
		
		void onErrorResponse(String _tag, String _message);
	}
}
