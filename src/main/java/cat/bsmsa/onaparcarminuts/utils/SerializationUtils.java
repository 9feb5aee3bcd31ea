/*
 * Turns a Serializable into Base64 text through Java object serialization, and fromString reverses
 * it, so its input must be text produced by toString or in the same format.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {

    public static Object fromString(String value) throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
        Object result = ois.readObject();
        ois.close();
        return result;
    }

    public static String toString(Serializable value) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(value);
        // Closing before toByteArray flushes the stream's buffered bytes into baos; reading
        // earlier could return incomplete data.
        oos.close();
        return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    }
}
