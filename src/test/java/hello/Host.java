package hello;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts hello.HelloMIDlet in MicroEmulator's headless host, once per JVM (surefire forks one per
 * test class), and reads and drives its screens as the phone would.
 */
class Host {

    static HelloMIDlet midlet;

    static HelloMIDlet start() throws InterruptedException {
        if (midlet == null) {
            // Headless keeps the record stores in memory.
            Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                    "--appclassloader", "system", "hello.HelloMIDlet"});
            midlet = (HelloMIDlet) MIDletBridge.getCurrentMIDlet();
            current(HelloMIDlet.IsMusic.class);
        }
        return midlet;
    }

    static Display display() {
        return Display.getDisplay(midlet);
    }

    /** Runs r on the host's event thread, after the screen changes and paints queued so far. */
    static void serially(final Runnable r) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        display().callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } finally {
                    done.countDown();
                }
            }
        });
        done.await();
    }

    /** Waits until the screen changes queued so far have been made, and returns the current one. */
    static Displayable settle() throws InterruptedException {
        serially(new Runnable() {
            public void run() {
            }
        });
        return display().getCurrent();
    }

    /** Waits up to 15 s, long enough for a game to end, for a screen of this class to be current. */
    static <T> T current(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            Displayable d = settle();
            if (type.isInstance(d)) {
                return type.cast(d);
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " is not current: " + display().getCurrent());
    }

    /** The menu with sound off, reached through the sound prompt's No. */
    static HelloMIDlet.maincanvas menu() throws InterruptedException {
        new HelloMIDlet.IsMusic(midlet).keyPressed(HelloMIDlet.RSK);
        if (settle() != midlet.main) {
            throw new AssertionError("menu is not current");
        }
        return midlet.main;
    }

    /** Moves the menu marker down from row 1 to the row given and presses FIRE. */
    static void choose(int row) throws Exception {
        HelloMIDlet.maincanvas menu = menu();
        for (int i = 1; i < row; i++) {
            press(menu, Canvas.DOWN);
        }
        press(menu, Canvas.FIRE);
    }

    /** Calls the screen's own keyPressed with the key code of a game action. */
    static void press(Canvas c, int action) throws Exception {
        c.getClass().getMethod("keyPressed", int.class).invoke(c, c.getKeyCode(action));
    }

    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Chooses the command with this label on the current screen, as its soft key would. */
    static void command(String label) throws Exception {
        Displayable d = settle();
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        for (Object c : (Vector<?>) m.invoke(d)) {
            if (((Command) c).getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction((Command) c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }
}
