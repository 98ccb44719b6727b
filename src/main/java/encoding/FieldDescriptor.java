/*
 * Names a field and carries a map of properties keyed by class. Equality and hashing use both the
 * name and the properties, so two descriptors with the same name but different properties are not
 * equal. Both fields must be non-null for equals and hashCode.
 */
package encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a named field together with its properties.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<?>, Object> properties;

  @Override
  @NonNull
  public final String toString() {
    return "FieldDescriptor{"
        + "name=" + this.name + ", properties=" + this.properties.values() + "}";
  }

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /**
   * A shortcut for creating a FieldDescriptor with name and empty properties bag.
   */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    // The empty map is shared and immutable, so properties of such a descriptor cannot be added.
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) obj;
    return this.name.equals(other.name) && this.properties.equals(other.properties);
  }

  @Override
  public final int hashCode() {
    // For example, of("x") hashes to 120 * 31 + 0 = 3720, because an empty map's hash code is 0.
    return this.name.hashCode() * 31 + this.properties.hashCode();
  }
}
