/*
 * XORs each char with xorValue; applying it twice with the same value returns the input.
 */
package melon.studio.triviaapp.util;

public class XorTransform {
    public static String xorChars(String string, int xorValue) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] ^= xorValue;
        return String.valueOf(chars);
    }
}
