/*
 * Fixed, ordered lists of menu entry keys for four app setups: default, Swish, MobilePay and
 * person. Each list is a mutable ArrayList held in a static field, so a change made through one
 * reference is seen by every reader.
 */
package app.di6;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class MenuItems {
    /**
     * The default list has SCANNER, while the MobilePay and person lists use EMBEDDED_SCANNER
     * instead.
     */
    public static final ArrayList<String> defaultMenu = CollectionsKt.arrayListOf("PAYMENT", "SCANNER", "TRANSFERS", "SEARCH", "CROSSBORDER", "SIIRTO", "MY_MESSAGES", "FIND_INVESTMENTS", "LOGOUT", "ESALARY", "INSURANCE_SAVINGS", "CURRENCY_CALCULATOR", "CYDALIA_INVESTOR", "MONTHLY_SAVINGS");
    public static final ArrayList<String> swishMenu = CollectionsKt.arrayListOf("PAYMENT", "TRANSFERS", "SWISH", "SEARCH", "NOVA_CHAT", "CROSSBORDER", "FIND_INVESTMENTS", "LOGOUT", "CURRENCY_CALCULATOR", "CYDALIA_INVESTOR", "MONTHLY_SAVINGS");
    public static final ArrayList<String> mobilePayMenu = CollectionsKt.arrayListOf("PAYMENT", "EMBEDDED_SCANNER", "TRANSFERS", "SEARCH", "CROSSBORDER", "MOBILEPAY", "MY_MESSAGES", "FIND_INVESTMENTS", "LOGOUT", "CURRENCY_CALCULATOR", "CYDALIA_INVESTOR", "MONTHLY_SAVINGS");
    public static final ArrayList<String> personMenu = CollectionsKt.arrayListOf("PAYMENT", "EMBEDDED_SCANNER", "TRANSFERS", "SEARCH", "CROSSBORDER", "FIND_INVESTMENTS", "LOGOUT", "PERSONDIALOGEN", "CYDALIA_BOOST", "CURRENCY_CALCULATOR", "CYDALIA_INVESTOR");
}
