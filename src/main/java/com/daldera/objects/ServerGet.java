package com.daldera.objects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerGet {
	private HttpClient httpclient = new DefaultHttpClient();
	private HttpGet httpget;
	private String url;

	public ServerGet(String url) {
		this.url = url;
	}

	/**
	 * 1. Set parameters for HttpGet 2. Compounding link
	 * 
	 * @param keys
	 *            the parameter names
	 * @param values
	 *            the parameter values, in the same order as the keys
	 */
	public void setParameters(List<String> keys, List<String> values) {
		// Every pair but the last is followed by "&", and the last is appended after the loop.
		// keys must not be empty, and values must be at least as long as keys.
		for (int i = 0; i < keys.size() - 1; i++) {
			// url accumulates, so a second call appends to the URL already built.
			url += keys.get(i) + "=" + values.get(i) + "&";
		}
		url += keys.get(keys.size() - 1) + "="
				+ values.get(keys.size() - 1);
		// Trims the ends, then turns inner spaces into "%20".
		url = clearSpace(url);
		httpget = new HttpGet(url);
	}

	/**
	 * clear all spaces for new parameters.
	 * 
	 * @param url
	 *            link after compounding
	 * @return url clean space " "
	 */
	private String clearSpace(String url) {
		return url.trim().replaceAll(" ", "%20");
	}

	/**
	 * set up the request for the url with no parameters.
	 */
	public void initialDefaultParameters() {
		// Either this or setParameters must run before execute, which uses httpget.
		httpget = new HttpGet(url);
	}

	public String getURL() {
		return url;
	}

	/**
	 * execute url with the parameters and return query result.
	 * 
	 * @return query result.
	 */
	public String execute() {
		HttpResponse response = null;
		try {
			response = httpclient.execute(httpget);
			StringBuilder str = new StringBuilder();
			InputStream in = response.getEntity().getContent();
			// No charset is given, so the platform default decodes the body.
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				// readLine drops line breaks, so lines are joined with no separator.
				str.append(line);
			}
			reader.close();
			return str.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Protocol, state and I/O failures all end up here, so callers get "" instead of an
		// exception.
		return "";
	}
}
