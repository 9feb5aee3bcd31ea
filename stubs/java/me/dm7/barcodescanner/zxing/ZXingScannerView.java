package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Stand-in for dm7's ZXingScannerView (me.dm7.barcodescanner:zxing), on the camera stand-in of
 * BarcodeScannerView: each frame is decoded with ZXing core; the first code found goes to the
 * result handler on the main thread, after which frames are ignored until resumeCameraPreview.
 */
public class ZXingScannerView extends BarcodeScannerView {

    /** Receives a scanned code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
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
        Result result = decode(reader, data);
        if (result == null) {
            return;
        }
        main.post(() -> {
            ResultHandler handler = resultHandler;
            resultHandler = null;
            if (handler != null) {
                handler.handleResult(result);
            }
        });
    }
}
