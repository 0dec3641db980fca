/*
 * Player sprite with 16 by 17 frames. Its x and y are kept in its own fields and pushed to the
 * sprite by moveman. state picks the animation through changestate.
 */
package hello;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//主角类
public class man
    extends Sprite {
  private int[] stand = {0};
  private int[] w_left = {1, 1, 2, 2, 3, 3, 4, 4};
  private int[] w_right = {5, 5, 6, 6, 7, 7, 8, 8};
  private int[] jump = {9, 9, 10, 10, 11, 11, 12, 12}; //动画的帧顺序

  private static Image img = null;
  private boolean face = false;
  int state = 0;
  int onwhichladder = 0;
  int x, y;
  int life = 3;
  static {
    try {
      img = Image.createImage("/image/char.png");
    }
    catch (Exception e) {
    }
  }
  public man() {
    super(img, 16, 17); //Sprite自带方法
    setFrameSequence(stand);

  }

  void changestate() {
    switch (state) {
      case 0:
        setFrameSequence(stand);
        break;
      case 1:
        setFrameSequence(w_right);
        break;
      case 2:
        setFrameSequence(jump);
        break;
      case 3:
        setFrameSequence(w_left);
        break;
    }
  }

  void moveman(int direction, int l, int width) {
    //方向：1右 2下 3左 4上
    switch (direction) {

      case 1:
        // With width 240, a right step is taken only while x + l stays under 212, and a left step
        // only while x - l stays above 12. Vertical steps are not bounded.
        if (x + l < width - 12 - 16)
          x += l;

        break;
      case 2:
        y += l;
        break;

      case 3:
        if (x - l > 12)
          x -= l;
        break;
      case 4:
        y -= l;
        break;
      default:
        break;
    }

    setPosition(x, y); //Sprite自带的setPosition
  }

  boolean IsOnLadder(ladder l) {
    int count = l.s;
    for (int t = 0; t < count; t++)
      if ( (y + 17 >= l.y[t]) && (y + 17 <= l.y[t] + 3) && (x > (l.x[t] -
          10)) && (x < (l.x[t] + 50 - 10))) { //判斷人物腳和平台表面重合
        y = l.y[t] - 17;
        onwhichladder = t;
        return true;
      }
    return false;
  }

}
