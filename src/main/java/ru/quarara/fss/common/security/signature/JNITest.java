/*
 * Loads the native library megalib when the class is initialized and declares one native
 * byte-array function.
 */
package ru.quarara.fss.common.security.signature;

public class JNITest {
    static {
        System.loadLibrary("megalib");
    }

    public static native byte[] printTwo(byte[] data);

}
