/*
 * Stand-in for the application server's domains manager (see README, stubs/): deletes a domain's
 * folder <domains root>/<domain name> with all it holds.
 */
package com.sun.enterprise.admin.servermgmt;

import java.io.File;

public class DomainsManager {

    /**
     * Deletes the domain's folder; a domain that does not exist is an error.
     */
    public void deleteDomain(DomainConfig config) throws DomainException {
        File domain = new File(config.getDomainsRoot(), config.getDomainName());
        if (config.getDomainsRoot() == null || !domain.isDirectory())
            throw new DomainException("Domain " + config.getDomainName()
                                      + " does not exist in " + config.getDomainsRoot());
        if (!delete(domain))
            throw new DomainException("Cannot delete " + domain);
    }

    /**
     * Deletes a file, or a folder with all it holds; returns false when something stays.
     */
    private boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (!delete(children[i]))
                    return false;
            }
        }
        return file.delete();
    }
}
