package com.ixvavan.view;

import android.content.Context;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera preview that decodes barcodes of the set formats and hands each result to its
 * ResultHandler.
 */
public class ScannerView extends ZXingScannerView {

    public ScannerView(Context context) {
        super(context);
    }
}
