package com.ky.android.common;

import com.rensavia.p2p.App;
import com.rensavia.p2p.back.BackLogicListener.Listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a TriggerActivity shows, read from the JSON text of its "config" extra.
 */
public class TriggerViewConfig {
	private String url;
	private Listener backLogicListener;

	/**
	 * The default: no url, no back logic.
	 */
	public static TriggerViewConfig init() {
		return new TriggerViewConfig();
	}

	/**
	 * Keys: "url", the page to load; "backLogic", a Listener id (an unknown id gives NONE, no key
	 * the app's default). Text that is no JSON object gives the default.
	 */
	public static TriggerViewConfig parse(String json) {
		// Filled in place; a JSONException discards it for a fresh default, so the result is never
		// half read.
		TriggerViewConfig config = init();
		try {
			JSONObject object = new JSONObject(json);
			// A missing "url" leaves null.
			config.url = object.optString("url", null);
			config.backLogicListener = object.has("backLogic")
					? Listener.NONE.getById(object.getString("backLogic"))
					: App.getInstance().getBackLogic();
		} catch (JSONException e) {
			AppLog.d(e);
			// This default's listener is null, not the app's back logic.
			return init();
		}
		return config;
	}

	public String getUrl() {
		return url;
	}

	public Listener getBackLogicListener() {
		return backLogicListener;
	}
}
