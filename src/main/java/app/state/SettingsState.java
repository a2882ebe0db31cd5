/*
 * Plain mutable holder for an on/off flag, a volume and five long values.
 */
package app.state;

public final class SettingsState {
    public boolean enabled;
    public float volume;
    public long createdAt;
    public long updatedAt;
    public long expiresAt;
    public long lastShownAt;
}
