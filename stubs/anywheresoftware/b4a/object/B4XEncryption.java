// Stand-in for B4XEncryption. It is only ever given the app's hidden assets; no decoder is written: it refuses.
package anywheresoftware.b4a.object;

public class B4XEncryption {
    public byte[] Decrypt(byte[] data, String password) {
        throw new UnsupportedOperationException("B4XEncryption is not rebuilt here");
    }
}
