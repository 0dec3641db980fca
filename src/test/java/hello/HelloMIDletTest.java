/*
 * Checks the sound prompt shown at start. The left soft key turns music on and starts the menu's
 * player; a fresh prompt answered with the right soft key turns music off. Both answers return to
 * the menu.
 */
package hello;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class HelloMIDletTest {

    @Test
    public void soundPromptYesGivesMenuWithMusicAndNoWithout() throws Exception {
        HelloMIDlet midlet = Host.start();
        HelloMIDlet.IsMusic prompt = Host.current(HelloMIDlet.IsMusic.class);

        prompt.keyPressed(HelloMIDlet.LSK);
        assertSame(midlet.main, Host.settle());
        assertTrue(midlet.Ismusic);
        assertEquals(Player.STARTED, midlet.main.player.getState());

        new HelloMIDlet.IsMusic(midlet).keyPressed(HelloMIDlet.RSK);
        assertSame(midlet.main, Host.settle());
        assertFalse(midlet.Ismusic);
        assertNotNull(midlet.main.player);
    }
}
