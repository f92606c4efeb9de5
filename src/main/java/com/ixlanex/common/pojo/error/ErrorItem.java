/*
 * One error entry naming the field at fault, with English and Arabic texts.
 */
package com.ixlanex.common.pojo.error;

public class ErrorItem {
    public Field field;
    public String en , ar;

    public ErrorItem(Field field, String en, String ar) {
        this.field = field;
        this.en = en;
        this.ar = ar;
    }
}
