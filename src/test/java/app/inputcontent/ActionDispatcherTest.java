package app.inputcontent;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.*;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.*;
import android.widget.EditText;
import app.database.*;
import app.grants.StateEvent;
import app.permission.*;
import com.torlania.xpmv.MyEBike.activity.CodeUnlockActivity;
import com.torlania.xpmv.R;
import io.reactivex.disposables.*;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import view.motion.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
  final Context ctx = RuntimeEnvironment.getApplication();
  final Uri uri = Uri.parse("content://p/1"), link = Uri.parse("https://l");
  final InputContentHolder holder = new InputContentHolder(uri, new ClipDescription("d", new String[] {"image/png"}), link);
  final List<Object> got = new ArrayList<>();
  final String[] cam = {CAMERA};
  final int GRANT = android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;

  static <T> T proxy(Class<T> c, InvocationHandler h) {
    return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, h));
  }

  boolean commit(int flags, Bundle opts) {
    var edit = new EditText(ctx);
    edit.setOnReceiveContentListener(new String[] {"image/*"}, (v, p) -> { got.add(p); return null; });
    return new ActionDispatcher(edit, 0).commitContent(holder, flags, opts);
  }

  static CodeUnlockActivity unlock() { return Robolectric.buildActivity(CodeUnlockActivity.class).setup().get(); }

  static int icon(CodeUnlockActivity a) { return shadowOf(a.flashButton.getDrawable()).getCreatedFromResId(); }

  static MatrixCursor cursor(String[] cols, Object... v) {
    var c = new MatrixCursor(cols);
    for (int i = 0; i < v.length; i += cols.length) c.addRow(Arrays.copyOfRange(v, i, i + cols.length));
    return c;
  }

  @Test public void commitContent_viewTakesContent() {
    var opts = new Bundle();
    opts.putString("k", "v");
    assertTrue(commit(GRANT, opts));
    var p = (ContentInfo) got.get(0);
    assertEquals(ContentInfo.SOURCE_INPUT_METHOD, p.getSource());
    assertEquals(uri, p.getClip().getItemAt(0).getUri());
    assertEquals(link, p.getLinkUri());
    assertEquals("v", p.getExtras().getString("k"));
    assertSame(holder.content.getInputContentInfo(), p.getExtras().get("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    assertEquals(1, opts.size());
  }

  @Test public void commitContent_falseWhenLeftOrDenied() {
    assertFalse(new ActionDispatcher(new View(ctx), 0).commitContent(holder, 0, null));
    org.robolectric.util.ReflectionHelpers.setField(holder.content.getInputContentInfo(), "mUriToken",
        proxy(com.android.internal.inputmethod.IInputContentUriToken.class, (p, m, a) -> { throw new IllegalStateException(); }));
    assertFalse(commit(GRANT, null));
    assertTrue(got.isEmpty());
  }

  @Test public void accept_grantedTogglesTorch() {
    var a = unlock();
    var d = new ActionDispatcher(a, 0);
    d.accept(new StateEvent(true, false));
    assertTrue(a.flashOn);
    assertEquals(R.mipmap.ic_flash_open, icon(a));
    var held = a.camera;
    assertFalse(shadowOf(held).isReleased());
    d.accept(new StateEvent(true, false));
    assertFalse(a.flashOn);
    assertTrue(shadowOf(held).isReleased());
    assertEquals(R.mipmap.ic_flash_close, icon(a));
  }

  @Test public void accept_rationaleAsksAgain() {
    var a = unlock();
    new ActionDispatcher(a, 0).accept(new StateEvent(false, true));
    assertArrayEquals(cam, shadowOf(a).getLastRequestedPermission().requestedPermissions);
  }

  @Test public void accept_deniedShowsDialog() {
    var a = unlock();
    new ActionDispatcher(a, 0).accept(new StateEvent(false, false));
    var dlg = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(PermissionUtils.describePermissions(cam), shadowOf(dlg).getMessage().toString());
    assertFalse(shadowOf(dlg).isCancelable());
    dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    var i = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
    assertEquals("package:com.torlania.xpmv", i.getDataString());
    assertFalse(a.isFinishing());
    dlg.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.isFinishing());
  }

  @Test public void flashButton_asksCameraThenDispatches() {
    var a = unlock();
    a.flashButton.performClick();
    var r = shadowOf(a).getLastRequestedPermission();
    assertArrayEquals(cam, r.requestedPermissions);
    a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[0]);
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {0}); // granted
    assertTrue(a.flashOn);
  }

  @Test public void apply_kind3GroupsRowsById() {
    var map = new HashMap<>();
    assertNull(new ActionDispatcher(map, 3).apply(cursor(new String[] {"id", "n", "v"}, 1, "a", "x", 2, "a", "x", 1, "b", "y")));
    var ax = new TagDatabase.TagEntry("a", "x");
    assertEquals(Map.of(1L, Set.of(ax, new TagDatabase.TagEntry("b", "y")), 2L, Set.of(ax)), map);
  }

  @Test public void apply_recordsEachRowAsDropped() {
    var db = new TagDatabase(ctx);
    new ActionDispatcher(db, 0).apply(cursor(new String[] {"tag", "contact"}, 5, "c1", 5, "c1", 6, "c1"));
    var r = db.getReadableDatabase().rawQuery("SELECT tag_id||contact_id||reason||count FROM dropped ORDER BY 1", null);
    while (r.moveToNext()) got.add(r.getString(0));
    assertEquals(List.of("5c1MAX_RETRIES_REACHED2", "6c1MAX_RETRIES_REACHED1"), got);
  }

  static TestObserver<Object> emit(Context c, Disposable previous) {
    var to = new TestObserver<Object>();
    to.onSubscribe(Disposables.empty());
    var e = new app.single.SingleProducer.SingleEmitter(to);
    e.set(previous);
    new ActionDispatcher(c, 0).emitSuccess(e);
    return to;
  }

  @Test public void emitSuccess_androidIdOrEmpty() {
    var cr = ctx.getContentResolver();
    Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "abc");
    var previous = Disposables.empty();
    emit(ctx, previous).assertResult("abc");
    assertTrue(previous.isDisposed());
    Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, null);
    emit(ctx, null).assertResult("");
  }

  @Test public void emitSuccess_disposedOrFailing() {
    emit(ctx, io.reactivex.internal.disposables.DisposableHelper.DISPOSED).assertEmpty();
    var boom = new RuntimeException();
    emit(new ContextWrapper(ctx) {
      @Override public ContentResolver getContentResolver() { throw boom; }
    }, null).assertError(boom);
  }

  @Test public void onComplete_kind6Cancels_onFailureReports2() {
    new ActionDispatcher(proxy(java.util.concurrent.ScheduledFuture.class, (p, m, a) -> got.add(m.getName() + a[0])), 6).onComplete(null);
    new ActionDispatcher((kotlin.jvm.functions.Function2) (x, y) -> got.add(x) && got.add(y), 0).onFailure(new Exception());
    assertEquals(List.of("cancelfalse", 2, "failure"), got);
  }

  @Test public void permissionUtils_deniedAndDescribed() {
    var a = unlock();
    shadowOf(a.getApplication()).grantPermissions(CAMERA);
    assertArrayEquals(new String[] {RECORD_AUDIO, ACCESS_COARSE_LOCATION},
        PermissionUtils.getDeniedPermissions(a, RECORD_AUDIO, CAMERA, ACCESS_COARSE_LOCATION));
    assertNull(PermissionUtils.getDeniedPermissions(a, CAMERA));
    assertEquals("程序正常需要如下权限：\n\n相机权限(用于手电筒，扫描二维码);\n麦克风权限(用于导航语音);\n",
        PermissionUtils.describePermissions(new String[] {CAMERA, "x", RECORD_AUDIO}));
  }

  @Test @Config(qualifiers = "hdpi") public void dpToPx_roundsToNearest() {
    assertEquals(2, AppUtils.dpToPx(ctx, 1));
  }

  static RunningServiceInfo service(String cls) {
    var s = new RunningServiceInfo();
    s.service = new ComponentName("p", cls);
    return s;
  }

  @Test public void isServiceRunning_onlyForRouteService() {
    var am = shadowOf(ctx.getSystemService(ActivityManager.class));
    am.setServices(List.of(service("x.Y")));
    assertFalse(AppUtils.isServiceRunning(ctx));
    am.setServices(List.of(service("x.Y"), service("com.biubike.service.RouteService")));
    assertTrue(AppUtils.isServiceRunning(ctx));
  }

  @Test public void appUtils_firstFillsSharedImm() {
    var a = unlock();
    var imm = a.getSystemService(Context.INPUT_METHOD_SERVICE);
    AppUtils.inputMethodManager = null;
    new AppUtils(a);
    assertSame(imm, AppUtils.inputMethodManager);
    new AppUtils(new Activity() {
      @Override public Object getSystemService(String name) { return null; }
    });
    assertSame(imm, AppUtils.inputMethodManager);
  }

  @Test public void progressHelper_readsReverseAndAnimate() {
    var r = new ProgressHelper(ctx, Robolectric.buildAttributeSet().addAttribute(R.attr.reverse, "true").build());
    var an = new ProgressHelper(ctx, Robolectric.buildAttributeSet().addAttribute(R.attr.animate, "true").build());
    assertTrue(r.reverse && !r.animate);
    assertTrue(an.animate && !an.reverse);
  }

  @Test public void progressHelper_collectsNamedViews() {
    var parent = new androidx.constraintlayout.widget.ConstraintLayout(ctx);
    var h = new ProgressHelper(ctx, null);
    View[] v = {new View(ctx), new View(ctx), h};
    for (int i = 0; i < 3; i++) {
      v[i].setId(i + 1);
      parent.addView(v[i]);
    }
    h.mIds = new int[] {2, 1};
    h.mCount = 2;
    h.setProgress(1);
    assertArrayEquals(new View[] {v[1], v[0]}, h.views);
  }
}
