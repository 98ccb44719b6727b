package a2;

/**
 * Starts a StringBuilder with the given prefix.
 */
public final class LogPrefixBuilder {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
