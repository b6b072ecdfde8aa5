/*
 * Serves German translations as a java.util.ResourceBundle keyed by the English message text. The
 * static initializer fills one flat array in which each even index holds an English key and the
 * next odd index holds its German text. The pairs sit at positions that match the double-hashing
 * probe in handleGetObject. A lookup hashes the key and follows the probe sequence until it
 * reaches the key or an empty pair, returning null on a miss so ResourceBundle can fall back to
 * the parent bundle. getKeys walks the same array in index order, skipping empty pairs.
 */
package com.fenrovik.common.multilang;

/**
 * Localized messages for FENROVIK programms and components.
 */
public class Messages_de_DE extends java.util.ResourceBundle {
/**
 * Open-addressing table of 317 key/value pairs in 634 slots, shared by every instance and only
 * read after the static initializer assigns it. A null at an even index marks an empty pair, and
 * an empty pair ends a probe.
 */
private static final java.lang.String[] table;
static {
// The length 634 has to stay equal to twice the modulus 317 in handleGetObject and to the bound
// 634 used in the probe wrap and in getKeys. Changing one of these values without the others sends
// probes out of range or past real entries.
String[] strings = new java.lang.String[634];
// Each index is the spot the key's own probe sequence reaches, so an entry cannot be moved or
// added at an arbitrary index. A key placed off its probe path is stored but handleGetObject will
// not find it.
strings[0x0000] = "";
// The odd index after a key holds its value. For this first pair the value is the catalog header
// block rather than a user message.
strings[0x0001] = "Project-Id-Version: PACKAGE VERSION\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2016-10-05 14:39+0200\nPO-Revision-Date: YEAR-MO-DA HO:MI+ZONE\nLast-Translator: FULL NAME <EMAIL@ADDRESS>\nLanguage-Team: LANGUAGE <LL@li.org>\nLanguage: \nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n";
// Keys are matched with String.equals, so variants that differ only in punctuation are separate
// entries, such as the two "Could not open file" keys ending in '.' and ':'. Translations reuse
// the key's {0}/{1} placeholders so that arguments passed with a message fill the German text.
strings[0x0002] = "Unexpected character after {0}";
strings[0x0003] = "Unerwartetes Zeichen nach {0}";
strings[0x0006] = "Datatype for {0} is missing";
strings[0x0007] = "Datentyp für {0} fehlt";
strings[0x0008] = "Error while uploading {0} data file.";
strings[0x0009] = "Fehler beim Hochladen der Datendatei {0}.";
strings[0x000a] = "Wrote {0} bytes.";
strings[0x000b] = "{0} Bytes geschrieben.";
strings[0x0010] = "Unknown command \"{0}\" - rest of line ignored.";
strings[0x0011] = "Unbekannter Befehl \"{0}\" - Rest der Zeile wird ignoriert.";
strings[0x0018] = "Input canceled by user.";
strings[0x0019] = "Eingabe von Benutzer abgebrochen.";
strings[0x001a] = "No embedded batch allowed.";
strings[0x001b] = "Geschachtelter Batch-Modus nicht erlaubt.";
strings[0x001c] = "Connection to {0}.";
strings[0x001d] = "Verbindung zu {0}.";
strings[0x0022] = "Current encoding for reading meta CSV/FBV files is {0}, but file has encoding {1}.";
strings[0x0023] = "Aktueller Zeichensatz für das Lesen von Meta CSV/FBV Dateien ist {0}, aber die Datei hat den Zeichensatz {1}.";
strings[0x0030] = "Failure acquiring table {0} from {1}.";
strings[0x0031] = "Ermitteln der Tabelle {0} aus {1} fehlgeschlagen.";
strings[0x0036] = "Quote as last character within quote.";
strings[0x0037] = "Inkorrektes Anführungszeichen.";
strings[0x0038] = "Exit programm now...";
strings[0x0039] = "Programm wird verlassen...";
strings[0x003e] = "The used database connection does not accept this type of command.";
strings[0x003f] = "Die Datenbankverbindung akzeptiert diese Art von Befehl nicht.";
strings[0x0040] = "Encoding {0} unknown. Supported encodings are UTF8 and LATIN1. ";
strings[0x0041] = "Zeichensatz {0} ist unbekannt. Unterstützte Zeichensätze sind zum Beispiel UTF8 und Latin1.";
strings[0x0044] = "Not in batch mode.";
strings[0x0045] = "Nicht im Batch-Modus.";
strings[0x0046] = "Execute batch";
strings[0x0047] = "Batch ausführen";
strings[0x004c] = "Operation needs open connection, but connection is closed.";
strings[0x004d] = "Die Operation benötigt eine offene Verbindung, die nicht zur Verfügung steht.";
strings[0x004e] = "Cause: {0}";
strings[0x004f] = "Ursache: {0}";
strings[0x0052] = "Expected \"UNDEFINE <variable name> [<variable name> ...] \".";
strings[0x0053] = "Erwarte \"UNDEFINE <Variable> [<Variable> ...]\".";
strings[0x005c] = "Timeout while waiting for lock file \"{0}\" to be removed.";
strings[0x005d] = "Zeitbeschränkung für \"{0}\" abgelaufen.";
strings[0x005e] = "There exist more than one file that match \"{0}\":";
strings[0x005f] = "Es existiert mehr als eine Datei \"{0}\".";
strings[0x0060] = "Elapsed";
strings[0x0061] = "Dauer";
strings[0x0062] = "Unknown type {0} for table v1.";
strings[0x0063] = "Unbekannter Typ {0} für table v1.";
strings[0x0076] = "Column {0} is already defined in with clause.";
strings[0x0077] = "Spalte {0} wurde bereits in der WITH-Bedingung definiert.";
strings[0x0080] = "Could not find element on level {0} in path {1}.";
strings[0x0081] = "Konnte kein Element auf der Ebene {0} im Pfad {1} finden.";
strings[0x0086] = "Unfinished command:";
strings[0x0087] = "Unvollständiger Befehl:";
strings[0x008c] = "Error while uploading {0} meta information file.";
strings[0x008d] = "Fehler beim Hochladen der Metadatendatei {0}.";
strings[0x0090] = "Broken table description file, unsupported encoding {0}.";
strings[0x0091] = "Korrupte Tabellendefinitionsdatei, Encoding {0} wird nicht unterstützt";
strings[0x0096] = "{0} is not allowed with transfer to {1}.\n";
strings[0x0097] = "{0} ist beim Transfer nach {1} nicht gestattet.\n";
strings[0x009c] = "Create schema {0}.";
strings[0x009d] = "Erzeuge Schema {0}. ";
strings[0x009e] = "Execution of {0} was successful.";
strings[0x009f] = "Ausführung von {0} erfolgreich.";
strings[0x00a2] = "Send file {0}.";
strings[0x00a3] = "Sende Datei {0}.";
strings[0x00aa] = "Orphan characters {0} after variable-value.";
strings[0x00ab] = "Unangebundene Zeichen {0} hinter Variablenwert.";
strings[0x00ac] = "Invalid address string {0}";
strings[0x00ad] = "Ungültige Adresse {0}";
strings[0x00ae] = "No table found in {0}.";
strings[0x00af] = "Keine Tabelle in {0} gefunden.";
strings[0x00b0] = "Unexpected end of command. Identifier expected instead.";
strings[0x00b1] = "Unerwartetes Ende des Befehls. Bezeichner erwartet.";
// Distinct keys may share one translation: both "Elapsed" and "Duration" map to "Dauer". Only the
// keys have to be unique.
strings[0x00b4] = "Duration";
strings[0x00b5] = "Dauer";
strings[0x00b8] = "Invalid character encoding for {0}:";
strings[0x00b9] = "Ungültiger Zeichensatz für {0}";
strings[0x00ba] = "Disconnected.";
strings[0x00bb] = "Verbindung unterbrochen.";
strings[0x00c2] = "The character '{0}' is not a valid linebreak.";
strings[0x00c3] = "Das Zeichen '{0}' ist kein gültiger Zeilentrenner.";
strings[0x00c6] = "The variable \"{0}\" is UNDEFINED.";
strings[0x00c7] = "Die Variable \"{0}\" ist UNDEFINED.";
strings[0x00c8] = "Unexpected end while trying to read string.";
strings[0x00c9] = "Unerwartetes Ende beim Lesen einer Zeichenkette.";
strings[0x00d6] = "No tables are defined in {0}.";
strings[0x00d7] = "Keine Tabellen in {0} definiert.";
strings[0x00dc] = "Only sql allowed in batch mode.";
strings[0x00dd] = "Nur SQL in Batch-Modus erlaubt.";
strings[0x00de] = "Syntax error.";
strings[0x00df] = "Syntaxfehler.";
strings[0x00e4] = "Syntax exception on position {0}.";
strings[0x00e5] = "Syntaxfehler an Position {0}.";
strings[0x00e8] = "Version \"{0}\" of table description file unknown. Known versions are table and table_v2.";
strings[0x00e9] = "Version \"{0}\" der Metadatei unbekannt. Bekannte Versionen sind table und table_v2.";
strings[0x00ec] = "Feature not supported anymore";
strings[0x00ed] = "Dieses Feature wird nicht mehr unterstützt";
strings[0x00f6] = "Expected binary value.";
strings[0x00f7] = "Erwarte Binär-Wert.";
strings[0x00fc] = "Unexpected end while expecting {0}.";
strings[0x00fd] = "Unerwartetes Ende, erwarte {0}.";
strings[0x00fe] = "{0} is not allowed with transfer to {1}.";
strings[0x00ff] = "{0} ist nicht erlaubt beim Transfer mit {1}.";
strings[0x010a] = "Could not open file \"{0}\".";
strings[0x010b] = "Datei \"{0}\" konnte nicht geöffnet werden.";
strings[0x010c] = "Unexpected quote";
strings[0x010d] = "Unerwartetes Anführungszeichen";
strings[0x0114] = "Add detailed information about the circumstances of the error.";
strings[0x0115] = "Fügen Sie detailierte Informationen über die Umstände des Fehlers hinzu.";
strings[0x0116] = "Set is immutable";
strings[0x0117] = "Die Menge ist unveränderlich.";
strings[0x011a] = "{0} not expected at {1} in with clause, excpecting ','";
strings[0x011b] = "Erwarte ',' anstatt {0} an Stelle {1} der with-Bedingung.";
strings[0x0122] = "Could not open file \"{0}\":";
strings[0x0123] = "Konnte die Datei \"{0}\" nicht öffnen. ";
strings[0x0124] = "User variable \"{0}\" not defined!";
strings[0x0125] = "Benutzervariable \"{0}\" nicht definiert!";
strings[0x0126] = "Required modifier not found.";
strings[0x0127] = "Benötigter Modifikator nicht gefunden.";
strings[0x0130] = "Enter value for {0}";
strings[0x0131] = "Wert eingeben für {0}";
strings[0x013a] = "Was unable to store error information to {0}.";
strings[0x013b] = "Konnte die Fehlerinformationen nicht in {0} speichern.";
strings[0x013c] = "File {0} does not exist.";
strings[0x013d] = "Datei {0} existiert nicht.";
strings[0x0144] = "Solo quote character.";
strings[0x0145] = "Kein schließendes Anführungszeichen gefunden";
strings[0x014a] = "The following tables are available in {0}:";
strings[0x014b] = "Folgende Tabellen sind in {0} verfügbar:";
strings[0x014c] = "command {0} returned invalid code:";
strings[0x014d] = "Rückgabewert von Befehl {0} ist ungültig:";
strings[0x0152] = "File \"{0}\" not found.";
strings[0x0153] = "Datei \"{0}\" nicht gefunden.";
strings[0x0158] = "Expected ascii character definition, but found {0} instead.";
strings[0x0159] = "Erwarte eine ASCII Zeichendefinition, aber {0} gefunden.";
strings[0x0162] = "Can not read file {0} specified in {1}.";
strings[0x0163] = "Kann die Datei {0}, die in {1} definiert ist, nicht lesen.";
strings[0x016e] = "Removing lock file:";
strings[0x016f] = "Lösche Sperr-Datei:";
strings[0x0178] = "Character {0} not allowed in variable name.";
strings[0x0179] = "Das Zeichen {0} ist nicht in Variablennamen erlaubt.";
strings[0x017e] = "{0} expected.";
strings[0x017f] = "{0} erwartet.";
// Key and value may be identical. The pair is still stored so that the lookup returns a value
// instead of null.
strings[0x0186] = "UNDEFINED ";
strings[0x0187] = "UNDEFINED ";
strings[0x0188] = "Does not start with quote.";
strings[0x0189] = "Muss mit einem Anführungszeichen beginnen.";
strings[0x018c] = "Could not create schema {0}.";
strings[0x018d] = "Konnte das Schema {0} nicht anlegen.";
strings[0x0190] = "Error while command {0} to staging.";
strings[0x0191] = "Fehler beim Senden des Befehls {0} zur Staging Area.";
strings[0x0192] = "No database access definded.";
strings[0x0193] = "Kein Datenbankverbindung definiert.";
strings[0x0198] = "column {0} is already defined as column {1} in with clause.";
strings[0x0199] = "Spalte {0} ist bereits in with-Bedingung definiert als {1}.";
strings[0x019a] = "This command requires a database connection.";
strings[0x019b] = "Dieser Befehl benötigt eine Datenbank-Verbindung.";
strings[0x01a8] = "More than one table in {0}, pick one.";
strings[0x01a9] = "Mehrere Tabellen in {0}, treffen Sie eine Auswahl.";
strings[0x01aa] = "No variables defined.";
strings[0x01ab] = "Keine Variablen definiert.";
strings[0x01b0] = "Current encoding for reading with files is {0}, but file has encoding {1}.";
strings[0x01b1] = "Aktueller Zeichensatz für das Lesen von With-Dateien ist {0}, aber die Datei hat den Zeichensatz {1}.";
strings[0x01b2] = "The connection {0} is unknown.";
strings[0x01b3] = "Die Verbindung {0} ist unbekannt.";
strings[0x01b8] = "Config line outside section in line {0}.";
strings[0x01b9] = "Konfigurationszeile außerhalb Sektion in Zeile {0}";
strings[0x01ba] = "Error while expecting response for {0}.";
strings[0x01bb] = "Fehler beim Erwarten der Antwort für {0}.";
strings[0x01c0] = "{0} and {1} have colliding values.";
strings[0x01c1] = "{0} und {1} überschneiden sich.";
strings[0x01c2] = "Expected identifier, but found character {0} instead.";
strings[0x01c3] = "Bezeichner erwartet, stattdessen Zeichen {0} gefunden.";
strings[0x01c4] = "Unquoted file name contains quote or @.";
strings[0x01c5] = "Dateiname mit Anführungszeichen oder @ müssen in Anführungszeichen stehen.";
strings[0x01c6] = "Creating lock file:";
strings[0x01c7] = "Erstelle Sperr-Datei:";
strings[0x01c8] = "Ambiguous connection information for {0}.";
strings[0x01c9] = "Mehrdeutige Verbindungsinformationen für {0}.";
strings[0x01cc] = "Enter value for {0} :";
strings[0x01cd] = "Wert eingeben für {0}:";
strings[0x01ce] = "Failed to get session list";
strings[0x01cf] = "Ermitteln der Session-Liste fehlgeschlagen";
strings[0x01d2] = "Failure acquiring table names:";
strings[0x01d3] = "Ermitteln der Tabellennamen fehlgeschlagen:";
strings[0x01d8] = "Connection lost.";
strings[0x01d9] = "Verbindung unterbrochen.";
strings[0x01dc] = "Unexpected end while expecting a character definition.";
strings[0x01dd] = "Unerwartetes Ende, erwarte Zeichendefinition.";
strings[0x01de] = "Unexpected end of command";
strings[0x01df] = "Unerwartetes Ende des Befehls.";
strings[0x01e2] = "For support please send the file {0} to your FENROVIK support.";
strings[0x01e3] = "Um Hilfe zu erhalten, senden Sie die Datei {0} zu Ihrem FENROVIK Support.";
strings[0x01ec] = "Current encoding for CSV/FBV data files is {0}, but file has encoding {1}.";
strings[0x01ed] = "Aktueller Zeichensatz für CSV/FBV Datendateien ist {0}, aber die Datei hat den Zeichensatz {1}.";
strings[0x01f2] = "Unexpected end, command ended premature.";
strings[0x01f3] = "Unerwartetes Ende, Befehl vorzeitig beendet.";
strings[0x01f6] = "Cannot transfer tables with encoding {0} with loader service version {1}.";
strings[0x01f7] = "Eine Datei mit dem Zeichensatz {0} kann nicht mit einem loader service der Version {1} hochgeladen werden.";
strings[0x01f8] = "Unknown \"SHUT\" command. Expecting \"SHUT DOWN\".";
strings[0x01f9] = "Befehl \"SHUT\" unbekannt. Erwarte \"SHUT DOWN\"";
strings[0x0204] = "Exception while executing commit on exit.";
strings[0x0205] = "Fehler im COMMIT vor dem Beenden.";
strings[0x0208] = "Cannot read file {0} specified in {1}.";
strings[0x0209] = "Die Datei {0} angegeben in {1} kann nicht gelesen werden.";
strings[0x0212] = "Current encoding for reading sql files is {0}, but file has encoding {1}.";
strings[0x0213] = "Aktueller Zeichensatz für das Lesen von SQL Dateien ist {0}, aber die Datei hat den Zeichensatz {1}.";
strings[0x021e] = "Does not end with the same quote it starts with.";
strings[0x021f] = "Muss mit dem gleichen Anführungszeichen enden mit dem es gestartet wurde.";
strings[0x0226] = "Prompt needs quoting.";
strings[0x0227] = "Prompt benötigt Anführungszeichen.";
strings[0x022a] = "Unexpected characters after semicolon: {0}";
strings[0x022b] = "Unerwartete Zeichen nach Semikolon: {0}";
strings[0x022c] = "File {0} not found.";
strings[0x022d] = "Datei {0} nicht gefunden";
strings[0x0238] = "Function {0}";
strings[0x0239] = "Funktion {0}";
strings[0x023c] = "EXAplus expects not more then one SQL statement in a line, but has found: {0}";
strings[0x023d] = "EXAplus erwartet nur ein SQL Statement pro Zeile, hat aber {0} gefunden.";
strings[0x023e] = "Error retrieving connection information for {0}";
strings[0x023f] = "Fehler beim Ermitteln der Verbindungsinformationen {0}";
strings[0x0246] = "No connection available.";
strings[0x0247] = "Kein Verbindung verfügbar.";
strings[0x024a] = "Expected hex value.";
strings[0x024b] = "Erwarte Hex-Wert.";
strings[0x0258] = "The allowed maximum is {0}.";
strings[0x0259] = "Das erlaubte Maximum ist {0}.";
strings[0x025e] = "Missing white space.";
strings[0x025f] = "Fehlendes Leerzeichen.";
strings[0x0260] = "Expecting \"BATCH <BEGIN|END|CLEAR>\".";
strings[0x0261] = "Erwarte \"BATCH <BEGIN|END|CLEAR>\".";
strings[0x026e] = "Could not create directory \"{0}\".";
strings[0x026f] = "Konnte das Verzeichnis \"{0}\" nicht anlegen.";
strings[0x0270] = "Unexpected end while expecting a hex value for a character definition.";
strings[0x0271] = "Unerwartetes Ende, erwarte Hex-Wert für die Zeichendefinition.";
strings[0x0274] = "Filename required.";
strings[0x0275] = "Dateiname benötigt.";
// The field is assigned only after every slot has been filled.
table = strings;
}
// Open-addressing lookup with double hashing over key/value pairs.
public java.lang.Object handleGetObject(java.lang.String key) throws java.util.MissingResourceException 
{
// Home pair: masking the sign bit keeps the remainder in 0..316 even for negative hash codes, and
// the shift turns the pair number into the key's even array index. For example, a masked hash of
// 1000 gives 1000 % 317 = 49, so the key is first compared at index 98. A null key throws
// NullPointerException here.
int idx = ((key.hashCode() & 0x7FFFFFFF) % 317) << 1;
java.lang.String found = table[idx];
// An empty key slot ends the search with null. ResourceBundle.getObject then tries the parent
// bundle and throws MissingResourceException if no bundle has the key.
if (found == null) { return null; }
// The value sits in the odd slot right after the matching key.
if (key.equals(found)) { return table[idx + 1]; }
// The second hash sets the stride in pairs, from 1 to 315, so it is never zero and the probe
// always moves. Because 317 is prime, any such stride visits every pair before repeating.
// Continuing the example, 1000 % 315 + 1 = 56 pairs, which is 112 array slots.
int hash2 = ((key.hashCode() & 0x7FFFFFFF) % 315) + 1;
// The loop ends only on a match or on an empty pair. The table has empty pairs (index 4 is one),
// and the stride reaches every pair, so a missing key always ends in null.
for (;;) {
// The step is doubled into array slots so idx stays on an even key index. In the example, idx
// moves from 98 to 210.
idx += hash2 << 1;
// One subtraction is enough to wrap: idx is at most 632 and the step at most 630 slots, so the sum
// is at most 1262 and subtracting 634 brings it back below 634.
if (idx >= 634) { idx -= 634; }
found = table[idx];
if (found == null) { return null; }
if (key.equals(found)) { return table[idx + 1]; }
}
}
/**
 * Enumerates this bundle's own keys in array order, including the header pair's key at index 0.
 * Keys of the parent bundle are not added here.
 */
public java.util.Enumeration<java.lang.String> getKeys()
{
return new java.util.Enumeration<java.lang.String>() {
// Cursor on the next even key index, so the odd value slots are never returned. The instance
// initializer below skips leading empty pairs, which makes hasMoreElements correct before the
// first nextElement.
private int idx = 0;
{ while (idx < 634 && table[idx] == null) idx += 2; }
// The cursor always rests either on a non-null key or at 634, so reaching 634 means no key is
// left.
public boolean hasMoreElements() { return (idx < 634); }
public java.lang.String nextElement() {
// The current key is read first. The loop then moves past empty pairs so the cursor again rests on
// the next key or at the end.
java.lang.String key = table[idx];
do idx += 2; while (idx < 634 && table[idx] == null);
return key; }
};
}
/**
 * Returns the parent field inherited from ResourceBundle, which stays null unless the bundle
 * loader or setParent links one. Keys that handleGetObject misses are resolved through this
 * parent.
 */
public java.util.ResourceBundle getParent() { return parent; }
}
