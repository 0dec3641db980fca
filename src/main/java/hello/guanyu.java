/*
 * Full-screen canvas that shows /image/about.png from the top-left corner and returns to the
 * parent screen on the FIRE action.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//关于画面类
class guanyu extends Canvas    {

   private Image img1;

   private Display display;
   private Displayable parent;

   public guanyu(Display dis, Displayable p)    {
     display = dis;
     parent = p;
     setFullScreenMode(true);

     try    {
        img1 = Image.createImage("/image/about.png");
     }    catch    (Exception e)    {
        System.out.println(e);
     }
   }

   protected void paint(Graphics g)    {
     g.drawImage(img1, 0, 0, 0);
   }
   public void keyPressed(int keyCode)    {
    // Keys are read through their game action, so any key the device maps to FIRE goes back, and
    // other keys do nothing.
    switch(getGameAction(keyCode))    {

       case Canvas.FIRE:
       display.setCurrent(parent);
       break;
      }
    }
}
