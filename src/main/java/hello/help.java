/*
 * Full-screen canvas that draws /image/help.png at the top-left corner and switches back to the
 * parent screen on the FIRE action, ignoring other keys.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//帮助画面类
public class help extends Canvas {
  private Display display;
  private Displayable parent;
  Image h;

  public help(Display dis, Displayable p) {
    display = dis;
    parent = p;
    setFullScreenMode(true);
    try {
      h = Image.createImage("/image/help.png");
    }
    catch (Exception e) {

    }

  }

  protected void paint(Graphics g) {
    g.drawImage(h, 0, 0, 0);
  }
  public void keyPressed(int keyCode) {
    switch (getGameAction(keyCode)) {

      case Canvas.FIRE:
        display.setCurrent(parent);
        break;
    }
  }

}
