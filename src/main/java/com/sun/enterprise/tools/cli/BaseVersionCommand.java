package com.sun.enterprise.tools.cli;

/**
 * Base class for version commands.
 *
 */
public abstract class BaseVersionCommand extends IasCommand {

}
