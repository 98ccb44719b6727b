// Stand-in for the Facebook SDK's Validate (facebook-core, an AAR, not a jar on Maven Central), under
// the name this code calls it by.
package s2;

public final class Validator {
    public static void requireNotEmpty(String arg, String name) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }
}
