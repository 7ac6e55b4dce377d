/*
 * Contract for anything that supplies a title string and a subtitle string.
 */
package labels;

public interface LabelPair {

    String getTitle();

    String getSubtitle();
}
