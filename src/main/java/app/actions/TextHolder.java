/*
 * Mutable holder for a single string, set to an empty string at creation rather than null.
 */
package app.actions;

public final class TextHolder {
   public String text;

   public TextHolder() {
      this.text = "";
   }
}
