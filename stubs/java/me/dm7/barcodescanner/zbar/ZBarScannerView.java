/*
 * Maps the requested ZBar formats to ZXing ones by the position they share in ZBAR and ZXING, so
 * the two arrays must stay in the same order. Decoding holds the view's lock, as setFormats does,
 * because both use the one reader. The handler is taken and cleared on the main thread, so of the
 * results posted before resumeCameraPreview, only the first reaches a handler.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Stand-in for dm7's ZBarScannerView (me.dm7.barcodescanner:zbar), whose native ZBar decoder
 * can't load under Robolectric: frames of the camera stand-in are decoded with ZXing core,
 * limited to the ZBar formats set. The first code found goes to the result handler on the main
 * thread, after which frames are ignored until resumeCameraPreview.
 */
public class ZBarScannerView extends BarcodeScannerView {

    /** Receives a scanned code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final BarcodeFormat[] ZBAR = {BarcodeFormat.EAN8, BarcodeFormat.UPCE,
            BarcodeFormat.UPCA, BarcodeFormat.EAN13, BarcodeFormat.I25, BarcodeFormat.CODABAR,
            BarcodeFormat.CODE39, BarcodeFormat.PDF417, BarcodeFormat.QRCODE, BarcodeFormat.CODE93,
            BarcodeFormat.CODE128};
    private static final com.google.zxing.BarcodeFormat[] ZXING = {com.google.zxing.BarcodeFormat.EAN_8,
            com.google.zxing.BarcodeFormat.UPC_E, com.google.zxing.BarcodeFormat.UPC_A,
            com.google.zxing.BarcodeFormat.EAN_13, com.google.zxing.BarcodeFormat.ITF,
            com.google.zxing.BarcodeFormat.CODABAR, com.google.zxing.BarcodeFormat.CODE_39,
            com.google.zxing.BarcodeFormat.PDF_417, com.google.zxing.BarcodeFormat.QR_CODE,
            com.google.zxing.BarcodeFormat.CODE_93, com.google.zxing.BarcodeFormat.CODE_128};

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        setFormats(BarcodeFormat.ALL_FORMATS);
    }

    public synchronized void setFormats(List<BarcodeFormat> formats) {
        List<com.google.zxing.BarcodeFormat> possible = new ArrayList<>();
        for (int i = 0; i < ZBAR.length; i++) {
            for (BarcodeFormat format : formats) {
                if (format.getId() == ZBAR[i].getId()) {
                    possible.add(ZXING[i]);
                }
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        com.google.zxing.Result found;
        synchronized (this) {
            found = decode(reader, data);
        }
        if (found == null) {
            return;
        }
        BarcodeFormat format = null;
        for (int i = 0; i < ZXING.length; i++) {
            if (ZXING[i] == found.getBarcodeFormat()) {
                format = ZBAR[i];
            }
        }
        Result result = new Result(found.getText(), format);
        main.post(() -> {
            ResultHandler handler = resultHandler;
            resultHandler = null;
            if (handler != null) {
                handler.handleResult(result);
            }
        });
    }
}
