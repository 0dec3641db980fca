/*
 * Round-trips a game state through encode and decode. A state built from one base value is
 * encoded, then decoded over a state built from a different base, and the two are compared field
 * by field as one string.
 */
package hello;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class DataTest {

    /**
     * Every field gets a distinct value offset from base, so a value decoded into the wrong field
     * shows up as a mismatch. Base 0 makes all three booleans false, while base 100 makes the
     * first and third true.
     */
    static data state(int base) {
        data d = new data();
        d.lx = new int[] {base, base + 1, base + 2, base + 3};
        d.ly = new int[] {base + 4, base + 5, base + 6, base + 7};
        d.ls = new int[] {base + 8, base + 9, base + 10, base + 11};
        d.time = new int[] {base + 20, base + 21};
        d.is = new boolean[] {base > 0, false, base > 0};
        d.ll = base + 12;
        d.rx = base + 13;
        d.ry = base + 14;
        d.rs = base + 15;
        d.rl = base + 16;
        d.fx = base + 17;
        d.fy = base + 18;
        d.fp = base + 19;
        return d;
    }

    static String fields(data d) {
        return Arrays.toString(d.lx) + Arrays.toString(d.ly) + Arrays.toString(d.ls) + Arrays.toString(d.time)
                + Arrays.toString(d.is) + Arrays.toString(new int[] {d.ll, d.rx, d.ry, d.rs, d.rl, d.fx, d.fy, d.fp});
    }

    @Test
    public void decodeReadsBackWhatEncodeWroteInItsCommentedSize() {
        byte[] bytes = state(100).encode();
        // Pins the encoded form at 91 bytes.
        assertEquals(91, bytes.length);
        data back = state(0);
        back.decode(bytes);
        assertEquals(fields(state(100)), fields(back));
    }
}
