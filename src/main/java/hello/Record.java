/*
 * Builds the game-over form and keeps a top-five table of names and level counts in the stores
 * record1 to record5 and score1 to score5. The constructor calls sort without writing, which finds
 * and prints the rank and adds a name field only when the count ranks. On a ranked result,
 * pressing Continue calls sort again with writing on, which shifts lower entries down one slot,
 * stores the name and count, then shows next. The static stores myrecord and myscore are reopened
 * and closed around each step.
 */
package hello;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

//内置记录类
public class Record extends Form
  implements CommandListener {
  private Display display;
  private Command show;
  static RecordStore myrecord = null;
  static RecordStore myscore = null;
  private TextField text1;
  private Displayable parent;
  private Displayable next;
  int score;
  byte[] byteInputData = new byte[1];
  byte[] name;
  byte[] scoretemp;
  int tmp, level;
  String ntmp;
  private boolean input = true;
  private boolean jump = true;
  private Graphics g;

  public Record(String title, Display dis, Displayable p, Displayable nx, int sc) {
    super(title);
    display = dis;
    parent = p;
    next = nx;
    show = new Command("Continue", Command.SCREEN, 1);
    addCommand(show);
    setCommandListener(this);

    level = sc;

    // Opening with create set makes score1 to score5 exist, so the reads in sort meet an empty
    // store rather than a missing one.
    for (int i = 1; i < 6; i++) {
      try {
        myscore = RecordStore.openRecordStore("score" + i, true);
      } catch (Exception e) {}
      try {
        myscore.closeRecordStore();
      } catch (Exception e) {}
    }

    append("               GAME OVER\n");

    // sort must run before the check below, because it clears input when the count misses the top
    // five, and that leaves the name field out.
    sort(level, false);

    if (input) {
      append("Please leave your name\n");

      text1 = new TextField("(At most 6 letters)\n", "", 6, TextField.EMAILADDR);
      append(text1);
    }

  }
  //跳转
  public void commandAction(Command command, Displayable displayable) {
    if (command == show) {
      // jump is false only when the count did not rank; then Continue goes back to parent and
      // nothing is written. Calling sort with true stores the typed name before leaving.
      if (jump) {
        sort(level, true);
        display.setCurrent(next);
      }
      else
        display.setCurrent(parent);
    }
  }
  //写入整型记录
  public static int writeInt2RS(RecordStore rs, int data) {
    // The number is stored as its decimal text, so 35 becomes the two bytes of "35". The result is
    // the new record ID, or -1 when adding fails.
    int recordID = -1;
    byte[] recordData = Integer.toString(data).getBytes();

    try {
      recordID = rs.addRecord(recordData, 0, recordData.length);
    }
    catch (Exception e) {
      System.err.println("Failed writing hi scores!");
    }

    return recordID;
  }
  //读取最后一条整型记录
  public static int readInt4RS(RecordStore rs) {
    int len = 10;
    int result;
    byte[] recordData = new byte[len];

    try {
      // Reads the record whose ID equals the record count, which is the latest one when IDs run
      // from 1 with none deleted. If the read fails, the untouched buffer does not parse, so the
      // method throws and callers must catch it.
      recordData = rs.getRecord(rs.getNumRecords());
    }
    catch (Exception e) {}

    result = Integer.parseInt(new String(recordData));

    return result;
  }
  //排序
  public void sort(int sc, boolean d) {
    int s = 5;
    boolean ctrl = true;

    // Walks up from slot 5 while the stored score is below sc. With slots 1 to 5 holding 50, 40,
    // 30, 20, 10 and sc at 35, it stops at slot 2, so s is 2 and the rank is 3. A tie stops the
    // walk, so the new score ranks below an equal one. A slot with no score counts as 0.
    while (s > 0 && ctrl) {
      tmp = 0;
      try {
        myscore = RecordStore.openRecordStore("score" + s, true);
      } catch (Exception e) {}
      try {
        tmp = readInt4RS(myscore);
      } catch (Exception e) {}

      try {
        myscore.closeRecordStore();
      } catch (Exception e) {}
      if (tmp < sc)
        s--;
      else
        ctrl = false;
    }
    //保存记录
    if (d) {

      // Copies slot y to slot y+1, going from 4 up to s+1. Working from the bottom means each
      // entry is read before it gets written over. Entries are appended, not replaced, which is
      // why reads take the last record. An empty slot is copied as an empty name and 0.
      for (int y = 4; y > s; y--) {
        tmp = 0;
        try {
          myrecord = RecordStore.openRecordStore("record" + y, true);
          myscore = RecordStore.openRecordStore("score" + y, true);
        } catch (Exception e) {}
        try {

          // The buffer grows to fit the largest record seen, and length keeps the size of the last
          // one read, so ntmp ends as the latest stored name.
          byte[] byteInputData = new byte[1];
          int length = 0;
          for (int i = 1; i <= myrecord.getNumRecords(); i++) {
            if (myrecord.getRecordSize(i) > byteInputData.length)
              byteInputData = new byte[myrecord.getRecordSize(i)];
            length = myrecord.getRecord(i, byteInputData, 0);
          }
          ntmp = new String(byteInputData, 0, length);

          tmp = readInt4RS(myscore);
        } catch (Exception e) {}
        try {
          myrecord.closeRecordStore();
          myscore.closeRecordStore();
        } catch (Exception e) {}
        try {
          myrecord = RecordStore.openRecordStore("record" + (y + 1), true);
          myscore = RecordStore.openRecordStore("score" + (y + 1), true);
        } catch (Exception e) {}

        try {
          name = ntmp.getBytes();
          myrecord.addRecord(name, 0, name.length);

          writeInt2RS(myscore, tmp);
        } catch (Exception e) {}
        try {
          myrecord.closeRecordStore();
          myscore.closeRecordStore();
        } catch (Exception e) {}
      }
      // s below 5 means the count ranked. It goes into slot s+1, which the shift above has just
      // copied down one slot.
      if (s < 5) {
        try {
          myrecord = RecordStore.openRecordStore("record" + (s + 1), true);
          myscore = RecordStore.openRecordStore("score" + (s + 1), true);
        } catch (Exception e) {}
        String outputData;
        try {
          outputData = text1.getString();
          // An empty entry is saved under the name "Player".
          if (outputData.length()==0) outputData="Player";
          name = outputData.getBytes();
          myrecord.addRecord(name, 0, name.length);

          writeInt2RS(myscore, sc);
        } catch (Exception e) {}
        try {
          myrecord.closeRecordStore();
          myscore.closeRecordStore();
        } catch (Exception e) {}
      }
    }
    if (s < 5) {
      append("You have fallen " + sc + " levels\n");
      append("Congratulations! Your ranking is " + (s + 1)+"\n");

    }
    else {
      append("You have fallen " + sc + " levels\n");
      append("Sorry, you fail to enter the record list...\n");
      append("Please try again ^0^");
      // Clearing input keeps the constructor from adding the name field, and clearing jump makes
      // Continue return to parent.
      input =false;
      jump=false;
    }

  }
}
