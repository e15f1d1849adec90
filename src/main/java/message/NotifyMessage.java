/*
 * Plain data holder for a notification: twenty-two numbered fields plus extraField. Each field is
 * private, with one getter and one setter that read or store it with no check or conversion. Until
 * they are set, ints read 0, booleans read false, and Strings and the map read null, so readers
 * must handle null.
 */
package message;

import java.util.Map;

/**
 * 推送的通知消息，ReportUtil 把它打包成 JSON 数组或从中解析
 */
public class NotifyMessage {

    /**
     * An unset int field reads 0, which a reader cannot tell apart from a stored 0.
     */
    private int field0;
    private String field1;
    private String field2;
    private String field3;
    private int field4;
    private String field5;
    private String field6;
    private String field7;
    private String field8;
    private int field9;
    /**
     * field10 and field14 are the only booleans; their getters use the get prefix rather than is.
     */
    private boolean field10;
    /**
     * The setter keeps the map it is given and the getter returns that same reference, so a change
     * made through either side shows in this message.
     */
    private Map<String, String> field11;
    private int field12;
    private String field13;
    private boolean field14;
    private String field15;
    private int field16;
    private int field17;
    private String field18;
    private int field19;
    private int field20;
    private int field21;
    /**
     * Not numbered like the others; a String that stays null until setExtraField is called.
     */
    private String extraField;

    public int getField0() {
        return field0;
    }

    public void setField0(int field0) {
        this.field0 = field0;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public int getField4() {
        return field4;
    }

    public void setField4(int field4) {
        this.field4 = field4;
    }

    public String getField5() {
        return field5;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public String getField6() {
        return field6;
    }

    public void setField6(String field6) {
        this.field6 = field6;
    }

    public String getField7() {
        return field7;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public String getField8() {
        return field8;
    }

    public void setField8(String field8) {
        this.field8 = field8;
    }

    public int getField9() {
        return field9;
    }

    public void setField9(int field9) {
        this.field9 = field9;
    }

    public boolean getField10() {
        return field10;
    }

    public void setField10(boolean field10) {
        this.field10 = field10;
    }

    public Map<String, String> getField11() {
        return field11;
    }

    /**
     * null is accepted here, and later reads then return null.
     */
    public void setField11(Map<String, String> field11) {
        this.field11 = field11;
    }

    public int getField12() {
        return field12;
    }

    public void setField12(int field12) {
        this.field12 = field12;
    }

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    public boolean getField14() {
        return field14;
    }

    public void setField14(boolean field14) {
        this.field14 = field14;
    }

    public String getField15() {
        return field15;
    }

    public void setField15(String field15) {
        this.field15 = field15;
    }

    public int getField16() {
        return field16;
    }

    public void setField16(int field16) {
        this.field16 = field16;
    }

    public int getField17() {
        return field17;
    }

    public void setField17(int field17) {
        this.field17 = field17;
    }

    public String getField18() {
        return field18;
    }

    public void setField18(String field18) {
        this.field18 = field18;
    }

    public int getField19() {
        return field19;
    }

    public void setField19(int field19) {
        this.field19 = field19;
    }

    public int getField20() {
        return field20;
    }

    public void setField20(int field20) {
        this.field20 = field20;
    }

    public int getField21() {
        return field21;
    }

    public void setField21(int field21) {
        this.field21 = field21;
    }

    public String getExtraField() {
        return extraField;
    }

    /**
     * Like every setter in this class, it accepts null and overwrites any earlier value.
     */
    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }
}
