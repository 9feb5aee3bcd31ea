package me.dm7.barcodescanner.zbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for dm7's ZBar barcode formats: ZBar's id and name for each symbol type. */
public class BarcodeFormat {

    public static final BarcodeFormat EAN8 = new BarcodeFormat(8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(9, "UPCE");
    public static final BarcodeFormat UPCA = new BarcodeFormat(12, "UPCA");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(13, "EAN13");
    public static final BarcodeFormat I25 = new BarcodeFormat(25, "I25");
    public static final BarcodeFormat CODABAR = new BarcodeFormat(38, "CODABAR");
    public static final BarcodeFormat CODE39 = new BarcodeFormat(39, "CODE39");
    public static final BarcodeFormat PDF417 = new BarcodeFormat(57, "PDF417");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");
    public static final BarcodeFormat CODE93 = new BarcodeFormat(93, "CODE93");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(128, "CODE128");

    /**
     * The library defines more formats (ISBN10, ISBN13, DATABAR and DATABAR_EXP among them) and
     * lists them in ALL_FORMATS; only these eleven exist here.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>(Arrays.asList(EAN8, UPCE,
            UPCA, EAN13, I25, CODABAR, CODE39, PDF417, QRCODE, CODE93, CODE128));

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
