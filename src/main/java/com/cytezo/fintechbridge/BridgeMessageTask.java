/*
 * Handles one raw message from the web page; BridgeView posts each one to the main looper, so
 * listener calls and view changes happen on the UI thread. run parses the text against the view's
 * token manager and routes the event to the listener, to static helpers on the view or to the
 * shared token manager. It then flushes messages queued for the page. A parse failure is answered
 * with an error message that echoes the raw text, and the flush is skipped in that case.
 */
package com.cytezo.fintechbridge;

import app.fintech.bridge.Message2;
import app.fintech.bridge.TokenManager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public final class BridgeMessageTask implements Runnable {
  public final BridgeView view;
  public final String message;
  public BridgeMessageTask(BridgeView view, String message){
    this.view = view;
    this.message = message;
  }
  @Override
  public void run() {
    String msg = message;
    BridgeView bridgeView = view;
    final BridgeEvent event;
    // RuntimeException is caught alongside JSONException because the SHARE and OPEN_URL gates in
    // parse throw it.
    try {
      event = BridgeEvent.parse(bridgeView.manager, msg);
    } catch (JSONException | RuntimeException e) {
      bridgeView.sendMessage(Message2.error(e.getMessage(), msg));
      return;
    }
    if (event instanceof BridgeEvent.BackEvent) {
      if(bridgeView.listener != null) bridgeView.listener.onReady();
    } else if (event instanceof BridgeEvent.StatusEvent) {
      BridgeEvent.StatusEvent sss = (BridgeEvent.StatusEvent) event;
      BridgeView.applyStatus(bridgeView, sss.status);
    } else if (event instanceof BridgeEvent.NavigateEvent) {
      if(bridgeView.listener != null){
        BridgeEvent.NavigateEvent navigateEvent = (BridgeEvent.NavigateEvent) event;
        bridgeView.listener.onNavigate(navigateEvent.navigation);
      }
    } else if (event instanceof BridgeEvent.TitleEvent) {
      if(bridgeView.listener != null){
        BridgeEvent.TitleEvent titleEvent = (BridgeEvent.TitleEvent) event;
        bridgeView.listener.onTitle(titleEvent.title);
      }
    } else if (event instanceof BridgeEvent.InvalidateEvent) {
      // Relays the tags to every other live registered view; cleared references and the sending
      // view itself are skipped, so the page that raised the event is not sent its own change
      // back.
      TokenManager tm = TokenManager.getInstance();
      BridgeEvent.InvalidateEvent invalidateEvent = (BridgeEvent.InvalidateEvent) event;
      for (WeakReference<BridgeView> view : tm.views) {
        BridgeView bridgeView1 = view.get();
        if(bridgeView1 == null || bridgeView1 == bridgeView) continue;
        bridgeView1.sendMessage(new Message2(Message2.Type.INVALIDATE_DATA, invalidateEvent.array));
      }
    } else if (event instanceof BridgeEvent.ShareEvent) {
      // Sharing and opening URLs both require a listener to be set, although the helpers
      // themselves only need a hosting Activity.
      if (bridgeView.listener != null) {
        BridgeEvent.ShareEvent shareEvent = (BridgeEvent.ShareEvent) event;
        BridgeView.shareText(bridgeView, shareEvent.text);
      }
    } else if (event instanceof BridgeEvent.OpenUrlEvent) {
      if (bridgeView.listener != null) {
        BridgeEvent.OpenUrlEvent openUrlEvent = (BridgeEvent.OpenUrlEvent) event;
        BridgeView.openExternalUrl(bridgeView, openUrlEvent.url);
      }
    } else if (event instanceof BridgeEvent.UnknownEvent) {
      BridgeEvent.UnknownEvent unknownEvent = (BridgeEvent.UnknownEvent) event;
      bridgeView.sendMessage(new Message2(Message2.Type.UNSUPPORTED, unknownEvent.type));
    } else if (event instanceof BridgeEvent.RequestTokenEvent) {
      TokenManager.getInstance().refreshToken();
    } else if (event instanceof BridgeEvent.ResizeEvent) {
      // Converts the page's width to pixels with the system display density: 320 at density 2.75
      // gives (int) 880.0 = 880. requestLayout makes onMeasure pick up the new value.
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      BridgeEvent.ResizeEvent resizeEvent = (BridgeEvent.ResizeEvent) event;
      bridgeView.fixedWidth = (int) (resizeEvent.width * metrics.density);
      bridgeView.requestLayout();
    } else if (event instanceof BridgeEvent.CustomEvent) {
      // ignore
      BridgeEvent.CustomEvent unknownEvent = (BridgeEvent.CustomEvent) event;
    } else {
      bridgeView.sendMessage(Message2.error("Unhandled event class \"" + event.getClass().getName() + "\"", msg));
    }
    // Runs after every handled event, so messages queued during start-up go out once a
    // STATUS_CHANGED has moved the view off INITIALIZING and it is attached.
    bridgeView.flushPendingMessages();
  }
}
