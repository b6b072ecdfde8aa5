/*
 * Writes every kind of executor output as plain text to one PrintStream, whatever the message
 * type. Errors show only their message, while stackTrace prints the full trace. printResultSet
 * reads the whole result set to size its columns before printing a table. close only flushes, so
 * the stream stays open.
 */
package com.fenrovik.console;

import com.fenrovik.common.Output;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutorEvent;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints every message type to a stream; result sets as a table.
 */
public class ConsoleOutput implements Output {

    final PrintStream out;

    public ConsoleOutput(PrintStream out) {
        this.out = out;
    }

    public void print(int msgtype, Object msg) {
        out.print(msg);
    }

    public void printRS(int msgtype, Object rs, boolean closerow) {
        out.print(rs);
        if (closerow)
            out.println();
    }

    public void println(int msgtype, Object msg) {
        out.println(msg);
    }

    public void printRSln(int msgtype, Object rs, boolean colhead) {
        out.println(rs);
    }

    public void println(int msgtype, Object msg, ExecutorEvent e) {
        out.println(msg);
    }

    /**
     * A line of column labels, a line of dashes and a line per row, each column padded to its
     * widest value; SQL NULL is shown as NULL.
     */
    public Long printResultSet(int msgtype, ResultSet rs, ExecutorEvent e) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int columns = md.getColumnCount();
        int[] widths = new int[columns];
        // Every row, the header included, is kept in memory until the end, because column widths
        // are known only after the last row.
        List rows = new ArrayList();
        String[] row = new String[columns];
        for (int i = 0; i < columns; i++)
            row[i] = md.getColumnLabel(i + 1);
        rows.add(row);
        while (rs.next()) {
            row = new String[columns];
            for (int i = 0; i < columns; i++) {
                row[i] = rs.getString(i + 1);
                // getString gives null for SQL NULL; replacing it here keeps the width and padding
                // steps from failing on a null value.
                if (row[i] == null)
                    row[i] = "NULL";
            }
            rows.add(row);
        }
        // The header labels take part too, so a column is never narrower than its label.
        for (Object r : rows)
            for (int i = 0; i < columns; i++)
                widths[i] = Math.max(widths[i], ((String[]) r)[i].length());
        StringBuilder dashes = new StringBuilder();
        for (int i = 0; i < columns; i++)
            dashes.append("-".repeat(widths[i])).append(' ');
        for (int n = 0; n < rows.size(); n++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < columns; i++) {
                String value = ((String[]) rows.get(n))[i];
                // Each value is padded to its column width plus one space as separator. Example:
                // labels ID and NAME with rows (1, Bob) and (2, NULL) give widths 2 and 4 and the
                // lines "ID NAME", "-- ----", "1  Bob" and "2  NULL".
                line.append(value).append(" ".repeat(widths[i] - value.length() + 1));
            }
            // stripTrailing drops the padding after the last column; the dash line appears only
            // after the header.
            out.println(line.toString().stripTrailing());
            if (n == 0)
                out.println(dashes.toString().stripTrailing());
        }
        // Row 0 is the header, so this is the number of data rows: 2 in the example above, and 0
        // for an empty result, which still prints the labels and dashes.
        return Long.valueOf(rows.size() - 1);
    }

    public void printRowCount(int msgtype, long rowcount) {
        out.println(I18nHandler.i18n.tr("Rows affected: {0}", rowcount));
    }

    /**
     * Only the exception's message is shown; stackTrace gives the whole trace.
     */
    public void print(int msgtype, Exception output) {
        out.println(I18nHandler.i18n.tr("Error: {0}", output.getMessage()));
    }

    public void println(int msgtype, ExecutorEvent e) {
        out.println(e.getCommand());
        out.flush();
    }

    public void newline(int msgtype) {
        out.println();
    }

    public void stackTrace(int msgtype, Exception e) {
        e.printStackTrace(out);
    }

    public void flush() {
        out.flush();
    }

    public void confirmed(int msgtype, String confirmationPrompt) {
        out.println(confirmationPrompt);
    }

    public void printTimingElement(int msgtype, CommandTiming elt) {
        out.println(I18nHandler.i18n.tr("Timing element: {0}", elt.getName()));
        out.println(elt.toString());
    }

    public void close() {
        out.flush();
    }
}
