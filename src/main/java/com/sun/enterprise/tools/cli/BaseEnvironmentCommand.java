/*
 * Abstract base for environment commands whose option check simply defers to the parent class.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.tools.cli.framework.CommandValidationException;

abstract public class BaseEnvironmentCommand extends IasCommand
{
    public boolean validateOptions() throws CommandValidationException
    {
        return super.validateOptions();
    }
}
