package cat.bsmsa.onaparcarminuts.nfc;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

/**
 * APDU COMMANDS
 * <p>
 * Application Protocol Data Unit (APDU) description
 * - Header:
 * - CLA - Class byte. Indicates the type of command.
 * - INS - Instruction byte. Indicates the specific command, e.g. "select file" or "read data".
 * - P1, P2 - Parameter bytes. Instruction parameters, for example, offsets for READ/WRITE
 * operations or the record number.
 * <p>
 * - Body:
 * - Lc - Command data length. Length of data to be sent in the command.
 * - Le - [optional]Length of expected data in the response.
 */
public class PBSCApduMessage {

    private static final String TAG = PBSCApduMessage.class.getSimpleName();

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_FAILED = "6F00";

    // Command APDU fields
    private static final String CLA = "00";
    private static final String INS = "A4";

    private static final String P1 = "04";
    private static final String P2 = "00";
    private static final String Lc = "07"; // length of AID in bytes
    private static final String Le = "00";

    private static final int PBSC_RAW_APDU_COMMAND_SIZE = 13;

    /**
     * Byte array to hex string helper
     */
    public static String byteArrayToHexString(final byte[] bytes) {
        int v;
        char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Hex string to byte array helper
     *
     * @throws IllegalArgumentException if the string has an odd number of characters
     */
    public static byte[] hexStringToByteArray(final String s) throws IllegalArgumentException {
        int len = s.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * Exception for an invalid raw APDU command.
     */
    public static class InvalidRawApduCommandException extends Exception {
        public InvalidRawApduCommandException() {
            super();
        }
    }

    /**
     * Custom Response to send to the Pbsc
     */
    public static class Response {

        // success = Response OK
        // fail    = Response Fail
        private boolean success;
        // Hex payload sent before the status word
        private String payload;

        public Response(final String payload,
                        final boolean success) {
            this.payload = payload;
            this.success = success;
        }

        public byte[] toBytes() {
            return hexStringToByteArray(this.payload + (this.success ? STATUS_SUCCESS : STATUS_FAILED));
        }

    }

    /**
     * Custom Command received from the Pbsc
     * Already parsed
     */
    public static class Command {

        private String cla;
        private String ins;
        private String p1;
        private String p2;
        /**
         * 07 - length of AID in bytes
         */
        private String lc;
        /**
         * Application Identifier - VBKU
         */
        private String aid;
        private String le;
        /**
         * AID the command must select
         */
        private String requiredVkbuAid;

        public Command(final byte[] commandApdu,
                       final String requiredVkbuAid) throws InvalidRawApduCommandException {
            this.requiredVkbuAid = requiredVkbuAid;
            this.parseRaw(commandApdu);
            if (!this.valid()) throw new InvalidRawApduCommandException();
        }

        /**
         * Parse Raw Receive Apdu Command From Pbsc
         */
        private void parseRaw(final byte[] commandApdu) throws InvalidRawApduCommandException {
            Crashlytics.logi(TAG, "parseRaw() called with: commandApdu = [" + byteArrayToHexString(commandApdu) + "]");
            if (commandApdu == null || commandApdu.length != PBSC_RAW_APDU_COMMAND_SIZE) {
                Crashlytics.logi(TAG, "parseRaw() invalid Raw Apdu Command");
                throw new InvalidRawApduCommandException();
            }
            final String payload = byteArrayToHexString(commandApdu);
            this.cla = payload.substring(0, 2);
            this.ins = payload.substring(2, 4);
            this.p1 = payload.substring(4, 6);
            this.p2 = payload.substring(6, 8);
            this.lc = payload.substring(8, 10);
            this.aid = payload.substring(10, 24);
            this.le = payload.substring(24);
        }

        public boolean valid() {
            return CLA.equals(this.cla)
                    && INS.equals(this.ins)
                    && P1.equals(this.p1)
                    && P2.equals(this.p2)
                    && Lc.equals(this.lc)
                    && Le.equals(this.le)
                    && this.requiredVkbuAid.equals(this.aid);
        }

    }

}
