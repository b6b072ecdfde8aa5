package com.fenrovik.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/**
 * Holds statement lines in two parallel lists. While a multi-line command is open, it also exposes
 * the expanded lines as a read-only Document whose text is combined and whose length is len.
 */
public class CommandBuffer implements Document {

    /**
     * <code>expanded</code> contains all lines that are executed via JDBC after
     * variables have substituted. <code>org</code> contains the lines as
     * entered by the user. The two Vectors must have the same number of
     * elements at all times.
     */
    Vector expanded;
    Vector org;
    private Vector saved;

    public CommandBuffer() {
        expanded = new Vector();
        org = new Vector();
        saved = new Vector();
    }

    /**
     * Return the original lines as entered by the user, each prefixed with its
     * line number. The last line is marked with "*".
     */
    public String prettyPrint() {
        int orgsize = org.size();
        String pp = "";
        // Stops before the last line so that line can get the "*" marker. Numbers are
        // right-aligned to width 3, e.g. line 7 gives "  7  " and line 12 gives " 12  ".
        for (int i=0; i<orgsize-1; ++i) {
            pp += (i+1<100 ? " " : "") + (i+1<10 ? " " : "") + (i+1) + "  " + org.get(i)
                    + System.getProperty("line.separator");
        }
        if (orgsize>0) {
            pp += (orgsize<100 ? " " : "") + (orgsize<10 ? " " : "") + orgsize + "* "
                    + org.get(orgsize-1)
                    + System.getProperty("line.separator");
        }
        return pp;
    }

    /**
     * Delete everything that is in the buffer. This can be used like the OCI
     * command <code>clear buffer</code>.
     */
    public void clear() {
        // Outside multi-line mode there is no document text, so listeners get no event.
        if (!withinMultiLineCommand) {
            org.clear();
            expanded.clear();
            return;
        }

        // Captured before len is reset, so the REMOVE event reports the whole old text length from
        // offset 0.
        final int removedLen = len;

        org.clear();
        expanded.clear();

        /*
         * reset the document text
         */
        len = 0;
        combined = "";

        /*
         * notify listeners about the removed range
         */
        for (int i = 0; i < documentListeners.size(); i++) {
            ((DocumentListener) documentListeners.get(i))
                    .removeUpdate(new DocumentEvent() {
                        public ElementChange getChange(Element elem) {
                            return null;
                        }

                        public Document getDocument() {
                            return CommandBuffer.this;
                        }

                        public int getLength() {
                            return removedLen;
                        }

                        public int getOffset() {
                            return 0;
                        }

                        public EventType getType() {
                            return DocumentEvent.EventType.REMOVE;
                        }
                    });
        }
    }

    /**
     * Return a String that contains the expanded lines in the buffer, all
     * separated by newlines. The linebreak is
     * <code>System.getProperty("line.separator")</code>. If the last line
     * consists only of "/", it is left out.
     */
    public String toString() {
        int size = expanded.size();
        if (size == 0)
            return "";
        String s = "";
        int i;
        // Null entries are skipped. After the loop, i equals size-1 and is used below for the last
        // line, which gets no trailing separator.
        for (i=0; i<size-1; ++i) {
            if (expanded.get(i) != null) {
                s += expanded.get(i) + System.getProperty("line.separator");
            }
        }
        if (expanded.get(i)!=null && !Util.trim((String)expanded.get(i)).equals("/")) {
            s += expanded.get(i);
        }
        return s;
    }

    /**
     * Copy the this buffer to the specified target.
     * @param target
     */
    public void copyTo(CommandBuffer target) {
        // Only the vectors, combined and len are copied. The target keeps its own
        // withinMultiLineCommand flag and listeners, and the copied entries refer to the same
        // strings.
        target.org.clear();
        for (int i = 0; i < this.org.size(); i++) {
            target.org.addElement(org.get(i));
        }
        target.expanded.clear();
        for (int i = 0; i < this.expanded.size(); i++) {
            target.expanded.addElement(expanded.elementAt(i));
        }
        target.combined = combined;
        target.len = len;
    }

    /**
     * Return the last expanded line in the buffer. The method
     * returns <code>null</code> if the buffer is empty.
     */
    public String getLastLineExpanded() {
        int size = expanded.size();
        if (size == 0)
            return null;
        return (String) expanded.get(size-1);
    }

    /**
     * cache result of 'System.getProperty("line.separator").length()'
     * to be used in linebreakLen.
     */
    static final int linebreakLen = System.getProperty("line.separator").length();

    /**
     * Add a line to the buffer, using the same text as original and expanded
     * line.
     */
    public void add(String line) {
        add(line, line);
    }

    /**
     * Both vectors always grow together, which keeps them the same size. Document text and events
     * are only updated in multi-line mode.
     */
    public synchronized void add(String org, String expanded) {
        this.org.add(org);
        this.expanded.add(expanded);

        /*
         * not within a multi-line command
         */
        if (!withinMultiLineCommand)
            return;

        final int addedLen;
        // Lines are only appended, so the new text starts at the old end of the document.
        final int offset = len;
        // Example: with a "\n" separator, adding "select 1" at len 20 inserts 9 chars at offset
        // 20, and len becomes 29. A null expanded line fails here after it has already been
        // stored.
        addedLen = expanded.toString().length() + linebreakLen;
        len += addedLen;
        this.combined += expanded.toString()
                + System.getProperty("line.separator");

        /*
         * notify listeners
         */
        if (!documentListeners.isEmpty()) {
            // A single event object is shared by all listeners.
            final DocumentEvent event = new DocumentEvent() {
                public ElementChange getChange(Element elem) {
                    return null;
                }

                public Document getDocument() {
                    return CommandBuffer.this;
                }

                public int getLength() {
                    return addedLen;
                }

                public int getOffset() {
                    return offset;
                }

                public EventType getType() {
                    return DocumentEvent.EventType.INSERT;
                }
            };

            for (int i = 0; i < documentListeners.size(); i++) {
                ((DocumentListener) documentListeners.get(i))
                        .insertUpdate(event);
            }
        }
    }

    /**
     * Return <code>true</code> if no line in the buffer contains any non
     * whitespace character.
     */
    public boolean isEmpty() {
        // Returns true when there are no lines, or when every line is null or only whitespace.
        for (int i=0; i<org.size(); ++i) {
            String s = (String) org.get(i);
            if (s != null)
                for (int j=0; j<s.length(); ++j) {
                    if (!Character.isWhitespace(s.charAt(j)))
                        return false;
                }
        }
        return true;
    }

    /***********************/
    /* DOCUMENT INTERFACE */
    /***********************/

    List documentListeners = new ArrayList();

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
    }

    public Position createPosition(int offs) throws BadLocationException {
        return null;
    }

    public Element getDefaultRootElement() {
        return null;
    }

    public Position getEndPosition() {
        return null;
    }

    /**
     * length and text of the document while within a multi-line command
     */
    int len = 0;
    String combined = "";

    /**
     * This is 0 outside a multi-line command and after endMultiLineCommand.
     */
    public int getLength() {
        return len;
    }

    public Object getProperty(Object key) {
        return null;
    }

    public Element[] getRootElements() {
        return null;
    }

    public Position getStartPosition() {
        return null;
    }

    public String getText(int offset, int length) throws BadLocationException {
        // Offsets index into combined. An out-of-range pair throws
        // StringIndexOutOfBoundsException.
        return combined.substring(offset, offset+length);
    }

    public void getText(int offset, int length, Segment txt)
            throws BadLocationException {
    }

    public void insertString(int offset, String str, AttributeSet a)
            throws BadLocationException {
    }

    public void putProperty(Object key, Object value) {
    }

    public void remove(int offset, int length) throws BadLocationException {
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
    }

    public void render(Runnable r) {
    }

    /**
     * Removes statements from the buffer. <code>removeRange(0,0)</code> will not
     * remove anything. <code>removeRange(0,1)</code> will remove the first
     * statement (line).
     *
     * @param fromIncl
     *            first line to be deleted
     * @param toExcl
     *            last line, that will not be deleted (because of the "excl" in
     *            this name).
     */
    public void removeRange(int fromIncl, int toExcl) {
        // Removes at fromIncl each time because later elements shift down. Requires 0 <= fromIncl
        // <= toExcl <= size().
        if (!withinMultiLineCommand) {
            for (int i=fromIncl; i<toExcl; ++i) {
                org.removeElementAt(fromIncl);
                this.expanded.removeElementAt(fromIncl);
            }
            return;
        }

        final int offset;
        final int remLen;

        // Assumes every line in expanded was added during multi-line mode, so that combined holds
        // them all in order. Example: lines "ab", "cde", "f" with a 1-char separator and
        // removeRange(1,2) give offset 3, remLen 4, and a new len of 5.
        len = 0;
        for (int i=0; i<fromIncl; i++) {
            len += ((String) expanded.get(i)).length() + linebreakLen;
        }
        offset = len;

        int tmpLen = 0;
        for (int j=fromIncl; j<toExcl; ++j) {
            tmpLen += ((String) expanded.get(j)).length() + linebreakLen;
        }

        len = offset;
        for (int i=toExcl; i<expanded.size(); i++) {
            len += ((String) expanded.get(i)).length() + linebreakLen;
        }

        remLen = tmpLen;
        // The text is cut using lengths read from expanded before any line is removed.
        combined = combined.substring(0, offset)
                + combined.substring(offset+remLen);

        // The vectors are shrunk only after all lengths were taken. Removing first would shift the
        // indices used above.
        for (int i=fromIncl; i<toExcl; ++i) {
            org.removeElementAt(fromIncl);
            expanded.removeElementAt(fromIncl);
        }

        /*
         * notify the listeners
         */
        if (!documentListeners.isEmpty()) {
            final DocumentEvent event;
            event = new DocumentEvent() {
                public ElementChange getChange(Element elem) {
                    return null;
                }

                public Document getDocument() {
                    return CommandBuffer.this;
                }

                public int getLength() {
                    return remLen;
                }

                public int getOffset() {
                    return offset;
                }

                public EventType getType() {
                    return DocumentEvent.EventType.REMOVE;
                }
            };

            for (int i=0; i<documentListeners.size(); ++i) {
                ((DocumentListener)documentListeners.get(i)).removeUpdate(event);
            }
        }
    }

    /**
     * controls if the buffer is between begin and end of a multi-line command
     */
    boolean withinMultiLineCommand = false;

    /**
     * Lines added before this call stay in the vectors but never become part of the document text.
     */
    public void beginMultiLineCommand() {
        withinMultiLineCommand = true;
    }

    /**
     * mark the end of a multi-line command and reset the document text
     */
    public void endMultiLineCommand() {
        // Captured before the reset. Listeners get one REMOVE covering the whole text from offset
        // 0, and no event if the text was empty. The lines themselves stay in the buffer.
        final int remLen = len;

        combined = "";
        len = 0;
        withinMultiLineCommand = false;

        /*
         * notify the listeners
         */
        if (remLen != 0 && !documentListeners.isEmpty()) {
            final DocumentEvent event;

            event = new DocumentEvent() {
                public ElementChange getChange(Element elem) {
                    return null;
                }

                public Document getDocument() {
                    return CommandBuffer.this;
                }

                public int getLength() {
                    return remLen;
                }

                public int getOffset() {
                    return 0;
                }

                public EventType getType() {
                    return DocumentEvent.EventType.REMOVE;
                }
            };

            for (int i=0; i<documentListeners.size(); ++i) {
                ((DocumentListener)documentListeners.get(i)).removeUpdate(event);
            }
        }
    }

    /**
     * Return the number of statements (lines) in the buffer.
     */
    public int size() {
        return org.size();
    }

    /**
     * Return the original String at location <code>index</code>.
     * @param index
     * @return String
     */
    public String getOrg(int index) {
        return (String)org.get(index);
    }

    /**
     * @return <code>true</code> if the buffer is in multiline mode, <code>
     * otherwise false</code>
     */
    public boolean isWithinMultiLineCommand() {
        return withinMultiLineCommand;
    }
}
