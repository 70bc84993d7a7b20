/*
 * Sends a GET or a url-encoded form POST with HttpURLConnection and reads the whole response as
 * UTF-8 text through readBody, which always disconnects the connection afterwards. Any
 * IOException, including the one getInputStream throws for an error status, is logged under
 * Statics.TAG and turned into a failure value. GET returns null and POST returns an empty string,
 * so each caller must check for the value its method uses.
 */
package com.garleren.utilities;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import supprt.Statics;

/**
 * The <code> HTTPUtilities </code> class sends HTTP requests and returns the response body.
 */
public class HTTPUtilities 
{
	/**
	 * GET request.
	 * @param url the address
	 * @return the response body, or null when the request failed
	 */
	public static String HttpGetResponse(String url) 
	{
		try 
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			return readBody(connection);
		} 
		catch (IOException e) 
		{
			Log.e(Statics.TAG, "GET " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * POST request with the data sent as an url encoded form.
	 * @param url the address
	 * @param data the form fields, may be null
	 * @return the response body, or an empty string when the request failed
	 */
	public static String HttpPostResponse(String url, HashMap<String, String> data) 
	{
		try 
		{
			StringBuilder form = new StringBuilder();
			if (data != null) 
			{
				for (Map.Entry<String, String> field : data.entrySet()) 
				{
					if (form.length() > 0)
						form.append('&');
					// Pairs are joined with '&' in HashMap iteration order, which is unspecified.
					// For example, name → "Tom & Dana" becomes name=Tom+%26+Dana, and null data
					// leaves the body empty.
					form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(field.getValue(), "UTF-8"));
				}
			}
			byte[] body = form.toString().getBytes("UTF-8");

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length must be fixed before getOutputStream is called. It is the byte count of
			// the UTF-8 body, not the character count, so non-ASCII fields still match.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			return readBody(connection);
		} 
		catch (IOException e) 
		{
			Log.e(Statics.TAG, "POST " + url + " failed: " + e);
			return "";
		}
	}

	private static String readBody(HttpURLConnection connection) throws IOException 
	{
		try 
		{
			// For an HTTP error status getInputStream throws, so an error response's body is never
			// read and the caller gets its failure value.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				body.write(buffer, 0, read);
			in.close();
			return body.toString("UTF-8");
		} 
		finally 
		{
			connection.disconnect();
		}
	}
}
