package musicbox.util;

/**
 * Plain stand-in for the app's string decoder: it decodes nothing and returns its argument
 * unchanged, so every hidden string stays as the first commit holds it (mostly empty).
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
