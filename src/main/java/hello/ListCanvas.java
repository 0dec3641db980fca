/*
 * Shows the high-score table: every paint reopens the store pairs recordN and scoreN for N from 1
 * to 5, reads a name and a level from each pair that exists and draws five rows. The right soft
 * key returns to the parent screen and the left one opens a confirmation alert. Yes closes and
 * deletes all ten stores; both Yes and No then show a new ListCanvas, which reads the stores
 * again.
 */
package hello;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class ListCanvas extends Canvas implements CommandListener {

  private Command backCommand = new Command("Back", Command.BACK, 0);
  private Command deleteCommand = new Command("Delete records", Command.ITEM, 2);
  private Display display;
  private Displayable parent;
  private Image img1;
  private Image img2;
  private Image img3;
  private Image img4;
  private RecordStore record = null;
  private RecordStore hscore = null;
  /**
   * Slot j holds the entry read from the stores numbered j + 1; paint clears them first, so a
   * missing pair shows level 0 and an empty name.
   */
  int[] score = new int[5];
  String[] hero = new String[5];
  private Alert alert;
  ListCanvas listScreen;
  
  public ListCanvas(Display dis, Displayable p) {
    display = dis;
    parent = p;

    this.setFullScreenMode(true);

    try {
    	img1 = Image.createImage("/image/record.png");

      
    } catch (Exception e) {
      System.out.println(e);
    }
  }
  protected void paint(Graphics g) {
  	int x=1;
    int y=8;

    for(int i=0;i<5;i++){
    	hero[i]="";
    	score[i]=0;
    }
    
    for(int j=0;j<5;j++){
      record = null;
      hscore=null;
   
      // createIfNecessary is false, so a missing store throws and its field stays null.
      try {
          record =
              RecordStore.openRecordStore("record"+(j+1),
                                          false);
          hscore =
              RecordStore.openRecordStore("score"+(j+1),
                                          false);
      } catch (Exception e) {}
     
      if (record != null) 
          if (hscore != null) {
          try {
        	  byte[] byteInputData = new byte[1];
              int length=0;

              // Every record is read in turn and only the last one's bytes and length are kept, so
              // with three records the name comes from record 3; the buffer only grows when a
              // record is larger.
              for (int i = 1; i <= record.getNumRecords(); i++) {
                  if (record.getRecordSize(i) > byteInputData.length) {
                      byteInputData = new byte[record.getRecordSize(i)];
                  }
                  length = record.getRecord(i, byteInputData, 0);
            
              }

              // Bytes are decoded with the platform default encoding.
              hero[j] = new String(byteInputData, 0, length);
            
              // The level is read from the score store by Record.readInt4RS.
              score[j]=Record.readInt4RS(hscore);
              
              
              } catch (Exception e){}
          try {

              record.closeRecordStore();
              hscore.closeRecordStore();

          } catch (Exception e) {}
      }
      else try {
          // The name store opened without its score store is closed as well.
          record.closeRecordStore();
      } catch (Exception e) {}
    }
    g.drawImage(img1,0,0,g.TOP|g.LEFT);
    g.setColor(0, 0, 0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    // Row i is drawn at x 36 and y = 38 + 40 * i, so row 1 sits at 78 and row 5 at 238.
    for(int i=1;i<=5;i++){
	g.drawString("No."+i+" Lev."+score[i-1]+" "+hero[i-1],
    		x+35, y+30+40*i, g.TOP|g.LEFT);  
    }
  }

  public void commandAction(Command c, Displayable s) {
  }
  /**
   * Raw soft key codes from HelloMIDlet are compared, not game actions.
   */
  public void keyPressed(int keyCode) {
		switch (keyCode) {
		case HelloMIDlet.RSK:
			  display.setCurrent(parent);

		    break;
		case HelloMIDlet.LSK: 
			showConfirmation("","Are you sure to delete all records?");
		    break;
		    
		}
  }
  /**
   * A new ListCanvas is shown so the table is read from the stores again, and after a deletion
   * shows empty rows.
   */
  private void closeAlert() {
	  listScreen = new ListCanvas(display, parent);
		 display.setCurrent(listScreen);
	     listScreen = null;
	     alert=null;
  }
  protected void showConfirmation(String title, String text) {
    alert = new Alert(title, text, null, AlertType.WARNING);
    alert.setTimeout(Alert.FOREVER);
    alert.addCommand(new Command("Yes",Command.OK,1));
    alert.addCommand(new Command("No",Command.CANCEL,1));
   
    final CommandListener confirmListener =
        new CommandListener() {
            public void commandAction(Command c, Displayable d) {
            	// The label tells the alert's two commands apart; it must match the labels added
            	// above.
            	if (c.getLabel().equals("Yes")) { 
            	for(int j=0;j<5;j++){
		            try {
		                record =
		                    RecordStore.openRecordStore("record"+(j+1),
		                                                false);
		                hscore =
		                    RecordStore.openRecordStore("score"+(j+1),
		                                                false);
		            } catch (Exception e) {}
            	
            	// MIDP refuses to delete an open record store, so both stores are closed before
            	// the deletes.
            	if (record != null) 
		            if (hscore != null) {
            		try{
            		record.closeRecordStore();
	              	hscore.closeRecordStore();
	              	}catch(Exception e){
	              		
	              	}
		            try {
		                RecordStore.deleteRecordStore("record"+(j+1));
		                RecordStore.deleteRecordStore("score"+(j+1));
		            } catch (Exception e) {
		              
		            }
		      }
		      else try {
		          record.closeRecordStore();
		      } catch (Exception e) {}
            	}
            	closeAlert();
          	}
            if (c.getLabel().equals("No")) { 
		    	 closeAlert();
          	}
        }
            };
	    alert.setCommandListener(confirmListener);
	    display.setCurrent(alert);
  }
	  }
