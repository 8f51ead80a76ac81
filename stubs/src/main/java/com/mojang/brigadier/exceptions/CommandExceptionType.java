// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandExceptionType.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
