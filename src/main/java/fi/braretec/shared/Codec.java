/*
 * Static helpers that turn objects into Java serialization bytes and back, and strings into UTF-8
 * bytes and back.
 */
package fi.braretec.shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Network codec
 */
public final class Codec {

    public static <T> T deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ObjectInputStream inputStream = new ObjectInputStream(in);
        // The cast is unchecked, so a stored object of the wrong type fails with
        // ClassCastException only where the caller assigns the result.
        T object = (T) inputStream.readObject();
        in.close();
        inputStream.close();
        return object;
    }
    public static byte[] serialize(Object object ) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // flush is needed so the object stream's buffered bytes reach baos before toByteArray.
        oos.flush();
        baos.close();
        byte[] data = baos.toByteArray();
        return data;
    }

    public static String decodeUtf8(byte data[]) {
        try {
            return new String(data,"utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the utf8 charset name is unsupported; the platform default charset is
        // used instead, as in encodeUtf8.
        return new String(data);
    }

    public static byte[] encodeUtf8(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = value.getBytes();
        }
        return bytes;
    }
}
