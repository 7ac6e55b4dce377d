package nb.features.personalizationsettings;

public final class R {
    private R() {}
}
