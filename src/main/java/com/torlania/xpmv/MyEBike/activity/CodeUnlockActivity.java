/*
 * Tapping the flash button asks for CAMERA under request code 1. The answer comes back through
 * onRequestPermissionsResult, which packs it into a StateEvent and passes it to an
 * ActionDispatcher of kind 0. That dispatcher gets this activity, whose public flashOn, camera and
 * flashButton fields it can use.
 */
package com.torlania.xpmv.MyEBike.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlania.xpmv.R;

import app.grants.StateEvent;
import app.inputcontent.ActionDispatcher;

/**
 * The unlock screen's torch: its button asks for the camera, and ActionDispatcher switches the
 * torch with the answer.
 */
public final class CodeUnlockActivity extends AppCompatActivity {
    /**
     * Lets onRequestPermissionsResult pick out the answer to this request and ignore any other
     * code.
     */
    private static final int CAMERA_REQUEST = 1;

    public boolean flashOn;
    /** The camera held while the torch is on. */
    public Camera camera;
    public ImageView flashButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_unlock);
        flashButton = findViewById(R.id.flash_button);
        flashButton.setOnClickListener(view -> requestCameraPermission(flashButton));
    }

    public void requestCameraPermission(ImageView button) {
        requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST) {
            // An empty grantResults, as when the request is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The rationale flag is read after the answer, so it already reflects this decision.
            new ActionDispatcher(this, 0).accept(new StateEvent(granted,
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)));
        }
    }
}
