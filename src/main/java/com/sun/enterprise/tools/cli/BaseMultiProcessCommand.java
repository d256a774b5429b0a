/*
 * Abstract base that adds nothing beyond what IasCommand already provides.
 */
package com.sun.enterprise.tools.cli;

abstract public class BaseMultiProcessCommand extends IasCommand {
}
