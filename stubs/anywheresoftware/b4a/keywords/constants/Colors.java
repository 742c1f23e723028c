// Stand-in for B4A's Colors constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, DarkGray = 0xFF444444, LightGray = 0xFFCCCCCC;
}
