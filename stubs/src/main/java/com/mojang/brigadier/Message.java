// Stand-in for Mojang's brigadier com.mojang.brigadier.Message (a message's text).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
