/*
 * Turns one JSON message string from the web page into one of a fixed set of typed event objects.
 * parse reads the top-level "type" field and then, for each type, pulls what it needs out of
 * "payload" with strict accessors, so a missing or wrongly typed value throws JSONException. SHARE
 * and OPEN_URL are refused with a RuntimeException unless the matching token manager flag is set.
 * Any type not listed becomes an UnknownEvent rather than an error.
 */
package com.cytezo.fintechbridge;

import app.fintech.bridge.SessionToken;
import app.fintech.bridge.Status2;
import app.fintech.bridge.TokenManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type with no members of its own; BridgeMessageTask tells the subclasses apart with
 * instanceof, so a new subclass also needs a branch there or it ends in that class's
 * unhandled-event error.
 */
public class BridgeEvent {
  public static final class ResizeEvent extends BridgeEvent {
    public final int width;
    /**
     * Raw width from the page payload; BridgeMessageTask multiplies it by the display density
     * before storing it on the view.
     */
    public ResizeEvent(int width) { this.width = width; }
  }
  public static final class NavigateEvent extends BridgeEvent {
    public final SessionToken navigation;
    public NavigateEvent(SessionToken navigation) { this.navigation = navigation; }
  }
  public static final class BackEvent extends BridgeEvent {}
  public static final class TitleEvent extends BridgeEvent {
    public final String title;
    public TitleEvent(String title) { this.title = title; }
  }
  public static final class InvalidateEvent extends BridgeEvent {
    public final JSONArray array;
    public InvalidateEvent(JSONArray array) { this.array = array; }
  }
  public static final class ShareEvent extends BridgeEvent {
    public final String text;
    public ShareEvent(String text) { this.text = text; }
  }
  public static final class OpenUrlEvent extends BridgeEvent {
    public final String url;
    public OpenUrlEvent(String url) { this.url = url; }
  }
  public static final class RequestTokenEvent extends BridgeEvent {}
  public static final class StatusEvent extends BridgeEvent {
    public final Status2 status;
    public StatusEvent(Status2 status) {
      this.status = status;
    }
  }
  public static final class CustomEvent extends BridgeEvent {
    public final Object data;
    public CustomEvent(Object data, String tag) {
      this.data = data;
    }
  }
  public static final class UnknownEvent extends BridgeEvent {
    public final String type;
    public UnknownEvent(String type) {
      this.type = type;
    }
  }

  /**
   * Only an actual String passes; anything else, including a missing key, throws. For {"status":5}
   * the message reads "Value 5 at status of type java.lang.Integer cannot be converted to String",
   * and a missing key gives anyValue null and the type text "null".
   */
  public static String requireString(String key, JSONObject object) throws JSONException {
    Object anyValue = object.opt(key);
    if(!(anyValue instanceof String)) {
      String typeString = anyValue == null ? "null" : anyValue.getClass().getName();
      throw new JSONException("Value "+anyValue+" at "+key+" of type "+typeString+" cannot be converted to String");
    }
    return (String) anyValue;
  }

  /**
   * Throws JSONException when the text is not a JSON object or has no string "type", and
   * RuntimeException for a gated type whose flag is off; BridgeMessageTask catches both and
   * answers the page with an error.
   */
  public static BridgeEvent parse(TokenManager tm, String json) throws JSONException {
    JSONObject data = new JSONObject(json);
    String type = data.getString("type");
    switch (type) {
      case "STATUS_CHANGED": {
        JSONObject parsedPayload = data.getJSONObject("payload");
        String status = requireString("status", parsedPayload);
        Status2 backingStatus;
        // Any status other than the four known strings, for example "paused", maps to ERRORED
        // instead of failing, so the page can still end the start-up timeout.
        switch (status) {
          case "loading":
            backingStatus = Status2.LOADING;
            break;
          case "running":
            backingStatus = Status2.RUNNING;
            break;
          case "empty":
            backingStatus = Status2.EMPTY;
            break;
          case "initializing":
            backingStatus = Status2.INITIALIZING;
            break;
          default:
            backingStatus = Status2.ERRORED;
        }
        return new StatusEvent(backingStatus);
      }
      case "NAVIGATE": {
        JSONObject parsedPayload = data.getJSONObject("payload");
        String name = requireString("name", parsedPayload);
        // params must be a JSON object; a missing or non-object value throws, so every navigation
        // carries a parameter object.
        JSONObject params = parsedPayload.getJSONObject("params");
        SessionToken pageWithParams = new SessionToken(name, params);
        return new NavigateEvent(pageWithParams);
      }
      case "CUSTOM_EVENT": {
        JSONObject parsedPayloadValue = data.getJSONObject("payload");
        String tag = requireString("name", parsedPayloadValue);
        // opt yields null when "data" is absent, so the data is optional while the name is
        // required.
        final Object eventData = parsedPayloadValue.opt("data");
        return new CustomEvent(eventData, tag);
      }
      case "TITLE_UPDATED": {
        String title = requireString("payload", data);
        return new TitleEvent(title);
      }
      case "RESIZE": {
        // The payload must be numeric; the event carries the page's value as an int.
        int siz = data.getInt("payload");
        return new ResizeEvent(siz);
      }
      case "BACK":
        return new BackEvent();
      case "INVALIDATE_DATA": {
        JSONArray tags = data.getJSONArray("payload");
        return new InvalidateEvent(tags);
      }
      case "SHARE":{
        // Checked before the payload is read, so a disabled SHARE fails with this message even
        // when its payload is also malformed.
        if(!tm.loading) throw new RuntimeException("Sharing is not enabled");
        JSONObject payload = data.getJSONObject("payload");
        String message = requireString("message", payload);
        return new ShareEvent(message);
      }
      case "OPEN_URL":{
        if(!tm.connected) throw new RuntimeException("External URLS are not enabled");
        String value = requireString("payload", data);
        return new OpenUrlEvent(value);
      }
      case "REQUEST_TOKEN": return new RequestTokenEvent();

      // The type string is kept so the view can tell the page exactly which event it does not
      // support.
      default:
        return new UnknownEvent(type);
    }
  }
}
