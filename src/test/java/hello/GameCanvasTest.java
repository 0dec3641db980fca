/*
 * Drives the game screen in the headless host, reading and setting the canvas's private fields by
 * reflection and sending it key codes. Each game test enters the game from menu row 1, and after
 * each test the right soft key is released to leave it. The last two tests build ladder and man
 * directly, without the host. The MIDlet is started once for the class.
 */
package hello;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameCanvasTest {

    static HelloMIDlet midlet;
    GameCanvas game;
    man man;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Host.start();
    }

    /**
     * Enters the game from menu row 1 and caches the canvas and its man, which step and hit then
     * read.
     */
    GameCanvas game() throws Exception {
        Host.choose(1);
        game = Host.current(GameCanvas.class);
        man = (man) Host.get(game, "man");
        return game;
    }

    @After
    public void leave() {
        // game stays null in tests that build ladder or man directly, so no key is sent for them.
        if (game != null) {
            game.keyReleased(HelloMIDlet.RSK);
        }
    }

    /**
     * Presses and releases one game action and returns the sign of the man's x change: 1 for
     * right, -1 for left, 0 for no move.
     */
    int step(int action) throws Exception {
        int x = man.x;
        Host.press(game, action);
        game.keyReleased(game.getKeyCode(action));
        return Integer.signum(man.x - x);
    }

    @Test
    public void rightAndLeftMoveTheManAndSwapWhileConfused() throws Exception {
        game();
        assertEquals(1, step(Canvas.RIGHT));
        assertEquals(-1, step(Canvas.LEFT));
        // With time_conf set to a positive value, RIGHT and LEFT are expected to swap.
        Host.set(game, "time_conf", 100);
        assertEquals(-1, step(Canvas.RIGHT));
        assertEquals(1, step(Canvas.LEFT));
    }

    @Test
    public void fireAndTheHostPauseStopTheGameAndFireResumes() throws Exception {
        game();
        ladder lad = (ladder) Host.get(game, "lad");
        Host.press(game, Canvas.FIRE);
        assertFalse(game.Isrunning);
        // Waits for the paused loop to settle before sampling platform 0's y. The platform must
        // then hold still while paused, and its y must fall (it rises) once FIRE resumes.
        Thread.sleep(50);
        int y = lad.y[0];
        Thread.sleep(100);
        assertEquals(y, lad.y[0]);
        Host.press(game, Canvas.FIRE);
        assertTrue(game.Isrunning);
        Thread.sleep(100);
        assertTrue(lad.y[0] < y);
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        assertFalse(game.Isrunning);
    }

    @Test
    public void rightSoftKeyReturnsToTheMenuAndEndsTheLoop() throws Exception {
        game().keyReleased(HelloMIDlet.RSK);
        assertSame(midlet.main, Host.settle());
        assertEquals(true, Host.get(game, "IsGameOver"));
    }

    @Test
    public void ridingTheFirstPlatformIntoTheTeethEndsTheGame() throws Exception {
        game();
        // Waits, up to the host's 15 s limit, for the game-over form, which is expected once the
        // first platform has carried the man above y 30.
        Host.current(Record.class);
        assertTrue(man.y < 30);
        assertEquals(true, Host.get(game, "IsGameOver"));
    }

    /** Puts a fly of this kind on the man and waits for the loop to replace it. */
    void hit(int kind) throws Exception {
        flyobj fly = new flyobj(kind);
        fly.setPosition(man.x, man.y);
        fly.x = man.x;
        fly.y = man.y;
        Host.set(game, "fly", fly);
        // The loop replacing the fly field is taken as the sign that the collision was handled.
        while (Host.get(game, "fly") == fly) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aBombCostsALifeAndAHealRestoresOneUpToThree() throws Exception {
        game();
        // Kind 0 takes a life (3 to 2). Kind 2 gives one back to 3, and a second heal leaves the
        // count capped at 3.
        hit(0);
        assertEquals(2, man.life);
        hit(2);
        assertEquals(3, man.life);
        hit(2);
        assertEquals(3, man.life);
    }

    @Test
    public void ladderUpRecyclesAPlatformAboveY20AndCountsLevel() {
        ladder lad = new ladder();
        lad.y[1] = 20;
        lad.y[2] = 21;
        lad.ladderup();
        // The platform set to y 20 is recycled to 339, and the one at 21 moves up to 20. The level
        // count becomes 1, and the recycled platform gets a new x in 13..176 and a state from 0 to
        // 7.
        assertArrayEquals(new int[] {319, 339, 20, 79}, lad.y);
        assertEquals(1, lad.LEVEL);
        assertTrue(lad.x[1] >= 13 && lad.x[1] <= 176);
        assertTrue(lad.state[1] >= 0 && lad.state[1] < 8);
    }

    @Test
    public void manSnapsOntoAPlatformAndDropsAStepOverAnEdge() {
        ladder lad = new ladder();
        man m = new man();
        m.x = lad.x[0] + 5;
        // Puts the man 3 pixels below the height lad.y[0]-17 and within platform 0's x range.
        // IsOnLadder should snap him to exactly that height and record platform 0.
        m.y = lad.y[0] - 17 + 3;
        assertTrue(m.IsOnLadder(lad));
        assertEquals(lad.y[0] - 17, m.y);
        assertEquals(0, m.onwhichladder);
        m.x = lad.x[0] - 10;
        assertFalse(m.IsOnLadder(lad));

        // For width 240, x 13 is the left limit and 211 the right. Direction 3 steps left (211 to
        // 210) and is blocked at 13, while direction 1 is blocked at 211.
        m.x = 13;
        m.moveman(3, 1, 240);
        assertEquals(13, m.x);
        m.x = 211;
        m.moveman(1, 1, 240);
        assertEquals(211, m.x);
        m.moveman(3, 1, 240);
        assertEquals(210, m.x);
    }
}
