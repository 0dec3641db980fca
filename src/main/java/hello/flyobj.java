/*
 * A falling 16 by 16 sprite of one of three kinds, drawn from a single image that is loaded once
 * for all instances. Each constructor sets properties to 0, 1 or 2 with the matching frame
 * sequence, then places the sprite at a random x with y at 20. go then moves it down one pixel per
 * call and advances its animation.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// 飞行类
public class flyobj extends Sprite {

    private static Image img = null; //加载图片所需变量

    private final int[] OBJ_BOMB = {0, 1, 2};

    private final int[] OBJ_CONF = {4, 5, 6, 7};

    private final int[] OBJ_BLOOD_UP = {8, 9, 10, 11};

    Random rnd = null;
    int properties = 0;
    int width = 240;
    int x;
    int y = 20;

    static {
        try {
            img = Image.createImage("/image/flyobj.png");
        } catch (Exception e) {}
    }

    public flyobj() {
        super(img, 16, 16);
        rnd = new Random();
        // Math.abs of the smallest int stays negative and gives a remainder of -2, which the
        // default case maps to kind 0.
        int i = Math.abs(rnd.nextInt()) % 3;
        switch (i) {
            case 0:
                properties = 0;
                setFrameSequence(OBJ_BOMB);
                break;
            case 1:
                properties = 1;
                setFrameSequence(OBJ_CONF);
                break;
            case 2:
                properties = 2;
                setFrameSequence(OBJ_BLOOD_UP);
                break;
            default:
                properties = 0;
                setFrameSequence(OBJ_BOMB);
                break;
        }
        // With width 240 the remainder lies between -197 and 197, so x ends between 13 and 210.
        x = Math.abs(rnd.nextInt() % (width - 42)) + 13;
        setPosition(x, y);
    }

    public flyobj(int s) {
        super(img, 16, 16);
        rnd = new Random();
        // Any s outside 0 to 2 gives kind 0 with the OBJ_BOMB frames.
        switch (s) {
            case 0:
                properties = 0;
                setFrameSequence(OBJ_BOMB);
                break;
            case 1:
                properties = 1;
                setFrameSequence(OBJ_CONF);
                break;
            case 2:
                properties = 2;
                setFrameSequence(OBJ_BLOOD_UP);
                break;
            default:
                properties = 0;
                setFrameSequence(OBJ_BOMB);
                break;
        }
        x = Math.abs(rnd.nextInt() % (width - 42)) + 13;
        setPosition(x, y);
    }
    //往下移动固定距离
    public void go() {
        y++;
        setPosition(x, y);
        nextFrame();
    }

}
