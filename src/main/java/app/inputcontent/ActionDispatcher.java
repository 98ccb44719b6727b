/*
 * Implements several unrelated callbacks in one class. Each method casts the shared target to the
 * type it needs, and apply and onComplete branch on kind, so an instance works only for the
 * callbacks that match how it was constructed. The handlers insert content committed by an input
 * method into a view, toggle the camera torch after a permission result, and read cursor rows into
 * a map or into dropped-record calls. They also deliver a settings value to a single-value emitter
 * and pass task results to a web view or a listener.
 */
package app.inputcontent;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.torlania.xpmv.CommonWebView;
import com.torlania.xpmv.MyEBike.activity.CodeUnlockActivity;
import com.torlania.xpmv.R;
import com.torlania.xpmv.WebActivity;

import app.permission.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function2;

import app.viewcompat.ContentInfoCompat;
import app.viewcompat.ViewCompat;

import org.json.JSONObject;

import app.database.TagDatabase;

import app.events.RetryPolicy;

import app.grants.StateEvent;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.functions.Consumer;

import app.settings.SettingsReader;

import app.single.SingleProducer.SingleEmitter;

public final class ActionDispatcher implements TouchTarget, TagDatabase.TagListener, OnCompleteListener, Consumer, OnFailureListener {
    public final Object target;
    public final int kind;

    /**
     * Returns true only when the receive call on the view gives back null. If the permission
     * request fails, it returns false before the clip is built.
     */
    public final boolean commitContent(InputContentHolder inputContentHolder, int flags, Bundle opts) {
        View editor = (View) target;
        int i = Build.VERSION.SDK_INT;
        boolean success = false;
        // Permission is requested only on API 25 and up, and only when the read-URI grant flag is
        // set. Otherwise the content info extra is not added, and opts goes on unchanged, which
        // may be null.
        if (i >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentHolder.content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return success;
            }
            Object p = inputContentHolder.content.getInputContentInfo();
            // A fresh or copied bundle is used, so the caller's bundle is not changed by the added
            // extra.
            if (opts == null) {
                opts = new Bundle();
            }
            else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) p);
        }

        // The clip holds a single item with the content URI. The link URI and the extras travel on
        // the builder instead.
        ClipData clip = new ClipData(inputContentHolder.content.getDescription(), new ClipData.Item(inputContentHolder.content.getContentUri()));
        // 2: el contenido procede del método de entrada
        ContentInfoCompat.BuilderCompat builder = i >= 31 ? new ContentInfoCompat.BuilderCompat31Impl(clip, 2) : new ContentInfoCompat.BuilderCompatImpl(clip, 2);
        builder.setLinkUri(inputContentHolder.content.getLinkUri());
        builder.setExtras(opts);
        if (ViewCompat.performReceiveContent(editor, builder.build()) == null) {
            success = true;
        }
        return success;
    }

    /*
    Con el permiso de cámara concedido alterna la linterna; si no, vuelve a pedirlo o muestra el aviso de permisos.
    */
    @Override @SuppressWarnings("unchecked")
    public final void accept(Object o) {
        // In both toggle branches, the flashOn flag and the button icon are updated to match the
        // torch state.
        CodeUnlockActivity unlock = (CodeUnlockActivity)target;
        StateEvent state = (StateEvent)o;
        
        if (state.granted) {
            if (!unlock.flashOn) {
                // Turning the torch on opens the camera and stores it on the activity, so the
                // turn-off branch can reach the same instance later.
                Camera open = Camera.open();
                Camera.Parameters parameters = open.getParameters();
                parameters.setFlashMode("torch");
                open.setParameters(parameters);
                unlock.camera = open;
                unlock.flashOn = true;
                unlock.flashButton.setImageResource(R.mipmap.ic_flash_open);

                return;
            }
            // Turning the torch off sets the stored camera's flash mode to off and then releases
            // it.
            Camera open = unlock.camera;
            Camera.Parameters parameters = open.getParameters();
            parameters.setFlashMode("off");
            open.setParameters(parameters);
            open.release();
            unlock.flashOn = false;
            unlock.flashButton.setImageResource(R.mipmap.ic_flash_close);
        }
        else if (state.shouldShowRationale) {
            // Permission is denied, but the rationale can still be shown, so the permission is
            // requested again from the flash button.
            unlock.requestCameraPermission(unlock.flashButton);
        }
        else {
            // Otherwise a dialog describes whichever camera permission is still denied.
            PermissionUtils.showPermissionDialog(unlock, PermissionUtils.describePermissions(PermissionUtils.getDeniedPermissions(unlock, Manifest.permission.CAMERA)));
        }
    }

    /*
    Caso 3: agrupa las filas del cursor en conjuntos según el identificador de la primera columna.
    Por defecto: registra cada fila como descartada por alcanzar el máximo de reintentos.
    */
    @Override @SuppressWarnings("unchecked")
    public final Object apply(Object o) {
        switch (kind) {
            case 3:
                // Keys are the first column boxed as Long, so lookups must also use Long keys. A
                // key gets its HashSet the first time it appears.
                final Map map = (Map) target;
                Cursor cursor = (Cursor) o;
                
                TagDatabase.TagEntry tag;
                while (cursor.moveToNext()) {
                    final long contactId = cursor.getLong(0);

                    Set set = (Set) map.get(contactId);
                    if (set == null) {
                        set = new HashSet();
                        map.put(contactId, set);
                    }

                    // Columns 1 and 2 form the entry. The HashSet keeps only one copy of entries
                    // that are equal.
                    tag = new TagDatabase.TagEntry(cursor.getString(1), cursor.getString(2));
                    set.add(tag);
                    
                }
                return null;
            default:
                // Each row gives an int id from column 0 and a string from column 1. Each row is
                // recorded as dropped with the max-retries result.
                TagDatabase db = (TagDatabase) target;
                Cursor cursor2 = (Cursor) o;
                
                while (cursor2.moveToNext()) {
                    final int tagId = cursor2.getInt(0);
                    final String contactId = cursor2.getString(1);
                    
                    db.recordDropped(tagId, RetryPolicy.RetryResult.MAX_RETRIES_REACHED, contactId);
                }
                return null;
        }
    }

    /*
    Emite el valor leído por SettingsReader, o "" si falta.
    */
    public final void emitSuccess(SingleEmitter emitter) {
        Context context = (Context) target;
        // Any Exception from reading the settings is passed to onError instead of a success.
        Intrinsics.checkNotNullParameter(context, "$context");

        try {
            var value = SettingsReader.read(context).value;
            if (value == null) {
                value = "";
            }

            // Swapping in DISPOSED with getAndSet means only a caller that sees a non-disposed
            // previous value delivers. If the emitter was already disposed, nothing is sent.
            var current = emitter.get();
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (current != disposed) {
                Disposable previous = (Disposable) emitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        emitter.downstream.onSuccess(value);
                    } catch (Throwable caught) {
                        // The previous resource is disposed whether or not onSuccess throws. An
                        // Exception thrown there then reaches the outer catch and goes to onError.
                        if (previous != null) {
                            previous.dispose();
                        }
                        throw caught;
                    }

                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /*
    Caso 6: cancela la tarea programada. Por defecto: envía el token de Firebase al webview.
    */
    @Override
    public final void onComplete(Task task) {
        // JSONException and other checked exceptions escape unwrapped through rethrow.
        try {
            switch (kind) {
                // cancel(false) lets a task that is already running finish instead of interrupting
                // it.
                case 6:
                    ((ScheduledFuture) target).cancel(false);
                    break;
                default:
                    // The task's result is put into a JSON object under the key token.
                    WebActivity webActivity = (WebActivity) target;
                    Intrinsics.checkNotNullParameter(webActivity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("token", task.getResult());
                    CommonWebView webview = webActivity.webview;
                    // A web view that is not yet set throws through the Kotlin helper. The throw
                    // null after it is never reached and only ends the branch for the compiler.
                    if (webview == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webview");
                        throw null;
                    }
                    // The script call is posted to the main looper, so it runs on the UI thread
                    // whatever thread completed the task.
                    new Handler(Looper.getMainLooper()).post(() -> CommonWebView.evaluate(webview, "setFirebaseRegistrationToken", jSONObject));
                    String result = (String) task.getResult();
            }
        }
        catch (Throwable _t) {
            throw rethrow(_t);
        }
    }

    /**
     * kind picks the branch in apply and onComplete. target must be the type the called method
     * casts it to, or a ClassCastException follows.
     */
    public ActionDispatcher(Object action, int code) {
        this.kind = code;
        target = action;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The listener receives 2 and the text failure. The exception itself is not passed on.
        Function2 function2 = (Function2) target;
        Intrinsics.checkNotNullParameter(function2, "$innerReviewListener");
        Intrinsics.checkNotNullParameter(exception, "it");
        function2.invoke(2, "failure");
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, including checked ones, is thrown
     * as it is without being declared. The RuntimeException return type lets callers write throw
     * rethrow(...), although it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
