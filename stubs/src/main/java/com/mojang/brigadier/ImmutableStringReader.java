// Stand-in for Mojang's brigadier com.mojang.brigadier.ImmutableStringReader (reads a command line without moving).
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getTotalLength();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();

    char peek(int offset);
}
