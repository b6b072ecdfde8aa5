/*
 * Exposes the text of the command currently being executed as a Swing Document. An executor
 * listener registered in the constructor appends each line, plus the system line separator, when
 * the line starts, and empties the buffer when the command finishes. Both changes are reported to
 * registered document listeners as insert and remove events. Only length, text retrieval and
 * listener registration do anything: positions, elements and properties return null, and the
 * editing methods do nothing.
 */
package com.fenrovik.common.executor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public class CommandBufferDocument implements Document {

    /**
     * Whole buffer content, replaced by a new string on each change, so getLength and getText
     * always read the current text.
     */
    String value = "";
    
    /**
     * Untyped list of DocumentListener instances, notified in registration order.
     */
    List documentListeners = new ArrayList();
    public CommandBufferDocument(Executor executor) {
        // Of all these callbacks, only executeLineStarted and executeCommandFinished change the
        // buffer; every other event is ignored.
        executor.addExecutorListener(new ExecutorListener() {
            public void batchClosed(ExecutorEvent e) {
            }

            public void batchOpened(ExecutorEvent e) {
            }

            public void comment(ExecutorEvent e) {
            }

            public void frameClose(ExecutorEvent e) {
            }

            public void frameOpened(ExecutorEvent e) {
            }

            public void ioException(ExecutorEvent e) {
            }

            public void runtimeException(ExecutorEvent e) {
            }

            public void sqlException(ExecutorEvent e) {
            }

            public void syntaxError(ExecutorEvent e) {
            }

            public void executeCommandStarted(ExecutorEvent e) {
            }

            public void executeLineFinished(ExecutorEvent e) {
            }

            public void executionStateChanged(ExecutorEvent e) {
            }

            public void executeCommandFinished(ExecutorEvent e) {
                CommandBufferDocument.this.clear();
            }

            public void executeLineStarted(ExecutorEvent e) {
                // Example: on a system whose separator is "\n", the line "select 1" is added as
                // "select 1\n" at the end of the buffer.
                CommandBufferDocument.this.add(e.getLine()+System.getProperty("line.separator"));
            }

            public void preResultSetPrinting(ExecutorEvent e) {
            }

            public void postResultSetPrinting(ExecutorEvent e) {
            }
        });
    }
    
    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        // not implemented, only informal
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

    public int getLength() {
        return value.length();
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
        // The range goes straight to substring, so offset and offset+length must lie within
        // 0..getLength(); for example, offset 2 and length 3 on "abcdef" give "cde".
        return value.substring(offset, offset+length);
    }

    public void getText(int offset, int length, Segment txt) throws BadLocationException {
        // not implemented
    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        // not implemented
    }

    public void putProperty(Object key, Object value) {
        // not implemented
    }

    public void remove(int offs, int len) throws BadLocationException {
        // not implemented
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        // not implemented
    }

    public void render(Runnable r) {
        // not implemented
    }

    public void clear() {
        // The old length is captured before clearing, so the remove event can report how many
        // characters were removed.
        final int remLen = value.length();
        value="";
        // No event is sent when the buffer was already empty or no one listens, so listeners never
        // receive a zero-length removal.
        if(remLen!=0 && !documentListeners.isEmpty()) {
            // Minimal event: offset 0, the captured length, type REMOVE and no element changes.
            DocumentEvent e = new DocumentEvent() {

                public ElementChange getChange(Element elem) {
                    return null;
                }

                public Document getDocument() {
                    return CommandBufferDocument.this;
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
            for (int i = 0; i < documentListeners.size(); i++) {
                DocumentListener l = (DocumentListener) documentListeners.get(i);
                l.removeUpdate(e);
            }
        }
    }

    /**
     * Synchronised on this document, so concurrent add calls each compute their offset against the
     * string they actually extend.
     */
    public synchronized void add(String line) {
        // The offset is the old length. For example, a 10-character buffer plus a 9-character line
        // gives an insert event at offset 10 with length 9.
        final int offset = value.length();
        final int addedLen = line.length();
        value=value+line;
        if(!documentListeners.isEmpty()) {
            DocumentEvent e = new DocumentEvent() {

                public ElementChange getChange(Element elem) {
                    return null;
                }

                public Document getDocument() {
                    return CommandBufferDocument.this;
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
            // Listeners are called on the calling thread, in index order.
            for (int i = 0; i < documentListeners.size(); i++) {
                DocumentListener l = (DocumentListener) documentListeners.get(i);
                l.insertUpdate(e);
            }
        }
        
    }

}
