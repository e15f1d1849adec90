/*
 * Covers the positional JSON form of NotifyMessage, where each array slot maps by index to one
 * field. parseNotifyMessage reads that form, messageToJson writes it back, and copyMessage moves a
 * message into a NotifyItem. Short arrays fill only whole groups of slots, and a value of the
 * wrong type stops the parse, leaving the fields after it at their defaults.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import message.NotifyItem;
import message.NotifyMessage;
import push.report.ReportUtil;

@RunWith(RobolectricTestRunner.class)
public class PushMessageCodecTest {

    /**
     * 22 slots, index 0 to 21, with numbers, strings and booleans where the getters expect them
     * and a map object at 11.
     */
    private static final String FULL = "[7,\"t1\",\"t2\",\"t3\",4,\"t5\",\"t6\",\"t7\",\"t8\",9,true,{\"k\":\"v\"},"
            + "12,\"t13\",true,\"t15\",16,17,\"t18\",19,20,21]";

    @Test
    public void messageRoundTripsAndCopiesIntoAnItem() {
        NotifyMessage message = ReportUtil.parseNotifyMessage(FULL);
        // Writing the parsed message back gives the same text, so slot order and types survive.
        assertEquals(FULL, ReportUtil.messageToJson(message));
        assertEquals(21, message.getField21());
        assertTrue(message.getField14());

        NotifyItem item = ReportUtil.copyMessage(message);
        assertEquals(7, item.getField0());
        assertEquals("t8", item.getField8());
        assertTrue(item.getField10());
        assertEquals(Collections.singletonMap("k", "v"), item.getField11());
        // Field 12, which is 12 in the message, arrives as 0 in the item.
        assertEquals(0, item.getField12());
    }

    @Test
    public void aMissingMapBecomesEmpty() {
        NotifyMessage back = ReportUtil.parseNotifyMessage(ReportUtil.messageToJson(new NotifyMessage()));
        // The fresh message's map comes back from the round trip as an empty map.
        assertEquals(Collections.emptyMap(), back.getField11());
    }

    @Test
    public void shortArraysFillOnlyTheGroupsTheyHold() {
        NotifyMessage eleven = ReportUtil.parseNotifyMessage("[1,\"a\",\"b\",\"c\",2,\"d\",\"e\",\"f\",\"g\",3,false]");
        assertEquals("g", eleven.getField8());
        // Eleven slots reach field 10, so the map stays null.
        assertNull(eleven.getField11());
        // 12 to 15 come as a group: an array of 15 stops after the map.
        NotifyMessage fifteen = ReportUtil.parseNotifyMessage(
                "[1,\"a\",\"b\",\"c\",2,\"d\",\"e\",\"f\",\"g\",3,false,\"{\\\"x\\\":1}\",5,\"h\",true]");
        // The map may also come as a JSON string, and its number arrives as the string "1".
        assertEquals("1", fifteen.getField11().get("x"));
        // Slots 12 to 14 are present but ignored, leaving 0 and false.
        assertEquals(0, fifteen.getField12());
        assertFalse(fifteen.getField14());
    }

    @Test
    public void emptyInputGivesNullAndBadJsonAPartMessage() {
        assertNull(ReportUtil.parseNotifyMessage(""));
        assertNull(ReportUtil.parseNotifyMessage(null));
        // A string where slot 4 expects a number ends the parse: slots 0 to 3 are kept, field 4
        // stays 0 and field 5 null.
        NotifyMessage part = ReportUtil.parseNotifyMessage("[1,\"a\",\"b\",\"c\",\"not a number\"]");
        assertEquals("c", part.getField3());
        assertEquals(0, part.getField4());
        assertNull(part.getField5());
    }
}
