/*
 * Hosts a SisalScannerView as its whole content, chooses which barcode formats it decodes, and
 * starts or stops its camera. onCreateView must run before startCamera or stopCamera, because both
 * use the view it creates. startCamera loads OpenCV, registers this fragment for results and only
 * then opens the camera.
 */
package hr.ixvemex.android.sisalscanner;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SisalScannerBaseFragment extends Fragment implements SisalScannerView.ResultHandler {
    private SisalScannerView mScannerView;
    private ArrayList<Integer> mSelectedIndices;
    private int mCameraId = -1;
    private boolean mAutoFocus = true;

    @Override // android.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mScannerView = new SisalScannerView(getActivity());
        setupFormats();
        return this.mScannerView;
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Empty here; SisalScannerView posts its results to the UI thread and calls this method there.
     */
    @Override // hr.ixvemex.android.sisalscanner.SisalScannerView.ResultHandler
    public void handleResult(Result rawResult) {
    }

    /**
     * Turns mSelectedIndices into formats by position in ZXingScannerView.ALL_FORMATS. A null or
     * empty selection is replaced by every index of that list, so the default is all of its
     * formats.
     */
    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        if (this.mSelectedIndices == null || this.mSelectedIndices.isEmpty()) {
            this.mSelectedIndices = new ArrayList<>();
            for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                this.mSelectedIndices.add(Integer.valueOf(i));
            }
        }
        Iterator<Integer> it = this.mSelectedIndices.iterator();
        while (it.hasNext()) {
            int index = it.next().intValue();
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        // The list is pushed only when the view exists; onCreateView calls this right after
        // building it.
        if (this.mScannerView != null) {
            this.mScannerView.setFormats(formats);
        }
    }

    protected void startCamera() {
        this.mScannerView.initOpencv();
        this.mScannerView.setResultHandler(this);
        this.mScannerView.startCamera(this.mCameraId);
        this.mScannerView.setAutoFocus(this.mAutoFocus);
    }

    protected void stopCamera() {
        this.mScannerView.stopCamera();
    }
}
