/*
 * Tracks s platforms in the parallel arrays x, y and state, and draws them with six sprites shared
 * by all instances. ladderup raises every platform by minh and wraps any that passes above y 20 to
 * the bottom, which also counts LEVEL.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//平台类
public class ladder {

  public int LEVEL = 0;
  static int height = 320;
  static int h = 80;
  static int width = 240;
  static Image[] imgList = new Image[6]; //加载图片所需变量

  Random random = new Random();

  /**
   * With height 320 and h 80 this is 300 / 80 + 1, giving 4 platforms spaced 80 pixels apart.
   */
  int s = (height - 20) / h + 1;
  int x[] = new int[s];
  int y[] = new int[s];
  int state[] = new int[s];

  static Sprite l[] = new Sprite[6]; //长度为6的空的Sprite类型的数组

  int minh = 1;

  static {
    try {
      for (int i = 0; i < 6; i++) { //加载6个平台图片
        imgList[i] = Image.createImage("/image/flat" + i + ".png");
        System.out.println("Picture " + (i + 1) + " Loaded");
      }
    }
    catch (Exception e) {
      System.out.println("Can't Load pic" + e);
    }
  }
  //构造器，初始化x,y,state,l
  public ladder() {
    try {
      for (int t = 0; t < 6; t++) {
        l[t] = new Sprite(imgList[t], 50, 8);
      }
    }
    catch (Exception e) {
      System.out.println("Can't Load Sprite" + e);
    }

    // Only platform 0 starts on screen, at the bottom. The others sit at y 240, 160 and 80 but at
    // x -100, off to the left, until they wrap.
    for (int t = 1; t < s; t++) {
      x[t] = -100;
      y[t] = height - t * h;
      state[t] = 0;
    }

    x[0] = Math.abs(random.nextInt() % (width - 76)) + 13;
    y[0] = height;
    state[0] = 0;
  }
  //画平台
  void paintladder(Graphics g) {
    for (int t = 0; t < s; t++) {
      // States 0 to 2 all use sprite 0, and states 3 to 7 use sprites 1 to 5. The sprites are
      // shared, so each one is moved before every paint.
      switch (state[t]) {
        case 0:
          l[0].setPosition(x[t], y[t]);
          l[0].paint(g);

          break;
        case 1:
          l[0].setPosition(x[t], y[t]);
          l[0].paint(g);
          break;
        case 2:
          l[0].setPosition(x[t], y[t]);
          l[0].paint(g);
          break;
        case 3:
          l[1].setPosition(x[t], y[t]);
          l[1].paint(g);
          break;
        case 4:
          l[2].setPosition(x[t], y[t]);

          l[2].paint(g);
          break;
        case 5:
          l[3].setPosition(x[t], y[t]);
          l[3].paint(g);
          break;
        case 6:
          l[4].setPosition(x[t], y[t]);
          l[4].paint(g);
          break;
        case 7:
          l[5].setPosition(x[t], y[t]);
          l[5].paint(g);
          break;
      }
    }
  }
  //平台上升
  void ladderup() {
    for (int t = 0; t < s; t++) {
      y[t] -= minh;
      if (y[t] < 20) {
        x[t] = Math.abs(random.nextInt() % (width - 76)) + 13;
        // Adding s * h, which is 320, keeps the spacing: a platform reaching y 19 moves to 339, 80
        // below the lowest of the others at 259. The new x lies between 13 and 176.
        y[t] = y[t] + s * h;
        state[t] = Math.abs(random.nextInt() % 8);
        LEVEL++;
      }
    }
  }
  //所有平台切换到下一帧
  void nextF() {
    for (int i = 0; i < 6; i++) {
      l[i].nextFrame();
    }
  }
}
