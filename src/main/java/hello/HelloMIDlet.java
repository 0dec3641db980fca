/*
 * Starts the application and its menu: startApp shows a prompt where the left or right soft key
 * sets Ismusic and opens the menu canvas. The menu keeps a cursor from 1 to 6 that UP and DOWN
 * move with wraparound, and FIRE passes the cursor to ChangeScreen, which opens the game, the
 * records list, the sound setting, help, about, or exits. The nested canvases share state through
 * the midlet reference: Ismusic, display, main (the menu, used as the parent of each screen) and
 * game, which pauseApp pauses.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class HelloMIDlet extends MIDlet implements CommandListener {

    private Display display;
    maincanvas main;
    boolean Ismusic;
    GameCanvas game;
    private Command on = new Command("打开", Command.BACK, 1);
    private Command close = new Command("关闭", Command.CANCEL, 1);
    /**
     * Raw key codes for the two soft keys; ListCanvas compares against these too.
     */
    static final int LSK = -6;
    static final int RSK = -7;

    /**
     * First screen shown; the left soft key turns sound on and the right turns it off, and both
     * then open a new menu.
     */
    static class IsMusic extends Canvas {

        final HelloMIDlet midlet;

        public IsMusic(HelloMIDlet midlet) {
            this.midlet = midlet;
            this.setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, 320);
            g.setColor(255, 255, 255);
            g.drawString("Activate sound?", 120, 160, g.HCENTER | g.TOP);
            g.drawString("Yes", 20, 310, g.BOTTOM | g.HCENTER);
            g.drawString("No", 220, 310, g.BOTTOM | g.HCENTER);
        }

        /**
         * Raw key codes are compared, not game actions, so every other key is ignored.
         */
        public void keyPressed(int keyCode) {
            switch (keyCode) {
                case LSK:
                    midlet.Ismusic = true;
                    midlet.main = new maincanvas(midlet);
                    midlet.display.setCurrent(midlet.main);
                    break;
                case RSK:
                    midlet.Ismusic = false;
                    midlet.main = new maincanvas(midlet);
                    midlet.display.setCurrent(midlet.main);
                    break;
            }
        }
    }

    /**
     * Main menu; the selected entry is kept in state.
     */
    static class maincanvas extends Canvas {

        /**
         * Menu index from 1 to 6; paint places the pointer at y = 60 + 36 * (state - 1), so state
         * 3 gives 132.
         */
        int state;
        Image beijing;
        Image ren;
        Player player;
        final HelloMIDlet midlet;

        public maincanvas(HelloMIDlet midlet) {
            this.midlet = midlet;
            state = 1;
            try {
                beijing = Image.createImage("/image/menu.png");
                ren = Image.createImage("/image/ren.png");
            } catch (Exception e) {
            }
            // The menu player is created even with sound off, so the sound setting can start it
            // later.
            SoundPlayer soundPlayer = new SoundPlayer();
            player = soundPlayer.createPlayer("/music/menu.mid", 10);
            if (midlet.Ismusic) {
                soundPlayer.startPlay(player);
            }
            this.setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.drawImage(beijing, 0, 0, g.TOP | g.LEFT);
            switch (state) {
                case 1:
                    g.drawImage(ren, 50, 60, g.TOP | g.LEFT);
                    break;
                case 2:
                    g.drawImage(ren, 50, 96, g.TOP | g.LEFT);
                    break;
                case 3:
                    g.drawImage(ren, 50, 132, g.TOP | g.LEFT);
                    break;
                case 4:
                    g.drawImage(ren, 50, 168, g.TOP | g.LEFT);
                    break;
                case 5:
                    g.drawImage(ren, 50, 204, g.TOP | g.LEFT);
                    break;
                case 6:
                    g.drawImage(ren, 50, 240, g.TOP | g.LEFT);
                    break;
                default:
                    break;
            }
            // Requesting a repaint from paint keeps the menu redrawing continuously.
            this.repaint();
        }

        /**
         * Case 1 stops the menu music and hands that player to the game, which restarts it on
         * exit; case 6 ends the MIDlet.
         */
        void ChangeScreen(int s) {
            switch (s) {
                case 1:
                    try {
                        player.stop();
                    } catch (Exception e) {
                    }
                    // The menu itself is passed as parent, so the game returns to this same menu.
                    midlet.game = new GameCanvas(midlet.display, midlet.main, player,midlet.Ismusic);
                    midlet.display.setCurrent(midlet.game);
                    break;
                case 2:
                    ListCanvas listScreen = new ListCanvas(midlet.display, midlet.main);
                    midlet.display.setCurrent(listScreen);
                    break;
                case 3:
                    MusicCanvas musicScreen = new MusicCanvas(midlet, midlet.display, midlet.main,midlet.Ismusic);
                    midlet.display.setCurrent(musicScreen);
                    break;
                case 4:
                    help helpScreen = new help(midlet.display, midlet.main);
                    midlet.display.setCurrent(helpScreen);
                    break;
                case 5:
                    guanyu aboutScreen = new guanyu(midlet.display, midlet.main);
                    midlet.display.setCurrent(aboutScreen);
                    break;
                case 6:
                    midlet.destroyApp(false);
                    midlet.notifyDestroyed();
                    break;
                default:
                    break;
            }
        }

        public void keyPressed(int keyCode) {
            int action = getGameAction(keyCode);
            switch (action) {
                case Canvas.UP:
                    // UP from entry 1 wraps to 6, and DOWN from 6 wraps to 1.
                    if (state > 1) {
                        state--;
                    } else {
                        state = 6;
                    }
                    break;
                case Canvas.DOWN:
                    if (state < 6) {
                        state++;
                    } else {
                        state = 1;
                    }
                    break;
                case Canvas.FIRE:
                    ChangeScreen(state);
                    break;
            }
        }

        /**
         * Requests garbage collection whenever the menu leaves the screen.
         */
        public void hideNotify() {
            System.gc();
        }
    }

    public HelloMIDlet() {
        display = Display.getDisplay(this);
    }

    public void startApp() {
        IsMusic m = new IsMusic(this);
        display.setCurrent(m);
    }

    /**
     * Only pauses a game that was started; the game stays paused until FIRE is pressed.
     */
    public void pauseApp() {
        if (game != null) {
            game.Isrunning = false;
        }
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Does what the prompt's soft keys do: sets Ismusic and opens a new menu.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == on) {
            Ismusic = true;
            main = new maincanvas(this);
            display.setCurrent(main);
        }
        if (c == close) {
            Ismusic = false;
            main = new maincanvas(this);
            display.setCurrent(main);
        }
    }

    /**
     * Sound setting screen with two options: ystate 0 turns sound on, 1 turns it off, starting
     * from the current setting.
     */
    static class MusicCanvas extends Canvas {

        Image yinyue, ren;
        Displayable parent;
        int ystate;
        final HelloMIDlet midlet;

        public MusicCanvas(HelloMIDlet midlet, Display dis, Displayable p, boolean mo) {
            this.midlet = midlet;
            ystate = 0;
            setFullScreenMode(true);
            try {
                yinyue = Image.createImage("/image/music.png");
                ren = Image.createImage("/image/ren.png");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("music png error");
            }
            // dis comes from midlet.display in ChangeScreen, so this assigns the same display
            // back.
            midlet.display = dis;
            parent = p;
            if (mo) {
                ystate = 0;
            } else {
                ystate = 1;
            }
        }

            public void paint(Graphics g) {
                g.drawImage(yinyue, 0, 0, g.TOP | g.LEFT);
                switch (ystate) {
                    case 0:
                        g.drawImage(ren, 50, 95, g.TOP | g.LEFT);
                        break;
                    case 1:
                        g.drawImage(ren, 50, 150, g.TOP | g.LEFT);
                        break;
                }

                // Requests continuous redraw, as the menu does.
                this.repaint();
            }

            public void commandAction(Command c, Displayable s) {
            }

            public void keyPressed(int keyCode) {
                int action = getGameAction(keyCode);
                switch (action) {
                    case Canvas.UP:
                        if (ystate > 0) {
                            ystate--;
                        } else {
                            ystate = 1;
                        }
                        break;
                    case Canvas.DOWN:
                        if (ystate < 1) {
                            ystate++;
                        } else {
                            ystate = 0;
                        }
                        break;
                    // Applies the choice to the shared flag and the menu player; a game started
                    // later reads midlet.Ismusic through ChangeScreen.
                    case Canvas.FIRE:
                        if (ystate == 0) {
                            midlet.Ismusic = true;
                            try {
                                midlet.main.player.start();
                            } catch (Exception e) {
                            }
                        } else {
                            midlet.Ismusic = false;
                            try {
                                midlet.main.player.stop();
                            } catch (Exception e) {
                            }
                        }
                        midlet.display.setCurrent(parent);
                        break;
                }
            }
        }
}
