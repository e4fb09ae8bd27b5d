package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec;

/**
 * 指法编码说明
 * 不大于 6 的数字表示单根弦的序号；
 * 大于 6 的数字，首位与次位分别表示起始弦与结束弦的序号
 */
public class FingeringCodec {

    /**
     * @param fingering 指法编码
     * @return 指法方向 down：1 up：2
     */
    public static int fingerDirection(int fingering) {
        // Takes the first and second decimal digits as start and end strings, so the code needs at
        // least two digits; 7, 8 and 9 count as high but throw in secondDigit.
        Integer current = firstDigit(fingering);
        Integer next = secondDigit(fingering);

        // Equal digits count as up (2), for example 33 gives 2 while 61 gives 1.
        return current > next ? 1 : 2;
    }

    /**
     * @param number 指法编码
     * @return 首位数字
     */
    public static int firstDigit(int number) {
        // Reads the first character of the decimal text; for a negative number that is "-", which
        // does not parse.
        return Integer.valueOf(String.valueOf(number).substring(0, 1));
    }

    /**
     * @param number 指法编码
     * @return 次位数字
     */
    public static int secondDigit(int number) {
        return Integer.valueOf(String.valueOf(number).substring(1, 2));
    }

    /**
     * 判断是否是高位指法编码
     * @param number 指法编码
     * @return 是否高位指法编码
     */
    public static boolean isHighFret(int number) {
        // The boundary follows the class comment: 6 is still a single string, and 7 and above are
        // ranges.
        return number > 6;
    }
}
