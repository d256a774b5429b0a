package com.sun.enterprise.tools.cli;

/**
 * Base class for deployment commands.
 *
 */
public abstract class BaseDeploymentCommand extends IasCommand {
}
