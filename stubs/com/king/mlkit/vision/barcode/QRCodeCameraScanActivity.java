/*
 * Stand-in for jenly ML Kit's QRCodeCameraScanActivity (not served): sets the layout, builds the
 * CameraScan stand-in whose frames are decoded by BarcodeDecoder, asks for the camera permission
 * and starts the camera; results go to onScanResultCallback.
 */
package com.king.mlkit.vision.barcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;

import java.util.List;

public abstract class QRCodeCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback<List<Barcode>> {
    private static final int CAMERA_PERMISSION_REQUEST = 0x86;

    private CameraScan<List<Barcode>> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        cameraScan = new CameraScan<>(bytes -> {
            List<Barcode> found = BarcodeDecoder.decode(bytes);
            return found.isEmpty() ? null : found;
        }, this);
        initCameraScan(cameraScan);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public abstract int getLayoutId();

    /**
     * This id is never read here, whereas the library looks up its camera preview view by it.
     */
    public abstract int getPreviewViewId();

    public void initCameraScan(@NonNull CameraScan<List<Barcode>> cameraScan) {
    }

    public CameraScan<List<Barcode>> getCameraScan() {
        return cameraScan;
    }

    public void startCamera() {
        cameraScan.startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            requestCameraPermissionResult(permissions, grantResults);
        }
    }

    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // This starts the camera even when grantResults deny the permission, whereas the library
        // starts it only when the permission was granted.
        startCamera();
    }

    @Override
    public abstract void onScanResultCallback(@NonNull AnalyzeResult<List<Barcode>> result);

    @Override
    public void onScanResultFailure() {
    }

    @Override
    protected void onDestroy() {
        cameraScan.release();
        super.onDestroy();
    }
}
