/*
 * Declares typed reads of one element, picked by a descriptor and an index. It covers primitives,
 * strings, nested items, and generic values read through a t9.a_2 reader with a default. It also
 * has a count query and a close call, both of which take only the descriptor, plus access to a
 * config.
 */
package app.reader;

import app.logging3.y_2;
import app.reader.d_2;
import app.buffer.g0_2;

public interface TypedReader {

  double readDouble(
    g0_2 descriptor,
    int index);

  boolean readBoolean(
    v9.e_2 descriptor,
    int index);

  String readString(
    v9.e_2 descriptor,
    int index);

  short readShort(
    g0_2 descriptor,
    int index);

  <T> T readGeneric(
    v9.e_2 descriptor,
    int index,
    t9.a_2<? extends T> reader,
    T defaultValue);

  d_2 readSubItem(
    g0_2 descriptor, int index);

  <T> T readGenericOrDefault(v9.e_2 descriptor,
                             int index,
                             t9.a_2<? extends T> reader,
                             T defaultValue);

  char readChar(
    g0_2 descriptor,
    int index);

  int readCount(v9.e_2 descriptor);

  void close(v9.e_2 descriptor);

  float readFloat(
    g0_2 descriptor,
    int index);

  long readLong(
    g0_2 descriptor,
    int index);

  byte readByte(
    g0_2 descriptor,
    int index);

  int readInt(
    v9.e_2 descriptor,
    int index);

  y_2 getConfig();
}
