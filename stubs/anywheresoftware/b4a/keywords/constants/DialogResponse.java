// Stand-in for B4A's DialogResponse constants: the android dialog buttons (cancel is the neutral one).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
}
