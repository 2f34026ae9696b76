// Stand-in for Mojang's brigadier com.mojang.brigadier.exceptions.CommandExceptionType (a kind of command error).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
