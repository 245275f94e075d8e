/*
 * Thin facade over a MeasurementClient for analytics. The static factory gets a client from
 * MeasurementClient.getInstance and returns that client's wrapper. Each instance method forwards
 * to the held client, adding at most a fixed flag argument, so behaviour, threading and null
 * handling all come from the client.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.List;
import java.util.Map;

import measurement.MeasurementClient;

public class MeasurementWrapper {

  /**
   * Returns whatever wrapper the client from getInstance exposes, so whether repeated calls share
   * one client is decided by getInstance. gmpAppId is the one argument not marked non-null.
   */
  @RecentlyNonNull
  public static MeasurementWrapper create(@RecentlyNonNull Context context, @RecentlyNonNull String packageName, @RecentlyNonNull String appId, String gmpAppId, @RecentlyNonNull Bundle bundle) {

    return MeasurementClient.getInstance(context, packageName, appId, gmpAppId, bundle).getWrapper();
  }

  /**
   * The single collaborator, set once by the constructor and never replaced.
   */
  private final MeasurementClient client;

  /**
   * No null check is made here, so a null client only shows up when a method is first called.
   */
  public MeasurementWrapper(MeasurementClient client) {

    this.client = client;
  }

  public void setUserId(@RecentlyNonNull String userId) {

    client.setUserId(userId);
  }

  public void logEvent(@RecentlyNonNull String name, String origin, Bundle params) {

    client.logEvent(name, origin, params);
  }

  public void clearUserProperty(@RecentlyNonNull String name) {

    client.clearUserProperty(name);
  }

  public long getLastEventTime() {

    return client.getLastEventTime();
  }

  @RecentlyNullable
  public String getAppInstanceId() {

    return client.getAppInstanceId();
  }

  @RecentlyNullable
  public String getGmpAppId() {

    return client.getGmpAppId();
  }

  @RecentlyNonNull
  public List<Bundle> getUserProperties(String origin, String name) {

    return client.getUserProperties(origin, name);
  }

  @RecentlyNullable
  public String getAppId() {

    return client.getAppId();
  }

  @RecentlyNullable
  public String getCurrentScreenName() {

    return client.getCurrentScreenName();
  }

  @RecentlyNullable
  public String getCurrentScreenClass() {

    return client.getCurrentScreenClass();
  }

  public int getMaxUserProperties(@RecentlyNonNull String origin) {

    return client.getMaxUserProperties(origin);
  }

  @RecentlyNonNull
  public Map<String, Object> getUserPropertyValues(String origin, String key, boolean value) {

    return client.getUserPropertyValues(origin, key, value);
  }

  public void setConditionalUserProperty(@RecentlyNonNull String origin, @RecentlyNonNull String propertyName, @RecentlyNonNull Bundle value) {

    client.setConditionalUserProperty(origin, propertyName, value);
  }

  /**
   * Calls the same client method as getConditionalUserProperties, but with false as the flag, and
   * discards whatever it returns.
   */
  @RecentlyNullable
  public void clearConditionalUserProperties(@RecentlyNonNull Bundle bundle) {

    client.handleConditionalUserProperties(bundle, false);
  }

  /**
   * Same call as above with true as the flag; its Bundle result is passed back as is and may be
   * null.
   */
  @RecentlyNullable
  public Bundle getConditionalUserProperties(@RecentlyNonNull Bundle bundle) {

    return client.handleConditionalUserProperties(bundle, true);
  }

  public void setDefaultEventParameters(@RecentlyNonNull Bundle bundle) {

    client.setDefaultEventParameters(bundle);
  }

  public void setConsent(@RecentlyNonNull Bundle bundle) {

    client.setConsent(bundle);
  }

  public void setCurrentScreen(@RecentlyNonNull Activity activity, String screenName, String screenClass) {

    client.setCurrentScreen(activity, screenName, screenClass);
  }

  /**
   * Always passes true as the client's fourth argument, so callers of this wrapper cannot choose
   * another value.
   */
  public void setUserProperty(@RecentlyNonNull String origin, @RecentlyNonNull String name, @RecentlyNonNull Object value) {

    client.setUserProperty(origin, name, value, true);
  }
}
