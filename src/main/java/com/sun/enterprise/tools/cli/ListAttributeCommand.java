/*
 * Lists the child names under a dotted name given as the first operand. It lists monitorable
 * components when isMonitoring is true and configurable continuations otherwise. validateOptions
 * adds one rule to the parent's: any operand holding a value makes it return false. runCommand
 * connects before reading the operand. Each branch prints a localized header or no-results message
 * and then the names, and turns any server failure into a printed error plus a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 * List command
 */
public class ListAttributeCommand extends BaseConfigurationCommand {

    /**
     *  Create a new instance of this command
     */
    public ListAttributeCommand() {
    }

    /**
     * Check to see if the command options are valid
     */
    public boolean validateOptions() throws CommandValidationException {

        Operand  operand   = null;
        boolean isValid = super.validateOptions();

        if ( isValid ) {
            // Stops at the first operand with a non-null value; an empty operand list passes.
            for ( int i = 0; i < operands.size(); i++ ) {
                operand = (Operand)operands.get(i);
                if (operand.getValue() != null ) {
                    isValid = false;
                    break;
                }
            }
        }

        return isValid;
    }

    /**
     * Run the command -- List the children of the attribute
     */
    public void runCommand() throws CommandException, CommandValidationException {

        if ( ! validateOptions() )
            return;

        ServerInstanceManager sim = null;
        try {
            sim = getServerInstanceManager();
        }
        catch (Exception e) {
            Debug.printStackTrace(e);
            throw new CommandException(e.getMessage());
        }
        // Requires at least one operand; with none, Vector.get(0) throws
        // ArrayIndexOutOfBoundsException.
        String name      = ((Operand)operands.get(0)).getName();

        if ( isMonitoring() ) {
            try {
                String[] value = sim.listMonitorableComponents(name);
                // A null result is treated like an empty array and prints NoMonitorableAttributes
                // with the name.
                int size = (value != null) ? value.length : 0;
                if ( size < 1 )
                    printMessage(getLocalizedString("NoMonitorableAttributes", new Object[] {name}));
                for ( int j = 0; j < size; j++ )
                    printMessage(value[j]);
            }
            catch (Exception e) {
                Debug.printStackTrace(e);
                printError(getLocalizedString("CannotListMonitorableAttributes"));
                throw new CommandException(e.getMessage());
            }
        } else {
            try {
                String[] value = sim.listGenericDottedNameContinuiations(name);
                int size = (value != null) ? value.length : 0;
                // Configurable names are indented four spaces under the
                // ListOfConfigurableAttributes heading; monitorable names above are printed with
                // no heading.
                if ( size > 0 ) {
                    printMessage(getLocalizedString("ListOfConfigurableAttributes",
                                                    new Object[] {name}));
                } else {
                    printMessage(getLocalizedString("NoConfigurableAttributes", new Object[] {name}));
                }
                for ( int j = 0; j < size; j++ )
                    printMessage("    " + value[j]);
            }
            catch (Exception e) {
                Debug.printStackTrace(e);
                printError(getLocalizedString("CannotListConfigurableAttributes"));
                throw new CommandException(e.getMessage());
            }
        }

        Debug.println(getClass().getName() + " : " + "Command executed");

        return;
    }
} // ListAttributeCommand
