/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the JVM
 * settings of an instance. Its options are kept in one attribute, jvmOptions, separated by blanks.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;

import java.util.StringTokenizer;

public class JVMComponentBean extends ServerComponent {

    static final String JVM_OPTIONS = "jvmOptions";

    private String instance;

    /**
     * Creates the JVM settings of the instance.
     */
    public JVMComponentBean(ConfigStore store, String instance) {
        super(store, instance + ".java-config", "java-config");
        this.instance = instance;
    }

    /**
     * Returns the JVM options.
     */
    public String[] getJvmOptions() {
        return split((String) getAttribute(JVM_OPTIONS));
    }

    /**
     * Replaces the JVM options.
     */
    public void setJvmOptions(String[] options) throws AFException {
        store.set(dottedName + "." + JVM_OPTIONS, join(options));
    }

    /**
     * Returns the instance's profiler, or null when it has none.
     */
    public Profiler getProfiler() {
        String name = store.get(instance + ".profiler.name");
        if (name == null)
            return null;
        return new Profiler(store, instance + ".profiler", name);
    }

    /**
     * Splits stored options at blanks.
     */
    static String[] split(String options) {
        if (options == null)
            return new String[0];
        StringTokenizer tokens = new StringTokenizer(options, " ");
        String[] list = new String[tokens.countTokens()];
        for (int i = 0; i < list.length; i++)
            list[i] = tokens.nextToken();
        return list;
    }

    /**
     * Joins options with blanks for the store.
     */
    static String join(String[] options) {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < options.length; i++) {
            if (i > 0)
                joined.append(' ');
            joined.append(options[i]);
        }
        return joined.toString();
    }
}
