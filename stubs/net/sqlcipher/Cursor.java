// Stand-in for SQLCipher for Android (net.sqlcipher): its native library cannot load on the JVM.
// This stand-in hands every call on to Android's own SQLite and does NO encryption.
package net.sqlcipher;

/** SQLCipher's cursor type: here simply Android's cursor. */
public interface Cursor extends android.database.Cursor {
}
