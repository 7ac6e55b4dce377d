/*
 * Hosts a third-party web page inside a FrameLayout and carries messages both ways across a
 * JavaScript bridge. The page calls onMessage through the interface named "Android", and each call
 * is posted to the main looper as a BridgeMessageTask, which turns it into status changes,
 * listener callbacks or replies. Outgoing messages go through sendMessage, which queues them while
 * the view is paused or still INITIALIZING; attachment and each handled event flush the queue in
 * order. The constructor registers the view with the shared token manager, queues the start-up
 * messages and loads the page template, and a cropped preview image is shown until the WebView
 * fades in.
 */
package com.cytezo.fintechbridge;

import app.fintech.bridge.BridgeContent;
import app.fintech.bridge.BridgeWebViewClient;
import app.fintech.bridge.ErrorType;
import app.fintech.bridge.JwtToken;
import app.fintech.bridge.Message2;
import app.fintech.bridge.SessionToken;
import app.fintech.bridge.Status2;
import app.fintech.bridge.TemplateLoader;
import app.fintech.bridge.TokenManager;

import app.finance.ui.CallbackHandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visual component that can be added to an Android view.
 * This component is a wrapper around a WebView, and includes primitives for communicating with
 * a third party WebView. These primitives are grouped under {@link BridgeEvent BridgeEvent}, which forms
 * the set of all messages that can be received from the WebView, and {@link Message2} which forms the set of
 * all messages that can be sent to the WebView.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "unused"})
public final class BridgeView extends FrameLayout {
  public static final int DEFAULT_FLAG = 0;
  // Callbacks for the embedding screen; only onStatusChanged has a default, which does nothing.
  public static abstract class BridgeListener {
    public abstract void onReady();
    public abstract void onTitle(String title);
    public abstract void onNavigate(SessionToken data);
    public abstract void onError(ErrorType reason);
    public void onStatusChanged(Status2 status) {}
  }

  public BridgeListener listener;
  public Status2 status = Status2.INITIALIZING;
  public final WebView webView;
  public final ImageView placeholderView;
  public BridgeContent cachedTemplate;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
  public boolean autosizeEnabled;
  public int fixedWidth;
  // Posted ten seconds after construction. applyStatus removes it on each status report from the
  // page; if no report comes first, it reports VIEW_TIMED_OUT.
  public final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      BridgeView.reportError(BridgeView.this, ErrorType.VIEW_TIMED_OUT);
    }
  };

  /* Message queueing */
  public boolean paused = true;
  // Holds outgoing messages in send order while paused is true (from construction until attached,
  // and again after detach) or while the status is INITIALIZING; flushPendingMessages sends them
  // and then clears the list.
  public final ArrayList<Message2> pendingMessages = new ArrayList<>();

  public final TokenManager manager;
  public SessionToken page;

  /* Event handlers */
  private void setStatus(Status2 status) {
    // Some states fade the WebView in at once, and one does so only after the placeholder is
    // already hidden. The status is stored and passed to the listener after any fade has started.
    switch (status.ordinal()) {
      case 3:
      case 4:
        fadeInWebView();
        break;
      case 2:
        if (this.placeholderView.getVisibility() == View.GONE) {
          fadeInWebView();
        }
        break;
    }
    this.status = status;
    if(this.listener != null) this.listener.onStatusChanged(status);
  }
  // The WebView calls this on its own background thread, not the UI thread, so the work is handed
  // to the main looper; posted tasks run one at a time in arrival order.
  @JavascriptInterface
  public void onMessage(String message) {
    BridgeMessageTask task = new BridgeMessageTask(this, message);
    mainHandler.post(task);
  }
  // Marks the view ERRORED before notifying the listener; for two of the reasons the page is also
  // replaced with about:blank.
  private void setError(ErrorType reason) {
    setStatus(Status2.ERRORED);
    switch (reason.ordinal()) {
      case 1:
      case 3:
        this.webView.loadUrl("about:blank");
        break;
    }
    if(this.listener != null) this.listener.onError(reason);
  }


  public static void reportError(BridgeView view, ErrorType type) {
    view.setError(type);
  }
  // Entry point for STATUS_CHANGED: any status from the page cancels the start-up timeout, and an
  // ERRORED status is also reported to the listener as INTERNAL_ERROR.
  public static void applyStatus(BridgeView view, Status2 status) {
    view.timeoutHandler.removeCallbacks(view.timeoutRunnable);
    view.setStatus(status);
    if (status == Status2.ERRORED) {
      view.setError(ErrorType.INTERNAL_ERROR);
    }
  }

  // Does nothing without a hosting Activity. Clearing the component and selector leaves only
  // action, data and the BROWSABLE category for resolution, so any app that accepts browsable
  // links may open it; if none does, the exception is swallowed.
  public static void openExternalUrl(BridgeView view, String url) {
    final Activity activity = view.getActivity();
    if (activity == null) return;
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setComponent(null);
    intent.setSelector(null);
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // no installed app can open this link
    }
  }
  // Opens the system chooser with the text as plain-text content; returns without effect when no
  // Activity hosts the view.
  public static void shareText(BridgeView view, String message) {
    Activity activity = view.getActivity();
    if (activity == null) return;
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
    activity.startActivity(Intent.createChooser(sendIntent, ""));

  }

  /* Android View component */
  private Activity getActivity() {
    // Walks the ContextWrapper chain through getBaseContext until it reaches an Activity; a
    // context that wraps no Activity yields null.
    Context context = getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity)context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
  // Returns at once while sendMessage would still queue (paused or INITIALIZING) or when there is
  // nothing to send; otherwise sends in queue order, then clears.
  public void flushPendingMessages(){
    final ArrayList<Message2> pending = pendingMessages;
    if(pending.isEmpty() || status == Status2.INITIALIZING  || paused) return;
    for(Message2 cur: pending){
      dispatchToJs(cur);
    }
    pending.clear();
  }
  public void dispatchToJs(Message2 message){
    // This fallback is sent when building the object throws. The text goes into a single-quoted JS
    // literal, so backslashes are doubled before quotes are escaped; in the reverse order, the
    // backslash added before each quote would be doubled too. A title it's becomes it\'s in the
    // literal, and JSON.parse receives it's.
    String jsonString = "{\"type\":\"JSON_ERROR\"}";
    try {
      JSONObject object = new JSONObject();
      object.put("type", message.type.toString());
      Object payload = message.payload;
      object.put("payload", payload == null ? JSONObject.NULL : payload);
      jsonString = object.toString();
    } catch (JSONException e) {
      // fall back to the JSON_ERROR message
    }
    // The JSON is embedded in a single-quoted JavaScript string literal
    webView.evaluateJavascript(
            "window.cytezo.receive(JSON.parse('" + jsonString.replace("\\", "\\\\").replace("'", "\\'") + "'))",
            new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String jsonEncodedString) {
              }
            });
  }

  // A WebView that is already visible returns at once. Otherwise it is shown at zero alpha and
  // faded to full over 200 ms after a 100 ms delay, and the placeholder is hidden only when the
  // animation ends.
  public void fadeInWebView() {
    if (webView.getVisibility() == View.VISIBLE) return;
    webView.setVisibility(View.VISIBLE);
    webView.setAlpha(0f);
    webView.animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(100)
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                placeholderView.setVisibility(View.GONE);
              }
            });
  }
  // Shows the template's preview for the current page behind the still-hidden WebView. It returns
  // early once the WebView is visible, once an image is set, without a template or page, or before
  // layout has given the view a size; onLayout and setPage call it again for those later cases.
  public void updatePlaceholder() {
    final int width = getWidth();
    final int height = getHeight();
    if (webView.getVisibility() == View.VISIBLE || placeholderView.getDrawable() != null || this.cachedTemplate == null || this.page == null || width == 0 || height == 0) return;
    // The template holds base64-encoded previews keyed by page id
    Bitmap thumb = null;
    try {
      // optString yields an empty string for a page with no preview, which leaves thumb null;
      // undecodable base64 or image bytes are swallowed the same way.
      String encoded = this.cachedTemplate.previews.optString(this.page.id);
      if (!encoded.isEmpty()) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        thumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
    } catch (Exception e) {
      // no preview available
    }
    if (thumb == null) return;
    try {
      float thumbWidth = thumb.getWidth();
      float thumbHeight = thumb.getHeight();
      // The preview height that matches the view's aspect ratio, in preview pixels. A 1080x1920
      // view with a 540x2000 preview gives 1920*540/1080 = 960, so only the top 960 rows are
      // shown; when the result reaches the preview height, the whole bitmap is used.
      int h = (int) (height * (int) thumbWidth / width);
      if (h >= thumbHeight) {
        placeholderView.setImageBitmap(thumb);
      } else {
        Bitmap cropped = Bitmap.createBitmap(thumb, 0, 0, (int) thumbWidth, h);
        placeholderView.setImageBitmap(cropped);
      }
      placeholderView.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      return;
    }
  }




  /* Facade to WebView that is responsible for asynchronously fetching the widget and *
   * listening for incoming messages.                                                 */
  public BridgeView(Context context, AttributeSet attrs) {
    // Constructor used for layout inflation: no page is set, so none is announced until setPage is
    // called.
    this(context, attrs, 0, null);
  }
  public BridgeView(Context context, SessionToken page) {
    this(context, null, 0, page);
  }
  public BridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, null);
  }
  // The view registers itself and queues its start-up messages before the WebView has loaded
  // anything. They stay queued until the view is attached and the page reports a status other than
  // INITIALIZING.
  public BridgeView(Context context, AttributeSet attrs, int defStyleAttr, SessionToken page) {
    super(context, attrs, defStyleAttr);
    TokenManager tm = TokenManager.getInstance();
    this.page = page;
    this.manager = tm;
    // The shared token manager must be set up before any view is built; its endpoint flag marks
    // that.
    if (!tm.endpoint) {
      throw new RuntimeException("BridgeView: manager instance hasn't be configured yet");
    }

    // Register the view in the token manager
    ArrayList<WeakReference<BridgeView>> empty = new ArrayList<>();
    // Drops references to views that have been garbage collected before adding this one, so the
    // list used to relay INVALIDATE_DATA does not fill with dead entries.
    for (WeakReference<BridgeView> view : tm.views) {
      if (view.get() == null) empty.add(view);
    }
    tm.views.removeAll(empty);
    tm.views.add(new WeakReference<>(this));

    {
      JwtToken token = tm.token;
      // expiresAt is compared with the current time in seconds. A missing or expired token
      // triggers a refresh, and SET_TOKEN further down is sent only for a token still valid at
      // that moment.
      if (token == null || token.claims.expiresAt < (new Date().getTime() / 1000)) {
        tm.refreshToken();
      }
    }

    // Initialise the image view.
    ImageView renderedView = new ImageView(getContext());
    renderedView.setAdjustViewBounds(true);
    renderedView.setScaleType(ImageView.ScaleType.FIT_XY);
    renderedView.setVisibility(View.GONE);
    this.placeholderView = renderedView;

    {
      RelativeLayout.LayoutParams renderedViewLayoutParams = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT
      );
      renderedViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      renderedViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      addView(renderedView, renderedViewLayoutParams);
    }

    // Initialise the WebView component
    WebView aWebView = new WebView(getContext());
    aWebView.getSettings().setJavaScriptEnabled(true);
    aWebView.setVisibility(View.GONE);
    // Exposes onMessage to page scripts under the name Android; this is the only path by which the
    // page's messages reach the view.
    aWebView.addJavascriptInterface(this, "Android");
    aWebView.setWebViewClient(new BridgeWebViewClient(this));
    // Start-up limit of 10000 ms; see timeoutRunnable.
    this.timeoutHandler.postDelayed(this.timeoutRunnable, 10000);
    this.webView = aWebView;

    {
      RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT
      );
      addView(aWebView, webViewLayoutParams);
    }

    // Announce the events this view supports
    {
      // Always names the eight core events and adds OPEN_URL and SHARE only when their token
      // manager flags are set, matching the checks BridgeEvent.parse makes.
      JSONArray array = new JSONArray();
      array.put("STATUS_CHANGED");
      array.put("RESIZE");
      array.put("NAVIGATE");
      array.put("BACK");
      array.put("TITLE_UPDATED");
      array.put("INVALIDATE_DATA");
      array.put("REQUEST_TOKEN");
      array.put("CUSTOM_EVENT");
      if (tm.connected) array.put("OPEN_URL");
      if (tm.loading ) array.put("SHARE");
      this.sendMessage(new Message2(Message2.Type.SUPPORTED_EVENTS, array));
    }

    if (this.autosizeEnabled) {
      this.sendMessage(new Message2(Message2.Type.REPORT_SIZE, null));
    }
    if (tm.headers != null) {
      this.sendMessage(Message2.customConfig(tm.headers));
    }
    if (this.page != null) { // null when the view is constructed without a page
      this.sendMessage(Message2.forPage(this.page));
    }
    String currentLanguage = tm.pendingKey;
    this.sendMessage(new Message2(Message2.Type.SET_LANGUAGE, currentLanguage));

    JwtToken token = tm.token;
    if (token != null && token.claims.expiresAt >= (new Date().getTime() / 1000)) {
      this.sendMessage(new Message2(Message2.Type.SET_TOKEN, token.token));
    }

    // Initialise with the contents of the cached template
    TemplateLoader loader = tm.listener;
    Context loaderContext = getContext();
    CallbackHandler callback = new CallbackHandler(6, this);
    // Worked out once per loader and reused: the cache file is named after the template host under
    // the app cache directory. The path stays null when there is no cache directory, which then
    // forces an empty entry.
    if (loader.cachePath == null) {
      File cacheDir = loaderContext.getCacheDir();
      String path;
      if (cacheDir == null) {
        path = null;
      } else {
        String host = loader.baseUrl.getHost();
        path = cacheDir.getPath() + "/com.cytezo.fintechbridge/" + host + ".json";
      }
      loader.cachePath = path;
    }
    // Only an uninitialized entry is read from disk, and the two preference keys are removed in
    // the same step. Any failure to read or parse the file, including a missing file, yields an
    // empty entry.
    if (loader.entry.status == TemplateLoader.State.uninitialized) {
      // Clear the preference-based cache entries
      SharedPreferences.Editor editor = loaderContext.getSharedPreferences("com.cytezo.cache", Context.MODE_PRIVATE).edit();
      editor.remove("etag-cache");
      editor.remove("template-cache");
      editor.apply();
      TemplateLoader.CacheEntry loaded;
      if (loader.cachePath == null) {
        loaded = new TemplateLoader.CacheEntry(TemplateLoader.State.empty, null);
      } else {
        File file = new File(loader.cachePath);
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
          String line;
          while ((line = reader.readLine()) != null) {
            builder.append(line);
            builder.append('\n');
          }
          // The file's last-modified time becomes the content's age, which the 12-hour check below
          // uses.
          BridgeContent content = new BridgeContent(new JSONObject(builder.toString()), new Date(file.lastModified()));
          loaded = new TemplateLoader.CacheEntry(TemplateLoader.State.available, content);
        } catch (Exception e) {
          loaded = new TemplateLoader.CacheEntry(TemplateLoader.State.empty, null);
        }
      }
      loader.entry = loaded;
    }
    // A cached template becomes stale after 12 hours
    TemplateLoader.CacheEntry current = loader.entry;
    // 43,200,000 ms is 12 hours. Only available content is marked stale, and it keeps its content
    // so it can still be shown while a refresh runs.
    if (current.status == TemplateLoader.State.available
            && current.content.modifiedAt.getTime() + 43200000L < new Date().getTime()) {
      loader.entry = new TemplateLoader.CacheEntry(TemplateLoader.State.stale, loader.entry.content);
    }
    // Dispatch on the ordinal of the cache state
    switch (loader.entry.status.ordinal()) {
      // Subscribes, marks the entry as initializing with no content, and starts a fetch.
      case 1: {
        loader.subscribers.add(new TemplateLoader.Subscriber(callback, false));
        loader.entry = new TemplateLoader.CacheEntry(TemplateLoader.State.initializing, null);
        AsyncTask running = loader.task;
        if (running != null) {
          running.cancel(true);
          loader.task = null;
        }
        (loader.task = loader.new FetchTask()).execute(new TemplateLoader.CacheEntry[]{loader.entry});
        break;
      }
      // Only subscribes; there is no content to show yet and no fetch is started here.
      case 2:
        loader.subscribers.add(new TemplateLoader.Subscriber(callback, false));
        break;
      // Shows the cached content as the placeholder and subscribes without starting a fetch.
      case 3: {
        BridgeView target = (BridgeView) callback.getTarget();
        BridgeContent cached = loader.entry.content;
        if (cached != null) {
          target.cachedTemplate = cached;
          target.updatePlaceholder();
        }
        loader.subscribers.add(new TemplateLoader.Subscriber(callback, true));
        break;
      }
      // Shows the cached content and hands it to the callback at once, with no subscription and no
      // fetch.
      case 4: {
        BridgeView target = (BridgeView) callback.getTarget();
        BridgeContent cached = loader.entry.content;
        if (cached != null) {
          target.cachedTemplate = cached;
          target.updatePlaceholder();
        }
        callback.accept(loader.entry.content);
        break;
      }
      // Shows the stale content now, subscribes, marks the entry as updating with the same
      // content, and starts a refetch.
      case 5: {
        BridgeView target = (BridgeView) callback.getTarget();
        BridgeContent cached = loader.entry.content;
        if (cached != null) {
          target.cachedTemplate = cached;
          target.updatePlaceholder();
        }
        loader.subscribers.add(new TemplateLoader.Subscriber(callback, true));
        loader.entry = new TemplateLoader.CacheEntry(TemplateLoader.State.updating, loader.entry.content);
        AsyncTask running = loader.task;
        if (running != null) {
          running.cancel(true);
          loader.task = null;
        }
        (loader.task = loader.new FetchTask()).execute(new TemplateLoader.CacheEntry[]{loader.entry});
        break;
      }
    }
  }

  @Override
  public boolean isVerticalScrollBarEnabled() {
    return this.webView.isVerticalScrollBarEnabled();
  }
  @Override
  public boolean isHorizontalScrollBarEnabled() {
    return this.webView.isHorizontalScrollBarEnabled();
  }

  // REPORT_SIZE is sent whether autosize is turned on or off; fixedWidth affects measuring only
  // while the flag is true.
  public void setAutosizeEnabled(boolean autosize) {
    this.autosizeEnabled = autosize;
    this.sendMessage(new Message2(Message2.Type.REPORT_SIZE, null));
  }
  public void setListener(BridgeListener listener) {
    this.listener = listener;
  }
  public void setCustomConfig(Map<String, String> config) {
    this.sendMessage(Message2.customConfig(config));
  }
  public void setLanguage(String language) {
    if(language == null) return;
    this.sendMessage(new Message2(Message2.Type.SET_LANGUAGE, language));
  }
  public void setToken(JwtToken token) {
    // A null token logs the page out rather than sending an empty token.
    if (token == null) this.sendMessage(new Message2(Message2.Type.LOGOUT, null));
    else this.sendMessage(new Message2(Message2.Type.SET_TOKEN, token.token));
  }
  // The placeholder refresh has effect only while no image is set, so a preview shown for an
  // earlier page stays in place.
  public void setPage(SessionToken page) {
    this.page = page;
    this.updatePlaceholder();
    this.sendMessage(Message2.forPage(page));
  }
  public SessionToken getPage() {
    return this.page;
  }
  // Queued until the page has left INITIALIZING and the view is attached; in every other case the
  // message goes straight to the WebView.
  public void sendMessage(Message2 message) {
    if(this.status == Status2.INITIALIZING || this.paused){
      this.pendingMessages.add(message);
      return;
    }
    dispatchToJs(message);
  }
  public Status2 getStatus(){
    return this.status;
  }
  @Override
  public void setVerticalScrollBarEnabled(boolean enabled) {
    this.webView.setVerticalScrollBarEnabled(enabled);
  }
  @Override
  public void setHorizontalScrollBarEnabled(boolean enabled) {
    this.webView.setHorizontalScrollBarEnabled(enabled);
  }
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With autosize on and a resize received, the pixel value from the page replaces the vertical
    // measure spec as an exact size; the width spec passes through unchanged.
    if (this.autosizeEnabled && this.fixedWidth > 0) {
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.fixedWidth, MeasureSpec.EXACTLY));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Retries the placeholder after each layout, because before the first layout the width and
    // height are zero and it returns early.
    updatePlaceholder();
  }
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes the WebView and unpauses the queue, then sends whatever was held while detached or
    // before the first attach.
    if(this.webView != null) this.webView.onResume();
    this.paused = false;
    this.flushPendingMessages();
  }
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pauses the WebView; messages sent while the view is detached are queued until the next
    // attach.
    if(this.webView != null) this.webView.onPause();
    this.paused = true;
  }

  @Override
  public void finalize() {
    // finalize runs on the finalizer thread, but WebView must be destroyed on the UI thread, so
    // destruction is posted to the main looper; any error there is ignored.
    if (this.webView != null) {
      final WebView view = this.webView;
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          try {
            view.destroy();
          } catch (Throwable ignored) {
          }
        }
      });
    }
  }
}
