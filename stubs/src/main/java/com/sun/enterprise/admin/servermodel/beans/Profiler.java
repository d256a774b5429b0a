/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the
 * profiler of an instance, with its own JVM options.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;

public class Profiler extends ServerComponent {

    /**
     * Creates the bean of the stored profiler.
     */
    public Profiler(ConfigStore store, String dottedName, String name) {
        super(store, dottedName, name);
    }

    /**
     * Returns the profiler's JVM options.
     */
    public String[] getJvmOptions() {
        return JVMComponentBean.split((String) getAttribute(JVMComponentBean.JVM_OPTIONS));
    }

    /**
     * Replaces the profiler's JVM options.
     */
    public void setJvmOptions(String[] options) throws AFException {
        store.set(dottedName + "." + JVMComponentBean.JVM_OPTIONS, JVMComponentBean.join(options));
    }
}
