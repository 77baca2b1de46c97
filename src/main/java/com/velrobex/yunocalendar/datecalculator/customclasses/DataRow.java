/*
 * Holds one immutable label and value pair, which DataRowItem reads to fill one row of a results
 * table.
 */
package com.velrobex.yunocalendar.datecalculator.customclasses;

/** One label and its value in a results table. */
public class DataRow {
    private final String label;
    private final String value;

    public DataRow(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
