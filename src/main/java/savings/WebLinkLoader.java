/*
 * A Callable that opens one of six fixed web pages through UrlOpener and returns Kotlin's Unit
 * instance. It chooses the page by the country and, for one country code, by the language of the
 * variant obtained from the stored navigator.
 */
package savings;

import android.content.Context;

import app.offers.UrlOpener;

import java.util.concurrent.Callable;

import kotlin.Unit;

final public class WebLinkLoader implements Callable {
    final public Context context;
    final public SavingsNavigatorImpl binding;

    public WebLinkLoader(SavingsNavigatorImpl binding, Context context) {
        this.context = context;
        this.binding = binding;
    }

    @Override
    public final Object call() {
        // Opens the investment school page for the user's country, and language in Finland
        switch(binding.getVariant().getCountry()) {
            // Country code 1 is the only one that also checks the language; codes other than 1, 2
            // and 3 fall through to the last default page.
            case 1:
                switch(binding.getVariant().getLanguage()) {
                    case 1:
                        String enUrl = "https://fi.bank.example/en/personal/our-services/savings-investments/sijoituskoulu/";
                        // Every branch passes null as the third argument to openUrl.
                        UrlOpener.openUrl(context, enUrl, null);
                        break;
                    case 4:
                        String svUrl = "https://fi.bank.example/sv/privat/vara-tjanster/besparingar-placeringar/sijoituskoulu/";
                        UrlOpener.openUrl(context, svUrl, null);
                        break;
                    // Any language code other than 1 and 4 gets this page.
                    default:
                        String fiUrl = "https://fi.bank.example/henkiloasiakkaat/palvelumme/saastaminen-sijoittaminen/sijoituskoulu/";
                        UrlOpener.openUrl(context, fiUrl, null);
                }
                // Without this break, country 1 would fall through and also open the case 2 page.
                break;
            case 2:
                String noUrl = "https://no.bank.example/privat/ditt-liv/sparing/spareskole/";
                UrlOpener.openUrl(context, noUrl, null);
                break;
            case 3:
                String seUrl = "https://se.bank.example/privat/liv/sparande/sparskola/";
                UrlOpener.openUrl(context, seUrl, null);
                break;
            default:
                String dkUrl = "https://dk.bank.example/privat/dit-liv/investering/investeringsguide/";
                UrlOpener.openUrl(context, dkUrl, null);
        }

        return Unit.INSTANCE;
    }
}
