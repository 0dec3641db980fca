/*
 * Tests the game-over form and the five-slot score list kept in record stores, where stores
 * recordN and scoreN hold slot N's name and level. Before each test the menu is shown and every
 * store is deleted, so the table starts empty. gameOver builds and shows the form as the loop
 * does, and finish types a name and chooses Continue. slots paints the list on the event thread
 * and renders its score and hero arrays as rows.
 */
package hello;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTest {

    static HelloMIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Host.start();
    }

    @Before
    public void emptyTable() throws Exception {
        // The menu first, so that the host no longer paints a score list that opens the stores.
        Host.menu();
        // MIDP's listRecordStores returns null when no store exists, hence the null check.
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            RecordStore.deleteRecordStore(names[i]);
        }
    }

    /** The game over form for this level, built and shown as the game loop does. */
    Record gameOver(int level) throws Exception {
        ListCanvas listScreen = new ListCanvas(Host.display(), midlet.main);
        // The list screen is built first because the form passes it along and, for a ranked score,
        // shows it after Continue.
        Record record = new Record("", Host.display(), midlet.main, listScreen, level);
        Host.display().setCurrent(record);
        Host.settle();
        return record;
    }

    static String text(Record record) {
        StringBuffer s = new StringBuffer();
        // Joins the text of every StringItem, which is where the ranking or the sorry message
        // appears.
        for (int i = 0; i < record.size(); i++) {
            if (record.get(i) instanceof StringItem) {
                s.append(((StringItem) record.get(i)).getText());
            }
        }
        return s.toString();
    }

    /**
     * Returns null when the form has no name field, as for an unranked score.
     */
    static TextField nameField(Record record) {
        for (int i = 0; i < record.size(); i++) {
            if (record.get(i) instanceof TextField) {
                return (TextField) record.get(i);
            }
        }
        return null;
    }

    static void pressContinue(Record record) throws Exception {
        // Calls the form's own handler with its private show command, which stands for Continue.
        record.commandAction((Command) Host.get(record, "show"), record);
    }

    /** Plays a ranked game to its end: types the name and chooses Continue. */
    void finish(int level, String name) throws Exception {
        Record record = gameOver(level);
        nameField(record).setString(name);
        pressContinue(record);
    }

    /**
     * Paints the score list on the host's event thread, as the host does, so the slots it reloads
     * are not read during the host's own paint; returns them as the rows it draws.
     */
    static String slots(final ListCanvas list) throws Exception {
        final StringBuffer s = new StringBuffer();
        Host.serially(new Runnable() {
            public void run() {
                // Painting reloads score and hero from the stores, so the arrays are read right
                // after it, inside the same serial call and not during a host paint.
                list.paint(Image.createImage(240, 320).getGraphics());
                for (int i = 1; i <= 5; i++) {
                    s.append("No." + i + " Lev." + list.score[i - 1] + " " + list.hero[i - 1] + "\n");
                }
            }
        });
        return s.toString();
    }

    @Test
    public void rankedScoreAsksForANameAndContinueStoresItAndShowsTheList() throws Exception {
        Record record = gameOver(7);
        // Level 7 against an empty table ranks first.
        assertTrue(text(record), text(record).contains("Congratulations! Your ranking is 1"));
        nameField(record).setString("Ann");
        pressContinue(record);
        assertTrue(slots(Host.current(ListCanvas.class)).startsWith("No.1 Lev.7 Ann\n"));
    }

    @Test
    public void unrankedScoreSaysSorryAndContinueReturnsWithoutSaving() throws Exception {
        Record record = gameOver(0);
        assertTrue(text(record).contains("Sorry, you fail to enter the record list..."));
        assertNull(nameField(record));
        pressContinue(record);
        assertSame(midlet.main, Host.settle());
        // Continue on an unranked score must create no name store.
        for (String name : RecordStore.listRecordStores()) {
            assertFalse(name, name.startsWith("record"));
        }
    }

    @Test
    public void listReadsTwoRankedGamesBackInOrder() throws Exception {
        finish(5, "Ann");
        // An empty name is stored as Player, and level 9 goes above 5. Empty slots show level 0
        // and a blank name.
        finish(9, "");
        assertEquals("No.1 Lev.9 Player\nNo.2 Lev.5 Ann\nNo.3 Lev.0 \nNo.4 Lev.0 \nNo.5 Lev.0 \n",
                slots(Host.current(ListCanvas.class)));
    }

    @Test
    public void deleteAsksFirstAndNoKeepsTheSlotsYesEmptiesThem() throws Exception {
        finish(5, "Ann");
        ListCanvas list = Host.current(ListCanvas.class);
        String kept = slots(list);
        list.keyPressed(HelloMIDlet.LSK);
        // The left soft key asks first. No returns with the slots unchanged, Yes deletes every
        // store and leaves five empty rows, and the right soft key then goes back to the menu.
        assertEquals("Are you sure to delete all records?", Host.current(Alert.class).getString());
        Host.command("No");
        list = Host.current(ListCanvas.class);
        assertEquals(kept, slots(list));

        list.keyPressed(HelloMIDlet.LSK);
        Host.current(Alert.class);
        Host.command("Yes");
        list = Host.current(ListCanvas.class);
        assertNull(RecordStore.listRecordStores());
        assertEquals("No.1 Lev.0 \nNo.2 Lev.0 \nNo.3 Lev.0 \nNo.4 Lev.0 \nNo.5 Lev.0 \n", slots(list));

        list.keyPressed(HelloMIDlet.RSK);
        assertSame(midlet.main, Host.settle());
    }

    @Test
    public void sortPlacesATieBelowTheEqualScoreAndShiftsLowerEntriesDown() throws Exception {
        // Fills the slots with levels 50, 40, 30, 20, 10. A new 30 ranks 4th, below the equal p3,
        // which pushes 20 down to slot 5 and drops 10.
        for (int i = 1; i <= 5; i++) {
            finish(10 * i, "p" + i);
        }
        Record record = gameOver(30);
        assertTrue(text(record).contains("Congratulations! Your ranking is 4"));
        nameField(record).setString("tie");
        pressContinue(record);
        assertEquals("No.1 Lev.50 p5\nNo.2 Lev.40 p4\nNo.3 Lev.30 p3\nNo.4 Lev.30 tie\nNo.5 Lev.20 p2\n",
                slots(Host.current(ListCanvas.class)));
    }

    @Test
    public void emptySlotsCountAsLevelZeroWhenRankingAndShifting() throws Exception {
        // Slot 1 alone holds a level; slots 2 to 5 are empty.
        RecordStore names = RecordStore.openRecordStore("record1", true);
        names.addRecord("Ann".getBytes(), 0, 3);
        names.closeRecordStore();
        RecordStore levels = RecordStore.openRecordStore("score1", true);
        // Stores level 50 for slot 1 through the same helper the game uses.
        Record.writeInt2RS(levels, 50);
        levels.closeRecordStore();
        // Level 35 ranks below 50 but above the empty slots, which count as level 0, so it lands
        // in slot 2.
        finish(35, "Cy");
        assertEquals("No.1 Lev.50 Ann\nNo.2 Lev.35 Cy\nNo.3 Lev.0 \nNo.4 Lev.0 \nNo.5 Lev.0 \n",
                slots(Host.current(ListCanvas.class)));
    }

    @Test
    public void readInt4RSGivesTheNewestValueWritten() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("ints", true);
        // Two values are written to one store, and the read must give the later one, 42.
        Record.writeInt2RS(rs, 3);
        Record.writeInt2RS(rs, 42);
        assertEquals(42, Record.readInt4RS(rs));
        rs.closeRecordStore();
    }
}
