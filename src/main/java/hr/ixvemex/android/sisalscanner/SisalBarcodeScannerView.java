/*
 * Keeps a reference to the camera each time the base view sets up its preview, and finds the
 * preview view by a depth-first search of the child views. mCamera stays null until setup runs,
 * and again after a setup with no wrapper.
 */
package hr.ixvemex.android.sisalscanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

/**
 * Camera preview with a viewfinder whose frames go to the subclass, which also gets the open camera
 * and the preview view.
 */
public abstract class SisalBarcodeScannerView extends BarcodeScannerView {

    protected Camera mCamera;

    public SisalBarcodeScannerView(Context context) {
        super(context);
    }

    public SisalBarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        // A null wrapper clears the field instead of throwing.
        mCamera = cameraWrapper == null ? null : cameraWrapper.mCamera;
        super.setupCameraPreview(cameraWrapper);
    }

    public View getCameraPreview1() {
        return findPreview(this);
    }

    /**
     * Returns the first CameraPreview in child order, searching each nested group fully before its
     * next sibling; returns null if there is none.
     */
    private static View findPreview(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CameraPreview) {
                return child;
            }
            View preview = child instanceof ViewGroup ? findPreview((ViewGroup) child) : null;
            if (preview != null) {
                return preview;
            }
        }
        return null;
    }
}
