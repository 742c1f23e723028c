// Stand-in for B4A's Bit keyword.
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.io.InputStream;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    public static byte[] InputStreamToBytes(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
