/*
 * Runs the game screen: the constructor loads images, optionally starts background music, builds
 * the ladders, the man and a flying object, places the man on the first ladder and starts a thread
 * on run. Each pass of run's loop checks whether the man stands on a ladder and touches the flying
 * object, applies that ladder's effect, advances the ladders, handles jumping, checks for game
 * over, applies the flying object's effect, counts down confusion, continues held movement, sleeps
 * out the rest of the frame and repaints. Key handlers only set man.state and Isrunning, which the
 * loop reads on its next pass, and time_conf, set by the loop, swaps left and right in both
 * handlers. The right soft key and a game over both set IsGameOver, which ends the loop, stop
 * every sound and return to another screen.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements CommandListener, Runnable {

    private Command backCommand = new Command("BACK", Command.BACK, 1);
    private Display display;
    private Displayable parent;
    /**
     * Frame length in milliseconds; run sets it to 20 - LEVEL/20 while it is above 10, so LEVEL 60
     * gives 17 and LEVEL 200 gives 10, after which it is no longer updated.
     */
    int SLEEP_TIME = 20;
    /**
     * Screen width passed to every moveman call and used for the x range of a relocated ladder.
     */
    int width = 240;
    Random random = new Random();
    static int time_down = 1;
    private Image beijing;
    private Image teeth;
    private Image life;
    private ladder lad;
    private man man;
    private boolean IsOn = true;
    private boolean IsGameOver = false;
    private flyobj fly;
    /**
     * True while the game runs; false means paused, when run only repaints.
     */
    boolean Isrunning = true;
    boolean Isjump = false;
    boolean Ishit = false;
    /**
     * Ticks of jump movement left; refilled to 20 when it reaches 0.
     */
    private int time_jump = 20;
    /**
     * Ticks the man may stand on a state 7 ladder before that ladder is moved; refilled to 50 on
     * any tick the man is off a ladder.
     */
    private int time_disappear = 50;
    /**
     * Confusion ticks, set to 100 by a flying object with properties 1; while nonzero, the LEFT
     * and RIGHT keys act reversed.
     */
    private int time_conf = 0;
    /**
     * Damage cooldown for state 6 ladders: the first tick on one costs a life and sets 100, then
     * it counts down, so standing still costs one life every 101 ticks; leaving the ladder resets
     * it to 0.
     */
    private int time_lifehit = 0;
    Player player;
    Player parentPlayer;
    boolean Ismusic;
    /**
     * Raw key code compared in keyReleased to leave the game.
     */
    static final int RSK = -7;
    SoundPlayer soundPlayer = new SoundPlayer();
    /**
     * The four effect players are created with the canvas and are all stopped by closemusic.
     */
    Player dead = soundPlayer.createPlayer("/music/dead.wav", 1);
    Player hurt = soundPlayer.createPlayer("/music/hurt.wav", 1);
    Player jiaxue = soundPlayer.createPlayer("/music/safe01.wav", 1);
    Player safe = soundPlayer.createPlayer("/music/safe.wav", 1);

    public GameCanvas(Display dis, Displayable p, Player pp, boolean im) {
        try {
            beijing = Image.createImage("/image/bg.png");
            teeth = Image.createImage("/image/teeth.png");
            life = Image.createImage("/image/life.png");
        } catch (Exception e) {
        }
        Ismusic = im;
        if (Ismusic) {
            // Only created when sound is on; showNotify and closemusic use it as well.
            player = soundPlayer.createPlayer("/music/background.mid", 10);
            soundPlayer.startPlay(player);
        }
        display = dis;
        parent = p;
        parentPlayer = pp;
        lad = new ladder();
        man = new man();
        // Both setPosition and the x and y fields are set, since run reads man.y directly for the
        // game-over bounds.
        man.setPosition(lad.x[0] + 17, lad.y[0] - 17);
        man.x = lad.x[0] + 17;
        man.y = lad.y[0] - 17;
        fly = new flyobj();
        super.setFullScreenMode(true);

        // The thread is started last, after every object the loop reads has been built.
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Pauses the loop when the screen is hidden; showNotify does not unpause, so play resumes only
     * when FIRE is pressed.
     */
    protected void hideNotify() {
        Isrunning = false;
    }

    protected void showNotify() {

        if (Ismusic) {
            soundPlayer.startPlay(player);
        }
    }

    /**
     * Draws the 20-pixel black status strip with one life icon per remaining life at x = 50 + 20
     * per icon (three lives give 50, 70 and 90), the level text and the teeth strip; ladders, man
     * and flying object are drawn last, in that order, so each covers the ones before.
     */
    protected void paint(Graphics g) {

        g.drawImage(beijing, 0, 0, g.TOP | g.LEFT);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, 20);
        g.setColor(166, 182, 193);
        g.drawString("LIFE", 0, 0, g.TOP | g.LEFT);
        for (int x = 0; x < man.life; x++) {
            g.drawImage(life, 50 + x * 20, 4, g.TOP | g.LEFT);
        }
        g.drawString("LEVEL" + lad.LEVEL, 160, 0, g.TOP | g.LEFT);
        g.drawImage(teeth, 0, 20, g.TOP | g.LEFT);
        if (Isrunning == false) {
            g.drawString("PAUSED", 120, 160, g.HCENTER | g.TOP);
        }
        lad.paintladder(g);
        man.paint(g);
        fly.paint(g);
    }

    /**
     * Movement keys are ignored while paused; FIRE works in both modes.
     */
    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // while confused (time_conf > 0) left and right are swapped
        switch (action) {

            case Canvas.LEFT:
                if (Isrunning) {
                    if (time_conf == 0) {
                        // While not confused, LEFT moves with direction 3 and sets state 3, which
                        // run keeps applying each tick until the key is released.
                        man.moveman(3, 1, width);
                        man.state = 3;
                        man.changestate();

                    } else {
                        man.moveman(1, 1, width);
                        man.state = 1;
                        man.changestate();
                    }
                }
                break;
            case Canvas.RIGHT:
                if (Isrunning) {
                    if (time_conf == 0) {
                        man.moveman(1, 1, width);
                        man.state = 1;
                        man.changestate();
                    } else {
                        man.moveman(3, 1, width);
                        man.state = 3;
                        man.changestate();
                    }
                }
                break;

            // FIRE toggles pause; run still calls repaint while paused, so the PAUSED label
            // appears.
            case Canvas.FIRE:
                if (Isrunning) {
                    Isrunning = false;
                } else {
                    Isrunning = true;
                }   
                break;
            default:
            	break;
        }


    }

    /**
     * A release returns the man to state 0 only if his state still matches the direction that key
     * set under the current swap, so releasing a key does not cancel state 2.
     */
    public void keyReleased(int keyCode) {
        int action = getGameAction(keyCode);
        switch (action) {

            case Canvas.LEFT:
                if (time_conf == 0) {
                    if (man.state == 3) {
                        man.state = 0;
                        man.changestate();
                    }
                } else {
                    if (man.state == 1) {
                        man.state = 0;
                        man.changestate();
                    }
                }

                break;
            case Canvas.RIGHT:
                if (time_conf == 0) {
                    if (man.state == 1) {
                        man.state = 0;
                        man.changestate();
                    }
                } else {
                    if (man.state == 3) {
                        man.state = 0;
                        man.changestate();
                    }
                }
            default:
                break;
        }

        // Checked after the switch on the raw code: ends the loop, returns to the parent screen,
        // stops all sounds and restarts the menu player if sound is on.
        if (keyCode == RSK) {
            IsGameOver = true;
            display.setCurrent(parent);
            try {
                closemusic();
                if (Ismusic) {
                    parentPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops the background and all four effect players together; called on both ways out of the
     * game.
     */
    private void closemusic() {
        soundPlayer.stopPlay(player, true);
        soundPlayer.stopPlay(hurt, true);
        soundPlayer.stopPlay(jiaxue, true);
        soundPlayer.stopPlay(safe, true);
        soundPlayer.stopPlay(dead, true);
    }

    public void commandAction(Command c, Displayable s) {
    }

    /**
     * Any exception thrown inside the loop ends the loop silently.
     */
    public void run() {
        try {
            long start, end;
            while (IsGameOver == false) {
                if (SLEEP_TIME > 10) {
                    SLEEP_TIME = 20 - lad.LEVEL / 20;
                }
                // While paused, this block and its sleep are skipped, and the loop only repaints.
                if (Isrunning) {
                    start = System.currentTimeMillis();
                    // Ladder contact and collision are both measured before this tick moves
                    // anything.
                    IsOn = man.IsOnLadder(lad);
                    Ishit = man.collidesWith(fly, false);
                    if (IsOn) {
                        man.moveman(4, 1, width);
                        // Landing on a ladder turns state 2 back to 0.
                        if (man.state == 2) {
                            man.state = 0;
                            man.changestate();
                        }
                        // the kind of ladder the man stands on decides its effect
                        switch (lad.state[man.onwhichladder]) {
                            case 3:
                                Isjump = true;
                                break;
                            case 4:
                                man.moveman(1, 1, width);
                                break;
                            case 5:
                                man.moveman(3, 1, width);
                                break;
                            case 6:
                                if (time_lifehit == 0) {
                                    man.life--;
                                    time_lifehit = 100;
                                    if (Ismusic) {
                                        soundPlayer.startPlay(hurt);
                                    }
                                } else {
                                    time_lifehit--;
                                }
                                break;
                            case 7:
                                // After 50 ticks on a state 7 ladder, it is moved down by lad.s *
                                // lad.h and given x = |nextInt % 164| + 13, that is 13 to 176 for
                                // width 240, and a random state from 0 to 7.
                                time_disappear--;
                                if (time_disappear == 0) {
                                    lad.y[man.onwhichladder] += lad.s * lad.h;
                                    lad.x[man.onwhichladder] = Math.abs(random.nextInt() % (width - 76)) + 13;
                                    lad.state[man.onwhichladder] = Math.abs(random.nextInt() % 8);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Off a ladder both ladder timers are refilled, so the next ladder touched
                        // starts fresh, and the man moves with direction 2; state 0 becomes state
                        // 2.
                        time_disappear = 50;
                        time_lifehit = 0;
                        man.moveman(2, 2, width);
                        if (man.state == 0) {
                            man.state = 2;
                            man.changestate();
                        }
                    }
                    // The ladders advance every running tick, whether or not the man stands on
                    // one.
                    lad.ladderup();
                    lad.nextF();
                    // A state 3 ladder sets Isjump; the jump then runs moveman(4, 4) for 20 ticks,
                    // and the counter refills to 20 and clears Isjump when it reaches 0.
                    if ((Isjump) && (time_jump != 0)) {
                        man.moveman(4, 4, width);
                        time_jump--;
                    }
                    if (time_jump == 0) {
                        time_jump = 20;
                        Isjump = false;
                    }
                    // Game over when man.y leaves 30 to 303 or no life is left: the 2-second sleep
                    // lets the dead sound play before all sounds stop, and the record screen gets
                    // the reached level.
                    if ((man.y < 30) || (man.y > 303) || (man.life <= 0)) {
                        if (Ismusic) {
                            soundPlayer.startPlay(dead);
                        }
                        ListCanvas listScreen = new ListCanvas(display, parent);
                        Record recordScreen = new Record("", display, parent, listScreen, lad.LEVEL);
                        try {
                            Thread.sleep(2000);
                            closemusic();
                            if (Ismusic) {
                                parentPlayer.start();
                            }
                        } catch (Exception e) {
                        }
                        display.setCurrent(recordScreen);
                        IsGameOver = true;
                    }
                    // properties 0 costs a life, 1 starts 100 ticks of confusion, 2 adds a life
                    // only below 3; a new object replaces the one hit, so one contact counts once.
                    if (Ishit) {
                        switch (fly.properties) {
                            case 0:
                                man.life--;
                                if (Ismusic) {
                                    soundPlayer.startPlay(hurt);
                                }
                                break;
                            case 1:
                                time_conf = 100;
                                break;
                            case 2:
                                if (man.life < 3) {
                                    man.life++;
                                    if (Ismusic) {
                                        soundPlayer.startPlay(jiaxue);
                                    }
                                }
                                break;
                        }
                        fly = new flyobj();
                    }
                    // The flying object is replaced once its y passes 320, and otherwise advanced.
                    if (fly.y > 320) {
                        fly = new flyobj();
                    } else {
                        fly.go();
                    }
                    if (time_conf > 0) {
                        time_conf--;
                    }
                    // The decrement runs first, so the safe sound plays on the tick when 2 becomes
                    // 1, the last tick of confusion.
                    if ((time_conf == 1) && (Ismusic)) {
                        soundPlayer.startPlay(safe);
                    }
                    // Held direction keys keep moving the man each tick, with 2 as the second
                    // moveman argument; state 2 only advances the animation.
                    switch (man.state) {
                        case 1:
                            man.moveman(1, 2, width);
                            man.nextFrame();
                            break;
                        case 2:
                            man.nextFrame();
                            break;
                        case 3:
                            man.moveman(3, 2, width);
                            man.nextFrame();
                            break;
                        default:
                            break;
                    }
                    // Sleeps out the rest of the frame: with SLEEP_TIME 20 and an update taking 5
                    // ms, the loop sleeps 15 ms.
                    end = System.currentTimeMillis();
                    if (end - start < SLEEP_TIME) {
                        Thread.sleep(SLEEP_TIME - (end - start));
                    }
                }
                repaint();
            }
        } catch (Exception e) {
        }
    }
}
