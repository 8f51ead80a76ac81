// Stand-in for Brigadier's com.mojang.brigadier.ImmutableStringReader.
package com.mojang.brigadier;

/**
 * Declares fewer methods than Brigadier's interface, which also has peek and canRead(int).
 */
public interface ImmutableStringReader {
    String getString();

    int getCursor();

    boolean canRead();

    String getRemaining();
}
