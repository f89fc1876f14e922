/*
 * Holds one boxed Boolean, enabled, set to TRUE. Because the field is final, it cannot be
 * reassigned.
 */
package s.b.a.flags;

public final class FeatureFlags {
    public static final Boolean enabled = Boolean.TRUE;
}
