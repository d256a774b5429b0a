package com.sun.enterprise.tools.cli;

import com.sun.enterprise.tools.cli.framework.GlobalsManager;

/**
 * The globals manager of the admin CLI, installed by IasCommand.initGlobalsManager.
 */
public class IasAdminGlobalsManager extends GlobalsManager {

    /**
     * Creates the globals manager with standard output and an empty environment.
     */
    public IasAdminGlobalsManager() {
    }
}
