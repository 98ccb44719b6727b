package app;

import static org.junit.Assert.*;

import android.graphics.PointF;
import app.cache.MemoryCache;
import app.compare.ComparisonKtKt;
import app.geometry.*;
import app.listener.ConstantResolver;
import app.lists.ListJoiner;
import app.resources.ImageResource;
import com.android.net_module.response.DevCheckResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import encoding.*;
import errors.*;
import java.io.UnsupportedEncodingException;
import java.util.*;
import okhttp3.*;
import okhttp3.EventListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reflect.typetoken.TypeCapture;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  @Test public void util() {
    int[] runs = {0};
    Lazy<String> lazy = LazyKt.lazy(() -> "v" + ++runs[0]);
    assertEquals("v1", lazy.getValue());
    assertEquals("v1", lazy.getValue());
    assertEquals(1, runs[0]);
    assertEquals("x", new InitializedLazy<>("x").getValue());
    Exception e = new Exception("e"), s = new Exception("s");
    ExceptionsKt.addSuppressed(e, s);
    assertArrayEquals(new Throwable[] {s}, e.getSuppressed());
    assertTrue(ExceptionsKt.stackTraceToString(e)
        .startsWith(e + System.lineSeparator() + "\tat app.HelpersTest.util("));
  }

  @Test public void lazyKeepsNullAndRetriesAfterThrow() {
    int[] runs = {0};
    Lazy<Object> nul = LazyKt.lazy(() -> { runs[0]++; return null; });
    assertNull(nul.getValue());
    assertNull(nul.getValue());
    assertEquals(1, runs[0]);
    Lazy<String> flaky = LazyKt.lazy(() -> {
      if (runs[0]++ == 1) throw new IllegalStateException("first");
      return "ok";
    });
    assertThrows(IllegalStateException.class, flaky::getValue);
    assertEquals("ok", flaky.getValue());
    assertEquals("ok", flaky.getValue());
    assertEquals(3, runs[0]);
  }

  @Test public void addSuppressedSkipsSelfAndTraceShowsSuppressedAndCause() {
    Exception e = new Exception("e", new IllegalStateException("c"));
    ExceptionsKt.addSuppressed(e, e);
    assertEquals(0, e.getSuppressed().length);
    ExceptionsKt.addSuppressed(e, new RuntimeException("s"));
    String trace = ExceptionsKt.stackTraceToString(e);
    assertTrue(trace, trace.contains("Suppressed: java.lang.RuntimeException: s"));
    assertTrue(trace, trace.contains("Caused by: java.lang.IllegalStateException: c"));
  }

  @Test public void errors() {
    LightweightException e = new LightweightException() {};
    assertEquals(0, e.getStackTrace().length);
    e.fillInStackTrace();
    assertEquals(0, e.getStackTrace().length);
    assertEquals(0, SharedLightweightException.INSTANCE.getStackTrace().length);
    UnsupportedEncodingException cause = new UnsupportedEncodingException("x");
    assertSame(cause, new CharsetException(cause).getCause());
  }

  @Test public void encoding() {
    FieldDescriptor id = FieldDescriptor.of("id");
    assertEquals(new FieldDescriptor("id", new HashMap<>()), id);
    assertEquals("FieldDescriptor{name=id, properties=[p]}",
        new FieldDescriptor("id", Map.of(String.class, "p")).toString());
    ClassCastException cce = new ClassCastException();
    EncodingException ex = new EncodingException("m", cce);
    assertEquals("m", ex.getMessage());
    assertSame(cce, ex.getCause());
  }

  @Test public void fieldDescriptorEqualityNeedsNameAndProperties() {
    Map<Class<?>, Object> props = new HashMap<>(Map.of(String.class, "p"));
    FieldDescriptor a = new FieldDescriptor("a", props);
    assertEquals(new FieldDescriptor("a", Map.of(String.class, "p")), a);
    assertEquals(new FieldDescriptor("a", Map.of(String.class, "p")).hashCode(), a.hashCode());
    assertNotEquals(new FieldDescriptor("b", props), a);
    assertNotEquals(FieldDescriptor.of("a"), a);
    assertThrows(UnsupportedOperationException.class,
        () -> FieldDescriptor.of("a").properties.put(String.class, "p"));
  }

  @Test public void typeCapture() {
    TypeCapture<List<String>> t = new TypeCapture<List<String>>() {};
    TypeCapture<?> built = new TypeCapture<>(TypeToken.getParameterized(List.class, String.class).getType());
    assertEquals(List.class, t.rawType);
    assertEquals(built, t);
    assertEquals(built.hashCode(), t.hashCode());
    assertNotEquals(new TypeCapture<List<Integer>>() {}, t);
  }

  @Test public void typeCaptureNeedsTypeArgument() {
    assertEquals("Missing type parameter.",
        assertThrows(RuntimeException.class, () -> new TypeCapture() {}).getMessage());
    assertThrows(NullPointerException.class, () -> new TypeCapture<>(null));
  }

  @Test public void compare() {
    assertTrue(ComparisonKtKt.compareValues(1, 2) < 0);
    assertTrue(ComparisonKtKt.compareValues(null, "a") < 0);
    List<String> l = new ArrayList<>(List.of("b", "c", "a"));
    l.sort(ComparisonKtKt.naturalOrder());
    assertEquals(List.of("a", "b", "c"), l);
  }

  @Test public void compareValuesNullsAndIdentity() {
    assertTrue(ComparisonKtKt.compareValues("a", null) > 0);
    assertEquals(0, ComparisonKtKt.<String>compareValues(null, null));
    Comparable<Object> never = o -> { throw new AssertionError("compareTo called"); };
    assertEquals(0, ComparisonKtKt.compareValues(never, never));
  }

  @Test public void joinValues() {
    TreeMap<String, List<String>> m = new TreeMap<>();
    m.put("a", List.of("x", "y"));
    m.put("b", List.of());
    m.put("c", null);
    m.put("d", List.of("z"));
    assertEquals(Map.of("a", "x;y", "b", "", "c", "", "d", "z"), ListJoiner.joinValues(m));
  }

  @Test public void cubicSegmentToString() {
    assertEquals("v=1.00,2.50 cp1=3.00,4.00 cp2=5.13,6.00",
        new CubicSegment(new PointF(3, 4), new PointF(5.125f, 6), new PointF(1, 2.5f)).toString());
  }

  @Test public void resourceCacheKeepsTwentyDroppingLeastRecentlyUsed() {
    MemoryCache<String, ImageResource> c = ResourceCache.instance.cache;
    c.evictAll();
    for (int i = 0; i < 20; i++) c.put("k" + i, new ImageResource());
    c.get("k0");
    c.put("new", new ImageResource());
    assertEquals(20, c.size());
    assertNotNull(c.get("k0"));
    assertNull(c.get("k1"));
    assertNotNull(c.get("new"));
  }

  @Test public void constantResolver() {
    EventListener listener = new EventListener() {};
    ConstantResolver r = new ConstantResolver(listener);
    OkHttpClient client = new OkHttpClient();
    for (String u : List.of("http://a/", "http://b/"))
      assertSame(listener, r.create(client.newCall(new Request.Builder().url(u).build())));
  }

  @Test public void devCheckResponse() {
    Gson gson = new Gson();
    assertEquals(new DevCheckResponse("b", "u", 1, 2), gson.fromJson(
        "{\"bkbk\":\"b\",\"ueue\":\"u\",\"isQa\":1,\"oa\":2}", DevCheckResponse.class));
    assertEquals(new DevCheckResponse("b", "", 1, 0),
        gson.fromJson("{\"bkbk\":\"b\",\"isQa\":1}", DevCheckResponse.class));
  }
}
