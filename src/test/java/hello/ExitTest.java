/*
 * Checks that FIRE on the sixth menu row ends the MIDlet: its context is cleared and it is no
 * longer the current MIDlet.
 */
package hello;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void fireOnLastRowEndsTheMidlet() throws Exception {
        HelloMIDlet midlet = Host.start();
        Host.choose(6);
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
