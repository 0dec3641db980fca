/*
 * Drives the main menu in the headless host: how the row marker wraps, which screen FIRE opens on
 * rows 1 to 5, the music setting screen, and leaving help and about. Each test reaches the menu
 * through the sound prompt's No, so music starts off.
 */
package hello;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    static HelloMIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Host.start();
    }

    @Test
    public void upAndDownWrapBetweenFirstAndLastRow() throws Exception {
        HelloMIDlet.maincanvas menu = Host.menu();
        Host.press(menu, Canvas.UP);
        // UP from row 1 wraps to row 6, and DOWN from row 6 wraps back to 1.
        assertEquals(6, menu.state);
        Host.press(menu, Canvas.DOWN);
        assertEquals(1, menu.state);
    }

    @Test
    public void fireOpensTheScreenOfEachRow() throws Exception {
        Class<?>[] screens = {GameCanvas.class, ListCanvas.class, HelloMIDlet.MusicCanvas.class, help.class,
                guanyu.class};
        for (int row = 1; row <= 5; row++) {
            Host.choose(row);
            Host.current(screens[row - 1]);
        }
        // Row 1 started a game, so releasing the right soft key ends it before later tests run.
        midlet.game.keyReleased(HelloMIDlet.RSK);
    }

    @Test
    public void musicScreenStartsOnTheSettingAndFireAppliesTheRow() throws Exception {
        Host.choose(3);
        HelloMIDlet.MusicCanvas music = Host.current(HelloMIDlet.MusicCanvas.class);
        // Music is off, so the screen opens on row 1. UP selects row 0, and FIRE applies it, which
        // turns music on.
        assertEquals(1, music.ystate);
        Host.press(music, Canvas.UP);
        Host.press(music, Canvas.FIRE);
        assertSame(midlet.main, Host.settle());
        assertTrue(midlet.Ismusic);
        assertEquals(Player.STARTED, midlet.main.player.getState());

        // The menu marker is still on row 3, so FIRE reopens the music screen, this time on row 0.
        // DOWN then FIRE turns music off again.
        Host.press(midlet.main, Canvas.FIRE);
        music = Host.current(HelloMIDlet.MusicCanvas.class);
        assertEquals(0, music.ystate);
        Host.press(music, Canvas.DOWN);
        Host.press(music, Canvas.FIRE);
        assertSame(midlet.main, Host.settle());
        assertFalse(midlet.Ismusic);
        assertNotEquals(Player.STARTED, midlet.main.player.getState());
    }

    @Test
    public void helpAndAboutLeaveOnFireOnly() throws Exception {
        Class<?>[] screens = {help.class, guanyu.class};
        for (int row = 4; row <= 5; row++) {
            Host.choose(row);
            Canvas screen = (Canvas) Host.current(screens[row - 4]);
            // DOWN must leave the screen current; only FIRE returns to the menu.
            Host.press(screen, Canvas.DOWN);
            assertSame(screen, Host.settle());
            Host.press(screen, Canvas.FIRE);
            assertSame(midlet.main, Host.settle());
        }
    }
}
