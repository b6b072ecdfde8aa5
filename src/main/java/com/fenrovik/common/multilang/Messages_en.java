/*
 * Maps English source messages to spelling-corrected English versions, such as "exitcode" to "exit
 * code", as a java.util.ResourceBundle. Keys and values alternate in one array, and
 * handleGetObject checks only the single pair that the key hashes to, so each key must sit exactly
 * at its home pair. A miss returns null and leaves the message to the parent bundle.
 */
package com.fenrovik.common.multilang;

/**
 * Localized messages for FENROVIK programms and components.
 */

public class Messages_en extends java.util.ResourceBundle {
/**
 * 24 pairs in 48 slots, with the key at each even index and its value after it. A null key marks
 * an unused pair.
 */
private static final java.lang.String[] table;
static {
// The length 48 must match twice the modulus 24 in handleGetObject and the bound 48 in getKeys.
String[] strings = new java.lang.String[48];
strings[0x0000] = "";
strings[0x0001] = "Project-Id-Version: PACKAGE VERSION\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2016-10-05 14:39+0200\nPO-Revision-Date: YEAR-MO-DA HO:MI+ZONE\nLast-Translator: FULL NAME <EMAIL@ADDRESS>\nLanguage-Team: LANGUAGE <LL@li.org>\nLanguage: \nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n";
strings[0x0002] = "Controlled process has terminated with exitcode {0}";
strings[0x0003] = "Controlled process has terminated with exit code {0}";
strings[0x0006] = "{0} not expected at {1} in with clause, excpecting ','";
strings[0x0007] = "{0} not expected at {1} in with clause, expecting ','";
strings[0x0008] = "This typ of command requires a sql connection.";
strings[0x0009] = "This type of command requires a sql connection.";
strings[0x000a] = "Exit programm now...";
strings[0x000b] = "Exit program now...";
strings[0x000c] = "Filename required.";
strings[0x000d] = "File name required.";
strings[0x0012] = "Error while expecting to recieving version information from staging area.";
strings[0x0013] = "Error while expecting to receiving version information from staging area.";
strings[0x0016] = "Datatype for {0} is missing";
strings[0x0017] = "Data type for {0} is missing";
strings[0x001a] = "Table already exists in the metafile.";
strings[0x001b] = "Table already exists in the meta file.";
strings[0x001c] = "Filetype";
strings[0x001d] = "File type";
strings[0x0022] = "The character '{0}' is not a valid linebreak.";
strings[0x0023] = "The character '{0}' is not a valid line break.";
strings[0x0024] = "The used database connection does not accept this typ of command.";
strings[0x0025] = "The used database connection does not accept this type of command.";
strings[0x002e] = "No database access definded.";
strings[0x002f] = "No database access defined.";
table = strings;
}
public java.lang.Object handleGetObject(java.lang.String key) throws java.util.MissingResourceException 
{
// Home pair only: the masked hash modulo 24, doubled to an even index. For example, a masked hash
// of 1000 gives 16 and index 32, which is empty, so the result is null. There is no probing, so
// two keys with the same home pair cannot both be served.
int idx = ((key.hashCode() & 0x7FFFFFFF) % 24) << 1;
java.lang.String found = table[idx];
if (found == null) { return null; }
if (key.equals(found)) { return table[idx + 1]; }
// A different key in the home slot counts as a miss, and no other slot is tried.
return null;
}
/**
 * Walks the key slots in array order, skipping empty pairs the same way as the German bundle.
 */
public java.util.Enumeration<java.lang.String> getKeys()
{
return new java.util.Enumeration<java.lang.String>() {
private int idx = 0;
{ while (idx < 48 && table[idx] == null) idx += 2; }
public boolean hasMoreElements() { return (idx < 48); }
public java.lang.String nextElement() {
java.lang.String key = table[idx];
do idx += 2; while (idx < 48 && table[idx] == null);
return key; }
};
}
public java.util.ResourceBundle getParent() { return parent; }
}
