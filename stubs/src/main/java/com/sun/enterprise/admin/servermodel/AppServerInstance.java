/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): one
 * server instance and the resources, services, file users and deployed components configured
 * on it, all kept in the store under the instance's name.
 */
package com.sun.enterprise.admin.servermodel;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.sun.enterprise.admin.servermodel.beans.DeployedConnectorComponentBean;
import com.sun.enterprise.admin.servermodel.beans.DeployedModuleComponentBean;
import com.sun.enterprise.admin.servermodel.beans.HttpServiceComponentBean;
import com.sun.enterprise.admin.servermodel.beans.JDBCConnectionPool;
import com.sun.enterprise.admin.servermodel.beans.JDBCResource;
import com.sun.enterprise.admin.servermodel.beans.JMSComponentBean;
import com.sun.enterprise.admin.servermodel.beans.JVMComponentBean;
import com.sun.enterprise.admin.servermodel.beans.JavaMailResource;
import com.sun.enterprise.admin.servermodel.beans.ORBComponentBean;
import com.sun.enterprise.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.sun.enterprise.admin.servermodel.beans.SecurityServiceComponentBean;
import com.sun.enterprise.admin.servermodel.beans.ServerComponent;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppServerInstance {

    private static final String POOL_DEFAULTS =
        "steadyPoolSize=8,maxPoolSize=32,maxWaitTime=60000,resizeValue=2,idleTimeout=300,failAll=false";

    private static final String[] JMS_RESOURCE_TYPES = {
        "javax.jms.Queue", "javax.jms.Topic",
        "javax.jms.QueueConnectionFactory", "javax.jms.TopicConnectionFactory" };

    private ConfigStore store;
    private String      name;

    /**
     * Creates the instance of that name in the store.
     */
    AppServerInstance(ConfigStore store, String name) {
        this.store = store;
        this.name = name;
    }

    // ---- JDBC connection pools and resources

    /**
     * Creates a JDBC connection pool for the data source class, with the default pool settings.
     */
    public void createJDBCConnectionPool(String id, String dataSourceClass) throws AFException {
        store.create(kind("jdbc-connection-pool"), id, POOL_DEFAULTS
            + ",resType=javax.sql.DataSource,isIsolationLevelGuaranteed=true,"
            + "isValidationRequired=false");
        store.set(kind("jdbc-connection-pool") + "." + id + ".datasourceClassname",
                  dataSourceClass);
    }

    /**
     * Returns an existing JDBC connection pool.
     */
    public JDBCConnectionPool getJDBCConnectionPool(String id) throws AFException {
        store.require(kind("jdbc-connection-pool"), id);
        return new JDBCConnectionPool(store, kind("jdbc-connection-pool") + "." + id, id);
    }

    /**
     * Returns the JDBC connection pools, by name.
     */
    public ServerModelIterator getJDBCConnectionPools() throws AFException {
        return beans("jdbc-connection-pool");
    }

    /**
     * Deletes an existing JDBC connection pool.
     */
    public void deleteJDBCConnectionPool(String id) throws AFException {
        store.delete(kind("jdbc-connection-pool"), id);
    }

    /**
     * Creates a JDBC resource on the pool.
     */
    public void createJDBCResource(String jndiName, String poolId) throws AFException {
        store.create(kind("jdbc-resource"), jndiName, "enabled=true");
        store.set(kind("jdbc-resource") + "." + jndiName + ".pool", poolId);
    }

    /**
     * Returns an existing JDBC resource.
     */
    public JDBCResource getJDBCResource(String jndiName) throws AFException {
        store.require(kind("jdbc-resource"), jndiName);
        return new JDBCResource(store, kind("jdbc-resource") + "." + jndiName, jndiName);
    }

    /**
     * Returns the JDBC resources, by name.
     */
    public ServerModelIterator getJDBCResources() throws AFException {
        return beans("jdbc-resource");
    }

    /**
     * Deletes an existing JDBC resource.
     */
    public void deleteJDBCResource(String jndiName) throws AFException {
        store.delete(kind("jdbc-resource"), jndiName);
    }

    // ---- connector connection pools and resources, admin objects

    /**
     * Creates a connector connection pool; the sizes and times not given keep their defaults.
     */
    public void createConnectorConnectionPool(String raName, String connectionDefinition,
            String steadyPoolSize, String maxPoolSize, String maxWait, String poolResize,
            String idleTimeout, Boolean failConnection, Properties properties, String id)
        throws AFException {
        String pool = kind("connector-connection-pool");
        store.create(pool, id, POOL_DEFAULTS);
        pool = pool + "." + id;
        store.set(pool + ".resourceAdapterName", raName);
        store.set(pool + ".connectionDefinitionName", connectionDefinition);
        setIfGiven(pool + ".steadyPoolSize", steadyPoolSize);
        setIfGiven(pool + ".maxPoolSize", maxPoolSize);
        setIfGiven(pool + ".maxWaitTime", maxWait);
        setIfGiven(pool + ".resizeValue", poolResize);
        setIfGiven(pool + ".idleTimeout", idleTimeout);
        store.set(pool + ".failAll", String.valueOf(failConnection));
        setProperties(pool, properties);
    }

    /**
     * Returns the names of the connector connection pools.
     */
    public String[] listConnectorConnectionPools() throws AFException {
        return names("connector-connection-pool");
    }

    /**
     * Deletes an existing connector connection pool.
     */
    public void deleteConnectorConnectionPool(String id) throws AFException {
        store.delete(kind("connector-connection-pool"), id);
    }

    /**
     * Creates a connector resource on the pool.
     */
    public void createConnectorResource(String jndiName, String poolName, String description,
            Boolean enabled, Properties properties) throws AFException {
        String resource = kind("connector-resource");
        store.create(resource, jndiName, "");
        resource = resource + "." + jndiName;
        store.set(resource + ".poolName", poolName);
        setIfGiven(resource + ".description", description);
        store.set(resource + ".enabled", String.valueOf(enabled));
        setProperties(resource, properties);
    }

    /**
     * Returns the names of the connector resources.
     */
    public String[] listConnectorResources() throws AFException {
        return names("connector-resource");
    }

    /**
     * Deletes an existing connector resource.
     */
    public void deleteConnectorResource(String jndiName) throws AFException {
        store.delete(kind("connector-resource"), jndiName);
    }

    /**
     * Creates an administered object of the type for the resource adapter.
     */
    public void addAdminObject(String resType, Properties properties, String raName,
                               String jndiName) throws AFException {
        String object = kind("admin-object-resource");
        store.create(object, jndiName, "enabled=true");
        object = object + "." + jndiName;
        store.set(object + ".resType", resType);
        store.set(object + ".resAdapter", raName);
        setProperties(object, properties);
    }

    /**
     * Returns the names of the administered objects.
     */
    public String[] listAdminObjects() throws AFException {
        return names("admin-object-resource");
    }

    /**
     * Deletes an existing administered object.
     */
    public void deleteAdminObject(String jndiName) throws AFException {
        store.delete(kind("admin-object-resource"), jndiName);
    }

    // ---- JavaMail and persistence manager factory resources

    /**
     * Creates a JavaMail resource for the host, user and from address.
     */
    public void createJavaMailResource(String jndiName, String host, String user, String from)
        throws AFException {
        String resource = kind("mail-resource");
        store.create(resource, jndiName,
                     "storeProtocol=imap,transportProtocol=smtp,debug=false,enabled=true");
        resource = resource + "." + jndiName;
        store.set(resource + ".host", host);
        store.set(resource + ".user", user);
        store.set(resource + ".from", from);
    }

    /**
     * Returns an existing JavaMail resource.
     */
    public JavaMailResource getJavaMailResource(String jndiName) throws AFException {
        store.require(kind("mail-resource"), jndiName);
        return new JavaMailResource(store, kind("mail-resource") + "." + jndiName, jndiName);
    }

    /**
     * Returns the JavaMail resources, by name.
     */
    public ServerModelIterator getJavaMailResources() throws AFException {
        return beans("mail-resource");
    }

    /**
     * Deletes an existing JavaMail resource.
     */
    public void deleteJavaMailResource(String jndiName) throws AFException {
        store.delete(kind("mail-resource"), jndiName);
    }

    /**
     * Creates a persistence manager factory resource.
     */
    public void createPersistenceManagerFactoryResource(String jndiName) throws AFException {
        store.create(kind("persistence-manager-factory-resource"), jndiName, "enabled=true");
    }

    /**
     * Returns an existing persistence manager factory resource.
     */
    public PersistenceManagerFactoryResource getPersistenceManagerFactoryResource(
            String jndiName) throws AFException {
        store.require(kind("persistence-manager-factory-resource"), jndiName);
        return new PersistenceManagerFactoryResource(store,
            kind("persistence-manager-factory-resource") + "." + jndiName, jndiName);
    }

    /**
     * Returns the persistence manager factory resources, by name.
     */
    public ServerModelIterator getPersistenceManagerFactoryResources() throws AFException {
        return beans("persistence-manager-factory-resource");
    }

    /**
     * Deletes an existing persistence manager factory resource.
     */
    public void deletePersistenceManagerFactoryResource(String jndiName) throws AFException {
        store.delete(kind("persistence-manager-factory-resource"), jndiName);
    }

    // ---- JMS resources

    /**
     * Creates a JMS resource of one of the four JMS types.
     */
    public void createJMSResource(String jndiName, String resType, Properties properties)
        throws AFException {
        checkJMSResourceType(resType);
        String resource = kind("jms-resource");
        store.create(resource, jndiName, "enabled=true");
        resource = resource + "." + jndiName;
        store.set(resource + ".resType", resType);
        setProperties(resource, properties);
    }

    /**
     * Returns the JMS resources of the type, or of every type when it is null.
     */
    public String[] listConnectorJMSResources(String resType) throws AFException {
        if (resType != null)
            checkJMSResourceType(resType);
        Vector names = store.names(kind("jms-resource"));
        Vector selected = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String jndiName = (String) names.get(i);
            if (resType == null ||
                resType.equals(store.get(kind("jms-resource") + "." + jndiName + ".resType")))
                selected.addElement(jndiName);
        }
        return (String[]) selected.toArray(new String[0]);
    }

    /**
     * Deletes an existing JMS resource.
     */
    public void deleteJMSResource(String jndiName) throws AFException {
        store.delete(kind("jms-resource"), jndiName);
    }

    // ---- services

    /**
     * Returns the JMS service.
     */
    public JMSComponentBean getJMSComponent() {
        return new JMSComponentBean(store, name);
    }

    /**
     * Returns the HTTP service.
     */
    public HttpServiceComponentBean getHttpService() {
        return new HttpServiceComponentBean(store, name);
    }

    /**
     * Returns the IIOP service.
     */
    public ORBComponentBean getORBComponent() {
        return new ORBComponentBean(store, name);
    }

    /**
     * Returns the security service.
     */
    public SecurityServiceComponentBean getSecurityService() {
        return new SecurityServiceComponentBean(store, name);
    }

    /**
     * Returns the JVM settings.
     */
    public JVMComponentBean getJVMComponent() {
        return new JVMComponentBean(store, name);
    }

    // ---- file users; a user's groups are kept joined by colons

    /**
     * Creates a file user with the password and groups; blank group names are no group.
     */
    public void addUser(String user, String password, String[] groups) throws AFException {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].trim().length() == 0)
                continue;
            if (joined.length() > 0)
                joined.append(':');
            joined.append(groups[i]);
        }
        store.create(kind("file-user"), user, "");
        store.set(kind("file-user") + "." + user + ".password", password);
        store.set(kind("file-user") + "." + user + ".groups", joined.toString());
    }

    /**
     * Deletes an existing file user.
     */
    public void removeUser(String user) throws AFException {
        store.delete(kind("file-user"), user);
    }

    /**
     * Returns the names of the file users.
     */
    public String[] getUserNames() throws AFException {
        return names("file-user");
    }

    /**
     * Returns every group that a user belongs to, sorted.
     */
    public String[] getGroupNames() throws AFException {
        Vector users = store.names(kind("file-user"));
        Vector groups = new Vector();
        for (int i = 0; i < users.size(); i++) {
            String[] userGroups = getUserGroupNames((String) users.get(i));
            for (int j = 0; j < userGroups.length; j++) {
                if (!groups.contains(userGroups[j]))
                    groups.addElement(userGroups[j]);
            }
        }
        Collections.sort(groups);
        return (String[]) groups.toArray(new String[0]);
    }

    /**
     * Returns the groups of an existing file user.
     */
    public String[] getUserGroupNames(String user) throws AFException {
        store.require(kind("file-user"), user);
        StringTokenizer tokens =
            new StringTokenizer(store.get(kind("file-user") + "." + user + ".groups"), ":");
        String[] groups = new String[tokens.countTokens()];
        for (int i = 0; i < groups.length; i++)
            groups[i] = tokens.nextToken();
        return groups;
    }

    // ---- reconfiguration and status

    /**
     * Returns whether the instance needs a restart, and clears that.
     */
    public boolean applyChanges() throws AFException {
        String key = name + "." + ConfigStore.RESTART_REQUIRED;
        boolean restart = "true".equals(store.get(key));
        store.removeAll(key);
        return restart;
    }

    /**
     * Keeps changes made by hand; returns whether the instance needs a restart, and clears that.
     */
    public boolean useManualChanges() throws AFException {
        return applyChanges();
    }

    /**
     * Overwrites changes made by hand; returns whether the instance needs a restart, and clears that.
     */
    public boolean overwriteChanges() throws AFException {
        return applyChanges();
    }

    /**
     * Returns the status of the instance.
     */
    public String getStatus() {
        return store.get(name + ".status");
    }

    // ---- deployed components, added to the store by hand

    /**
     * Returns the deployed applications.
     */
    public Iterator getDeployedApplications() throws AFException {
        return deployed("application");
    }

    /**
     * Returns the deployed web modules.
     */
    public Iterator getDeployedWebModules() throws AFException {
        return deployed("web-module");
    }

    /**
     * Returns the deployed EJB modules.
     */
    public Iterator getDeployedEJBModules() throws AFException {
        return deployed("ejb-module");
    }

    /**
     * Returns the deployed connector modules.
     */
    public Iterator getDeployedConnectors() throws AFException {
        return deployed("connector-module");
    }

    // ---- helpers

    /**
     * Returns the kind prefix of the instance, such as server.jdbc-resource.
     */
    private String kind(String kind) {
        return name + "." + kind;
    }

    /**
     * Returns the names of the components of a kind.
     */
    private String[] names(String kind) {
        return (String[]) store.names(kind(kind)).toArray(new String[0]);
    }

    /**
     * Returns the beans of a JDBC or mail kind, by name.
     */
    private ServerModelIterator beans(String kind) {
        Vector names = store.names(kind(kind));
        Vector beans = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String component = (String) names.get(i);
            String dottedName = kind(kind) + "." + component;
            ServerComponent bean;
            if (kind.equals("jdbc-connection-pool"))
                bean = new JDBCConnectionPool(store, dottedName, component);
            else if (kind.equals("jdbc-resource"))
                bean = new JDBCResource(store, dottedName, component);
            else if (kind.equals("mail-resource"))
                bean = new JavaMailResource(store, dottedName, component);
            else
                bean = new PersistenceManagerFactoryResource(store, dottedName, component);
            beans.addElement(bean);
        }
        return new ServerModelIterator(beans);
    }

    /**
     * Returns the deployed components of a kind: application, web-module, ejb-module or
     * connector-module.
     */
    private Iterator deployed(String kind) {
        Vector names = store.names(kind(kind));
        Vector beans = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String component = (String) names.get(i);
            String dottedName = kind(kind) + "." + component;
            if (kind.equals("application"))
                beans.addElement(new DeployedApplicationComponentBean(store, dottedName, component));
            else if (kind.equals("connector-module"))
                beans.addElement(new DeployedConnectorComponentBean(store, dottedName, component));
            else
                beans.addElement(new DeployedModuleComponentBean(store, dottedName, component));
        }
        return beans.iterator();
    }

    /**
     * Sets an attribute when its value is not null.
     */
    private void setIfGiven(String key, String value) throws AFException {
        if (value != null)
            store.set(key, value);
    }

    /**
     * Sets each property as the attribute property.<name>.
     */
    private void setProperties(String component, Properties properties) throws AFException {
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String property = (String) e.nextElement();
            store.set(component + ".property." + property, properties.getProperty(property));
        }
    }

    /**
     * Throws unless the type is one of the four JMS resource types.
     */
    private void checkJMSResourceType(String resType) throws AFException {
        for (int i = 0; i < JMS_RESOURCE_TYPES.length; i++) {
            if (JMS_RESOURCE_TYPES[i].equals(resType))
                return;
        }
        throw new AFException("Invalid JMS resource type " + resType);
    }
}
