/*
 * Two lookups that return an a_2, one taking a single string and one taking two.
 */
package app.consent3;

import F8.a_2;

public interface ResultProvider {
    a_2 provideResult(String str);

    a_2 provideResultPair(String str, String str2);
}
