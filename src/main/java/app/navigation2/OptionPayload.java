/*
 * Screen descriptor whose key is, by default, its class's canonical name.
 */
package app.navigation2;

public abstract class OptionPayload {
    public String key;

    public OptionPayload() {
        key = getClass().getCanonicalName();
    }

    public String getScreenKey() {
        return key;
    }
}
