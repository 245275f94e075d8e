/*
 * An empty holder with no fields and only a no-argument constructor.
 */
package app.settings;

public class ListHolder {

    public ListHolder() {
    }
}
