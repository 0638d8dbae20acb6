/*
 * Runs two decoders on each camera preview frame: ZXing reads the framing rectangle, and the
 * native GetCode reads the whole frame on its own worker thread. GetCode comes from the
 * code_scanner library that initOpencv loads. Native reads are paired and merged bit by bit, and a
 * merged string that appears twice is sent as hex. Results from both paths are posted to the UI
 * thread and handed to the ResultHandler, and most frames end by re-arming the one-shot preview
 * callback so that frames keep coming.
 */
package hr.ixvemex.android.sisalscanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.DisplayUtils;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class SisalScannerView extends SisalBarcodeScannerView {
    private static final String TAG = "ScannerView";
    /**
     * Used as the format set whenever mFormats is null.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList();
    private List<BarcodeFormat> mFormats;
    private MultiFormatReader mMultiFormatReader;
    private ResultHandler mResultHandler;
    /**
     * Status 0 means the library loaded, and only then is code_scanner loaded, which GetCode
     * needs. Other statuses go to the base class handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(getContext()) {
        @Override // org.opencv.android.BaseLoaderCallback, org.opencv.android.LoaderCallbackInterface
        public void onManagerConnected(int status) {
            switch (status) {
                case 0:
                    Log.i(SisalScannerView.TAG, "OpenCV loaded successfully");
                    System.loadLibrary("code_scanner");
                    return;
                default:
                    super.onManagerConnected(status);
                    return;
            }
        }
    };
    /**
     * codes holds merged strings waiting for a repeat, and tempCodes holds at most two raw native
     * reads waiting to be merged. The per-frame worker threads share both lists and guard them by
     * synchronizing on this view.
     */
    private List<String> codes;
    private List<String> tempCodes;

    static {
        ALL_FORMATS.add(BarcodeFormat.UPC_A);
        ALL_FORMATS.add(BarcodeFormat.UPC_E);
        ALL_FORMATS.add(BarcodeFormat.EAN_13);
        ALL_FORMATS.add(BarcodeFormat.EAN_8);
        ALL_FORMATS.add(BarcodeFormat.RSS_14);
        ALL_FORMATS.add(BarcodeFormat.CODE_39);
        ALL_FORMATS.add(BarcodeFormat.CODE_93);
        ALL_FORMATS.add(BarcodeFormat.CODE_128);
        ALL_FORMATS.add(BarcodeFormat.ITF);
        ALL_FORMATS.add(BarcodeFormat.CODABAR);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(BarcodeFormat.PDF_417);
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }

    public SisalScannerView(Context context) {
        super(context);
        // Runs before mFormats is set, so the first reader decodes every format in ALL_FORMATS.
        initMultiFormatReader();
        this.codes = new ArrayList();
        this.tempCodes = new ArrayList();
    }

    public SisalScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initMultiFormatReader();
        this.codes = new ArrayList();
        this.tempCodes = new ArrayList();
    }

    /**
     * The reader is rebuilt because getFormats is read only when the reader is created.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.mFormats = formats;
        initMultiFormatReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.mResultHandler = resultHandler;
    }

    public Collection<BarcodeFormat> getFormats() {
        return this.mFormats == null ? ALL_FORMATS : this.mFormats;
    }

    private void initMultiFormatReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        this.mMultiFormatReader = new MultiFormatReader();
        this.mMultiFormatReader.setHints(hints);
    }

    /**
     * Loading happens off the calling thread. If OpenCV is bundled, the callback is called
     * directly with success; otherwise the OpenCV Manager is asked to load it asynchronously.
     */
    public void initOpencv() {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!OpenCVLoader.initDebug()) {
                    Log.d(SisalScannerView.TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
                    OpenCVLoader.initAsync("3.0.0", SisalScannerView.this.getContext(), SisalScannerView.this.mLoaderCallback);
                    return;
                }
                Log.d(SisalScannerView.TAG, "OpenCV library found inside package. Using it!");
                SisalScannerView.this.mLoaderCallback.onManagerConnected(0);
            }
        }).start();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width;
        PlanarYUVLuminanceSource source;
        Result rawResult = null;
        Camera.Parameters parameters = camera.getParameters();
        int frameWidth = parameters.getPreviewSize().width;
        int frameHeight = parameters.getPreviewSize().height;
        // Starts the native scan on the raw, unrotated buffer, before the portrait rotation below
        // replaces data.
        scanCode(data);
        if (DisplayUtils.getScreenOrientation(getContext()) == 1) {
            // Portrait: rotate the luminance plane by 90 degrees
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < frameHeight; y++) {
                for (int x = 0; x < frameWidth; x++) {
                    // Pixel (x, y) goes to row x, column frameHeight-1-y of an image frameHeight
                    // wide. With frameWidth 4 and frameHeight 2, (0, 0) lands at index 1. Only the
                    // first frameWidth*frameHeight bytes are copied, and the rest stays zero.
                    rotatedData[(((x * frameHeight) + frameHeight) - y) - 1] = data[(y * frameWidth) + x];
                }
            }
            int tmp = frameWidth;
            width = frameHeight;
            frameHeight = tmp;
            data = rotatedData;
        } else {
            width = frameWidth;
        }
        source = buildLuminanceSource(data, width, frameHeight);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // The reader is reset after every attempt, decoded or not. Decode failures leave
                // rawResult null, while any other Throwable is rethrown after the reset.
                rawResult = this.mMultiFormatReader.decodeWithState(bitmap);
                this.mMultiFormatReader.reset();
            } catch (ReaderException e2) {
                this.mMultiFormatReader.reset();
            } catch (NullPointerException e3) {
                this.mMultiFormatReader.reset();
            } catch (ArrayIndexOutOfBoundsException e4) {
                this.mMultiFormatReader.reset();
            } catch (Throwable th) {
                this.mMultiFormatReader.reset();
                throw th;
            }
        }
        if (rawResult != null) {
            if (this.mResultHandler != null) {
                // Preview frames arrive on the camera's thread; the result goes to the UI thread.
                final Result result = rawResult;
                post(() -> this.mResultHandler.handleResult(result));
                // Re-arming requests the next frame. When a result is decoded but no handler is
                // set, this path returns without requesting another frame.
                camera.setOneShotPreviewCallback(this);
                return;
            }
            return;
        }
        camera.setOneShotPreviewCallback(this);
    }

    /**
     * Crops to the framing rectangle computed for these dimensions. Returns null when there is no
     * rectangle or the source cannot be built, such as when the crop lies outside the image.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        PlanarYUVLuminanceSource source = null;
        if (rect != null) {
            try {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } catch (Exception e) {
            }
            return source;
        }
        return null;
    }

    private void scanCode(byte[] data) {
        final int mFrameHeight = this.mCamera.getParameters().getPreviewSize().height;
        final int mFrameWidth = this.mCamera.getParameters().getPreviewSize().width;
        // A view 1600 wide gives 1000; with a preview 800 wide the ratio is (1000-800)/800 = 0.25.
        // A preview wider than 62.5% of the view gives a negative value, which is clamped to 0.
        double devide = (getWidth() * 0.625d) - getCameraPreview1().getWidth();
        double ratio = devide / getCameraPreview1().getWidth();
        if (ratio < 0.0d) {
            ratio = 0.0d;
        }
        Log.i(TAG, "ratio: " + ratio);
        final double ratio2 = ratio;
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Rows are the frame height plus half of it, which fits a full luminance plane
                // followed by a half-height chroma plane. A 640x480 frame gives a 720-row,
                // 640-column single-channel matrix.
                Mat mYuv = new Mat(mFrameHeight + (mFrameHeight / 2), mFrameWidth, CvType.CV_8UC1);
                mYuv.put(0, 0, data);
                String code = SisalScannerView.this.GetCode(mYuv.getNativeObjAddr(), ratio2);
                mYuv.release();
                synchronized (SisalScannerView.this) {
                // Empty reads are ignored, so tempCodes reaches two entries only right after a
                // non-empty read is added.
                if (code.length() > 0) {
                    SisalScannerView.this.tempCodes.add(code);
                }
                // Two equal-length reads are merged; a merged code seen twice is reported as hex
                if (SisalScannerView.this.tempCodes.size() == 2) {
                    if (SisalScannerView.this.tempCodes.get(0).length() != SisalScannerView.this.tempCodes.get(1).length()) {
                        // On a length mismatch all pending state is dropped, and the newer read
                        // starts a new pair.
                        SisalScannerView.this.tempCodes.clear();
                        SisalScannerView.this.codes.clear();
                        SisalScannerView.this.tempCodes.add(code);
                        return;
                    }
                    String mergedString = SisalScannerView.this.mergeCodes(SisalScannerView.this.tempCodes.get(0), SisalScannerView.this.tempCodes.get(1));
                    SisalScannerView.this.tempCodes.clear();
                    int cnt = 0;
                    // A merged string seen for the first time is only remembered. When the same
                    // merge appears again, it is reported and codes is cleared.
                    if (!SisalScannerView.this.codes.contains(mergedString)) {
                        SisalScannerView.this.codes.add(mergedString);
                        return;
                    }
                    String codeToHex = "";
                    while (cnt < mergedString.length()) {
                        // Each four-character group is read as binary and becomes one hex digit,
                        // so "10110011" becomes "b3".
                        codeToHex = codeToHex + Integer.toHexString(Integer.parseInt(mergedString.substring(cnt, cnt + 4), 2));
                        cnt += 4;
                    }
                    Log.i(SisalScannerView.TAG, "Final Code is:" + codeToHex);
                    // mResultHandler is not null-checked here. The result is posted from the
                    // worker thread to the UI thread.
                    Result result = new Result(codeToHex, null, null, null);
                    SisalScannerView.this.post(() -> SisalScannerView.this.mResultHandler.handleResult(result));
                    SisalScannerView.this.codes.clear();
                }
                }
            }
        }).start();
    }

    /**
     * Combines two strings position by position like a bitwise AND: a position is '0' if either
     * string has '0' there, otherwise '1'. For example, "1101" and "1011" give "1001". The caller
     * checks that the lengths are equal, since a shorter code2 would be indexed past its end.
     */
    private String mergeCodes(String code1, String code2) {
        char[] codeArr1 = code1.toCharArray();
        char[] codeArr2 = code2.toCharArray();
        for (int i = 0; i < codeArr1.length; i++) {
            if (codeArr1[i] == '0' || codeArr2[i] == '0') {
                codeArr1[i] = '0';
            } else {
                codeArr1[i] = '1';
            }
        }
        String temp = String.valueOf(codeArr1);
        return temp;
    }

    /**
     * Provided by the code_scanner native library. It receives the address of the frame matrix and
     * the ratio, and the caller treats an empty string as no read.
     */
    public native String GetCode(long nativeObjAddr, double ratio);
}
