package measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.analytics.MeasurementWrapper;

/**
 * Stand-in for the analytics service's client: it keeps everything in memory, one client per
 * process, and sends nothing to any server.
 */
public class MeasurementClient {

	private static final int MAX_USER_PROPERTIES = 25;

	private static MeasurementClient instance;

	private final String appId;

	private final String gmpAppId;

	private final String appInstanceId = UUID.randomUUID().toString();

	private final List<Bundle> events = new ArrayList<Bundle>();

	// origin -> (name -> value)
	private final Map<String, Map<String, Object>> userProperties = new LinkedHashMap<String, Map<String, Object>>();

	// origin + "/" + name -> conditional property
	private final Map<String, Bundle> conditionalProperties = new HashMap<String, Bundle>();

	private final Bundle consent = new Bundle();

	private Bundle defaultEventParameters = new Bundle();

	private String userId;

	private long lastEventTime;

	private String currentScreenName;

	private String currentScreenClass;

	private MeasurementClient(String appId, String gmpAppId) {

		this.appId = appId;
		this.gmpAppId = gmpAppId;
	}

	public static synchronized MeasurementClient getInstance(Context context, String packageName, String appId, String gmpAppId, Bundle bundle) {

		if (instance == null) {

			instance = new MeasurementClient(appId, gmpAppId);
		}

		return instance;
	}

	public MeasurementWrapper getWrapper() {

		return new MeasurementWrapper(this);
	}

	public synchronized void setUserId(String userId) {

		this.userId = userId;
	}

	/**
	 * The event carries the default parameters, overridden by its own, under "name" and "origin".
	 */
	public synchronized void logEvent(String name, String origin, Bundle params) {

		Bundle event = new Bundle(defaultEventParameters);

		if (params != null) {

			event.putAll(params);
		}

		event.putString("name", name);
		event.putString("origin", origin);
		events.add(event);

		lastEventTime = System.currentTimeMillis();
	}

	public synchronized long getLastEventTime() {

		return lastEventTime;
	}

	public String getAppInstanceId() {

		return appInstanceId;
	}

	public String getGmpAppId() {

		return gmpAppId;
	}

	public String getAppId() {

		return appId;
	}

	public synchronized String getCurrentScreenName() {

		return currentScreenName;
	}

	public synchronized String getCurrentScreenClass() {

		return currentScreenClass;
	}

	/**
	 * A screen class that is not given is the activity's class name.
	 */
	public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClass) {

		currentScreenName = screenName;
		currentScreenClass = screenClass != null ? screenClass : activity.getClass().getSimpleName();
	}

	public int getMaxUserProperties(String origin) {

		return MAX_USER_PROPERTIES;
	}

	/**
	 * A new name is refused once its origin holds getMaxUserProperties names; with replace false,
	 * a value already set is kept.
	 */
	public synchronized void setUserProperty(String origin, String name, Object value, boolean replace) {

		Map<String, Object> properties = userProperties.get(origin);

		if (properties == null) {

			properties = new LinkedHashMap<String, Object>();
			userProperties.put(origin, properties);
		}

		if (properties.containsKey(name) ? replace : properties.size() < getMaxUserProperties(origin)) {

			properties.put(name, value);
		}
	}

	public synchronized void clearUserProperty(String name) {

		for (Map<String, Object> properties : userProperties.values()) {

			properties.remove(name);
		}
	}

	/**
	 * A null origin or name matches any; each Bundle holds "origin", "name" and "value".
	 */
	public synchronized List<Bundle> getUserProperties(String origin, String name) {

		List<Bundle> list = new ArrayList<Bundle>();

		for (Map.Entry<String, Map<String, Object>> byOrigin : userProperties.entrySet()) {

			for (Map.Entry<String, Object> property : byOrigin.getValue().entrySet()) {

				if ((origin == null || origin.equals(byOrigin.getKey())) && (name == null || name.equals(property.getKey()))) {

					Bundle bundle = new Bundle();
					bundle.putString("origin", byOrigin.getKey());
					bundle.putString("name", property.getKey());
					bundle.putString("value", String.valueOf(property.getValue()));
					list.add(bundle);
				}
			}
		}

		return list;
	}

	/**
	 * Names starting with "_" are internal and left out unless includeInternal; a null key
	 * matches any name.
	 */
	public synchronized Map<String, Object> getUserPropertyValues(String origin, String key, boolean includeInternal) {

		Map<String, Object> values = new HashMap<String, Object>();

		for (Bundle property : getUserProperties(origin, key)) {

			String name = property.getString("name");

			if (includeInternal || !name.startsWith("_")) {

				values.put(name, userProperties.get(property.getString("origin")).get(name));
			}
		}

		return values;
	}

	public synchronized void setConditionalUserProperty(String origin, String propertyName, Bundle value) {

		conditionalProperties.put(origin + "/" + propertyName, new Bundle(value));
	}

	/**
	 * The bundle names the property by "origin" and "name"; get gives back a copy of it, otherwise
	 * it is cleared and the cleared one is given back. Null when there is none.
	 */
	public synchronized Bundle handleConditionalUserProperties(Bundle bundle, boolean get) {

		String key = bundle.getString("origin") + "/" + bundle.getString("name");

		if (get) {

			Bundle value = conditionalProperties.get(key);

			return value == null ? null : new Bundle(value);
		}

		return conditionalProperties.remove(key);
	}

	public synchronized void setDefaultEventParameters(Bundle bundle) {

		defaultEventParameters = bundle == null ? new Bundle() : new Bundle(bundle);
	}

	public synchronized void setConsent(Bundle bundle) {

		consent.putAll(bundle);
	}
}
