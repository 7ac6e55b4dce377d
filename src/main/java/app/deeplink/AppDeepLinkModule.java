package app.deeplink;

import android.net.Uri;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkModule;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Root;

import java.util.Collections;
import java.util.List;

/**
 * DeepLinkDispatch's module of the app's {@code @AppDeepLink} templates. The build runs DeepLinkDispatch's own
 * processor (deeplinkdispatch-processor 5.1.0, pom.xml, process-classes) over the compiled classes that carry a
 * template, which writes {@code AppDeepLinkModuleRegistry}, one entry per template. The first commit's registries
 * (DeepLinkDispatch 6.x's, built with an empty match index where the generated one stood) take these entries and
 * the match index that the library's trie builds from them, each template also under the app's other host
 * spellings: {@code app.navigation4.DeepLinkHandler} posts {@code app://examplebank.example/...}, and the web apps
 * and Tink are sent back to {@code app://mobileapp.example/...}.
 */
@DeepLinkModule
public final class AppDeepLinkModule {

    private static final String[] OTHER_HOSTS = {"examplebank.example", "mobileapp.example"};

    private static Loaded loaded;

    private AppDeepLinkModule() {
    }

    /** The generated entries for the first commit's empty match index; none for any other. */
    public static List<DeepLinkEntry> entriesFor(byte[] givenIndex) {
        return givenIndex.length == 0 ? load().entries : Collections.<DeepLinkEntry>emptyList();
    }

    /** The match index of the generated entries for the first commit's empty match index; else the one given. */
    public static byte[] matchIndexFor(byte[] givenIndex) {
        return givenIndex.length == 0 ? load().matchIndex : givenIndex;
    }

    private static synchronized Loaded load() {
        if (loaded == null) {
            List<DeepLinkEntry> generated;
            try {
                generated = ((BaseRegistry) Class.forName("app.deeplink.AppDeepLinkModuleRegistry")
                        .getConstructor().newInstance()).getRegisteredDeepLinks();
            } catch (ReflectiveOperationException e) {
                generated = Collections.emptyList(); // compiled without the build's processor step
            }
            Root root = new Root();
            for (int i = 0; i < generated.size(); i++) {
                DeepLinkEntry entry = generated.get(i);
                String template = entry.getUriTemplate();
                String host = "://" + Uri.parse(template).getHost();
                root.addToTrie(i, DeepLinkUri.parse(template), entry.getActivityClass().getName(), entry.getMethod());
                for (String other : OTHER_HOSTS) {
                    root.addToTrie(i, DeepLinkUri.parse(template.replace(host, "://" + other)),
                            entry.getActivityClass().getName(), entry.getMethod());
                }
            }
            loaded = new Loaded(generated, root.toUByteArray());
        }
        return loaded;
    }

    private static final class Loaded {
        final List<DeepLinkEntry> entries;
        final byte[] matchIndex;

        Loaded(List<DeepLinkEntry> entries, byte[] matchIndex) {
            this.entries = entries;
            this.matchIndex = matchIndex;
        }
    }
}
