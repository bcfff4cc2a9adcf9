/*
 * Turns an object into bytes with Java serialization, turning any IOException into a null result.
 */
package com.nearme.game.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class IOUtil {
    /**
     * Serializes the object; null when it can't be.
     */
    public static byte[] ObjectToByte(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable throws NotSerializableException, which is an
            // IOException, so the caller gets null.
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
