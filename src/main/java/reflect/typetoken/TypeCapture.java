/*
 * Captures a generic type at runtime in canonical form, together with its raw class and a cached
 * hash. The no-argument constructor reads the type argument of an anonymous subclass, while the
 * other takes a Type directly.
 */
package reflect.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public class TypeCapture<T> {

  public final Type type;
  public final Class<? super T> rawType;
  public final int typeHash;

  public TypeCapture() {
    var superclass = getClass().getGenericSuperclass();
    // A direct, non-subclassed construction has a plain Class as its superclass, so no type
    // argument exists; e.g. new TypeCapture<List<String>>(){} works, new
    // TypeCapture<List<String>>() throws.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    typeHash = type.hashCode();
  }

  public TypeCapture(Type type) {
    if(type == null) {
      throw new NullPointerException();
    } else {
      this.type = $Gson$Types.canonicalize(type);
      rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
      typeHash = this.type.hashCode();
    }
  }

  public final boolean equals(Object o) {
    return o instanceof TypeCapture && $Gson$Types.equals(type, ((TypeCapture<?>) o).type);
  }

  public final int hashCode() {
    return typeHash;
  }

  public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
