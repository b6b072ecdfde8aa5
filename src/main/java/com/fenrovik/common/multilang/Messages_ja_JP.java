/*
 * Provides a Japanese ResourceBundle that holds only the catalog header pair and no message
 * translations. handleGetObject compares every key with the single key at index 0 and returns null
 * for all other keys, so messages fall through to the parent bundle. getKeys yields just that one
 * key.
 */
package com.fenrovik.common.multilang;

public class Messages_ja_JP extends java.util.ResourceBundle {
private static final java.lang.String[] table;
static {
String[] strings = new java.lang.String[2];
strings[0] = "";
strings[1] = "Project-Id-Version: PACKAGE VERSION\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2016-10-05 14:39+0200\nPO-Revision-Date: YEAR-MO-DA HO:MI+ZONE\nLast-Translator: FULL NAME <EMAIL@ADDRESS>\nLanguage-Team: LANGUAGE <LL@li.org>\nLanguage: \nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n";
table = strings;
}
public java.lang.Object handleGetObject(java.lang.String key) throws java.util.MissingResourceException 
{
// Any value modulo 1 is 0, so idx is always 0 and the two-slot array is never indexed out of
// range.
int idx = ((key.hashCode() & 0x7FFFFFFF) % 1) << 1;
java.lang.String found = table[idx];
if (found == null) { return null; }
if (key.equals(found)) { return table[idx + 1]; }
return null;
}
public java.util.Enumeration<java.lang.String> getKeys()
{
return new java.util.Enumeration<java.lang.String>() {
private int idx = 0;
{ while (idx < 2 && table[idx] == null) idx += 2; }
public boolean hasMoreElements() { return (idx < 2); }
public java.lang.String nextElement() {
java.lang.String key = table[idx];
do idx += 2; while (idx < 2 && table[idx] == null);
return key; }
};
}
public java.util.ResourceBundle getParent() { return parent; }
}
