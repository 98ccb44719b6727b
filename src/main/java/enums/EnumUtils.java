package enums;

/**
 * Enum values kept as ints count from 1; this gives the enum's own ordinal, which counts from 0.
 */
public final class EnumUtils {
    public static int ordinal(int value) {
        return value - 1;
    }
}
