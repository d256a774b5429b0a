package com.sun.enterprise.tools.cli;

/**
 * Base class for usages commands.
 *
 */
public abstract class BaseUsageCommand extends IasCommand {
}
