/*
 * Builds JSON bodies and POSTs them to paths under a server address. The sync call reads the
 * address and TOKEN from BioHarnessPreferences and reports through two static fields. signIn takes
 * the address as a parameter and returns the token to its caller. Both go through post, which
 * opens one connection per call, writes UTF-8 JSON and reads the whole reply as text. Failures are
 * logged and end as "" or null instead of being thrown.
 */
package com.Renronor.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BralaVio.CimbaBioDataView;
import com.BralaVio.SyncDataIntentService;
import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Talks to the sync web service whose address is the "ServerURL" setting. Every call blocks, so
 * callers run it off the main thread.
 */
public class webservicesync {

	Context mContext;
	SharedPreferences prefs;

	public webservicesync(Context ctx) {
		mContext = ctx;
		prefs = ctx.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Sends the session with its readings and markers under the stored TOKEN. The reply (a JSON
	 * string, quotes included) goes to SyncDataIntentService.Response and
	 * CimbaBioDataView.Resposesynctask; "" when no reply came back.
	 */
	public void bioJsonArray_autosync(Context ctx, List<Syuncvalues> datatosync,
			List<Syuncvalues> datatosyncMarker, Syncviewlist session) {
		// Starts as "", so an exception or an empty reply still overwrites both static fields with
		// "".
		String reply = "";
		try {
			JSONObject sessionjson = new JSONObject();
			// Session values are copied as Syncviewlist returns them, without conversion.
			sessionjson.put("session_id", session.getSession_id_lst());
			sessionjson.put("start_time", session.getStarttime_lst());
			sessionjson.put("stop_time", session.getEndtime_lst());
			sessionjson.put("title", session.getTitlestsp());
			sessionjson.put("speech_code", session.getSpeechcodestsp());
			sessionjson.put("description", session.getDescriptionstsp());

			JSONArray biodata = new JSONArray();
			for (int i = 0; i < datatosync.size(); i++) {
				Syuncvalues v = datatosync.get(i);
				JSONObject row = new JSONObject();
				// Each reading sends its serial number and five values. Stress is not sent.
				row.put("serial_no", v.getSerial_No());
				row.put("timestamp", v.getUnixTS());
				row.put("heart_rate", v.getHeartR());
				row.put("respiration_rate", v.getRespR());
				row.put("hrv", v.getHRV());
				row.put("activity", v.getActivi());
				biodata.put(row);
			}
			JSONArray markers = new JSONArray();
			for (int i = 0; i < datatosyncMarker.size(); i++) {
				Syuncvalues m = datatosyncMarker.get(i);
				JSONObject row = new JSONObject();
				row.put("marker_id", m.getMarkerId());
				row.put("timestamp", m.getMarkerTimestamp());
				row.put("marker", m.getMarker());
				markers.put(row);
			}

			JSONObject body = new JSONObject();
			// With no stored TOKEN, "token" is sent as "".
			body.put("token", prefs.getString("TOKEN", ""));
			body.put("session", sessionjson);
			body.put("biodata", biodata);
			body.put("markers", markers);

			// "/sync" is appended to ServerURL as stored. An empty setting leaves just "/sync",
			// which URL rejects, so control lands in the catch.
			String answer = post(prefs.getString("ServerURL", "") + "/sync", body.toString());
			if (answer != null) {
				reply = answer;
			}
		} catch (Exception e) {
			Log.e("webservicesync", "sync failed", e);
		}
		// Written after the try, so both fields change even when the request failed.
		SyncDataIntentService.Response = reply;
		CimbaBioDataView.Resposesynctask = reply;
	}

	/**
	 * Signs in at serverUrl. Returns the token, or null when refused or when no answer came back.
	 * Nothing is stored here.
	 */
	public String signIn(String serverUrl, String username, String password) {
		try {
			JSONObject body = new JSONObject();
			body.put("username", username);
			body.put("password", password);
			String answer = post(serverUrl + "/signin", body.toString());
			if (answer != null) {
				// nextValue accepts any JSON value. A bare string, an array, or an object without
				// "token" all return null.
				Object reply = new JSONTokener(answer).nextValue();
				if (reply instanceof JSONObject && ((JSONObject) reply).has("token")) {
					return ((JSONObject) reply).getString("token");
				}
			}
		} catch (Exception e) {
			Log.e("webservicesync", "sign-in failed", e);
		}
		return null;
	}

	/**
	 * POSTs a JSON body and returns the reply body (also for error codes), or null on no reply.
	 */
	private String post(String address, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			// Connecting may take 15 s and each read 30 s. Going past either throws, and the
			// callers catch it.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// The body is written and closed before getResponseCode, which sends the request and
			// waits for the status.
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// Codes 400 and above are read from the error stream, so an error page also comes back
			// as text.
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			// There may be no stream when the reply has no body, and then null is returned.
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies 4 KB at a time until read returns -1 at the end of the stream.
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} finally {
			// Runs even when writing or reading throws, so the connection is released every time.
			conn.disconnect();
		}
	}
}
