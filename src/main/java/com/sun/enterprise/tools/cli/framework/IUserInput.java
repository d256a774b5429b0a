package com.sun.enterprise.tools.cli.framework;

/**
 * The user input a command is given: UserInput when it may ask the user, NoUserInput when it
 * may not. A command without one asks for nothing.
 */
public interface IUserInput {
}
