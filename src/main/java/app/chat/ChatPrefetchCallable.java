/*
 * Runs one of two jobs chosen by kind. Kind 0 loads a chat option's image through the service's
 * Picasso loader and records the image's aspect ratio and a cache flag in the option's additional
 * data. Any other kind builds a client assertion and an access-token JWT from login credentials
 * and an auth token, and returns them in a Triple with the token. Kind decides how input and
 * service are cast, so a mismatched pair fails with ClassCastException when call runs.
 */
package app.chat;

import android.graphics.Bitmap;

import app.additionaldata.AdditionalData;
import app.auth.jwt.JwtToken;
import app.auth.login.LoginCredentials;
import app.auth.token.AuthToken;
import auth.DataSource;
import auth.session.AuthSession;
import nb.common.config.AppVariant;
import nb.features.textchat.TextChatBackgroundService;
import nb.features.textchat.model.ChatResponseOption;

import java.util.concurrent.Callable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;

/**
 * kind 0 expects a ChatResponseOption input and a TextChatBackgroundService. Every other kind
 * expects LoginCredentials and an AuthToken.
 */
public final class ChatPrefetchCallable implements Callable {
    public final int kind;
    public final Object input, service;
    public ChatPrefetchCallable(final int kind, final Object input, final Object service) {
        this.kind = kind;
        this.input = input;
        this.service = service;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
    final Object input = this.input; final Object service = this.service;

        Object result = null;

        switch(this.kind)
        {
            case 0:
                boolean running = TextChatBackgroundService.isRunning;
                String url = ((ChatResponseOption) input).getUrl();
                // Without a URL nothing is loaded and call returns null; every path past this
                // check returns Unit.
                if (url != null) {
                    Object constructor_impl;
                    try {
                        // Picasso's get blocks until the image is loaded and is not allowed on the
                        // main thread, so call must run on a background thread.
                        constructor_impl = ((com.squareup.picasso.Picasso) ((TextChatBackgroundService) service).imageLoader.getValue()).load(url).get();
                    } catch (Throwable th) {
                        // Any failure leaves the bitmap null (result is still null here), and the
                        // steps below then treat it as if no image was found.
                        constructor_impl = result;
                    }
                    Bitmap bitmap = (Bitmap) constructor_impl;
                    if (bitmap != null) {
                        AdditionalData additionalData = ((ChatResponseOption) input).getAdditionalData();
                        if (additionalData != null) {
                            // The ratio is height divided by width as a double; for example, a
                            // bitmap 400 wide and 600 high gives 1.5.
                            additionalData.setAspectRatio((double) bitmap.getHeight() / bitmap.getWidth());
                        }
                    }
                    AdditionalData additionalData2 = ((ChatResponseOption) input).getAdditionalData();
                    if (additionalData2 != null) {
                        // This runs on every path with a URL: the flag is true when the load
                        // produced no bitmap and false when it produced one.
                        additionalData2.setCachedLocally(bitmap == null);
                    }
                    result = Unit.INSTANCE;
                }
                return result;

            default:
                AuthToken authToken = (AuthToken) service;
                LoginCredentials loginParams = (LoginCredentials) input;
                AuthSession authSession = loginParams.authSession;
                String idToken = authToken.getIdToken();
                AppVariant appVariant = loginParams.appVariant;
                DataSource dataSource = loginParams.dataSource;
                // The assertion combines the credentials' app variant, data source and address
                // with the ID token taken from the auth token.
                JwtToken buildClientAssertion = authSession.buildClientAssertion(appVariant, dataSource, idToken, loginParams.address);
                JwtToken buildAccessTokenJwt = AuthSession.buildAccessTokenJwt(dataSource, authToken.getAccessToken());
                // The Triple holds the auth token first, then the client assertion, then the
                // access-token JWT, and both JWTs use the same data source.
                return new Triple(authToken, buildClientAssertion, buildAccessTokenJwt);

        }

    }
}
