/*
 * Runs each resource command as a user would and checks both the printed text and the store keys.
 * Each key is server, then the element type, the name and the attribute, joined by dots. Every
 * test starts with an empty store, so its create, list and delete calls build on each other. The
 * tests also pin pool-reference checks, the refusal to delete the last listener, value checks that
 * leave nothing behind, and dotted-name set and list.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The resource commands against the stand-in admin server, each run as a user would.
 */
public class ResourceCommandsTest extends CliTestCase {

    @Test
    public void jdbcPoolsAndResourcesWithThePoolReferenceCheck() throws Exception {
        run("create-jdbc-connection-pool" + AUTH + "--datasourceclassname D --maxpoolsize 10 pool1");
        run("create-jdbc-connection-pool" + AUTH + "--datasourceclassname D pool2");
        assertEquals("pool1\npool2\n", run("list-jdbc-connection-pools" + AUTH));
        // The --maxpoolsize value is stored under the maxPoolSize attribute of the pool's entry.
        assertEquals("10", stored("server.jdbc-connection-pool.pool1.maxPoolSize"));

        // A resource cannot name a pool that does not exist.
        assertEquals("Connection pool nopool does not exist",
                     fails("create-jdbc-resource" + AUTH + "--connectionpoolid nopool jdbc/r"));
        run("create-jdbc-resource" + AUTH + "--connectionpoolid pool1 jdbc/r1");
        assertEquals("jdbc/r1\n", run("list-jdbc-resources" + AUTH));

        // While a resource refers to pool1, its delete prints a notice and returns normally
        // without removing the pool; pool2 has no resource and goes at once.
        assertEquals("JDBC resource jdbc/r1 refers to the pool; the pool is not deleted\n",
                     run("delete-jdbc-connection-pool" + AUTH + "pool1"));
        run("delete-jdbc-connection-pool" + AUTH + "pool2");
        run("delete-jdbc-resource" + AUTH + "jdbc/r1");
        run("delete-jdbc-connection-pool" + AUTH + "pool1");
        assertEquals("No JDBC connection pools\n", run("list-jdbc-connection-pools" + AUTH));
        // Deleting a pool that is gone fails, and the message names it by its element type.
        assertEquals("jdbc-connection-pool pool1 does not exist",
                     fails("delete-jdbc-connection-pool" + AUTH + "pool1"));
    }

    @Test
    public void invalidIsolationLevelOrValidationMethodCreatesNoPool() throws Exception {
        String pool = "create-jdbc-connection-pool" + AUTH + "--datasourceclassname D ";
        assertTrue(fails(pool + "--isolationlevel dirty p1").startsWith("Invalid isolation level dirty"));
        assertTrue(fails(pool + "--validationmethod ping p1").startsWith("Invalid validation method ping"));
        // Neither of the refused creates left a pool behind.
        assertEquals("No JDBC connection pools\n", run("list-jdbc-connection-pools" + AUTH));
        // READ-COMMITTED and table are accepted, and the level is stored under
        // transactionIsolationLevel.
        run(pool + "--isolationlevel READ-COMMITTED --validationmethod table p1");
        assertEquals("READ-COMMITTED", stored("server.jdbc-connection-pool.p1.transactionIsolationLevel"));
        // Creating a pool under a name already in use fails.
        assertEquals("jdbc-connection-pool p1 already exists", fails(pool + "p1"));
    }

    @Test
    public void connectorPoolsAndResources() throws Exception {
        // The --property pairs are stored one key each below the pool's property entry.
        run("create-connector-connection-pool" + AUTH
            + "--raname ra --connectiondefinition CF --property a=1:b=2 cp1");
        assertEquals("cp1\n", run("list-connector-connection-pools" + AUTH));
        assertEquals("2", stored("server.connector-connection-pool.cp1.property.b"));
        // Connector resources check their pool the same way JDBC resources do.
        assertEquals("Connection pool cp9 does not exist",
                     fails("create-connector-resource" + AUTH + "--poolname cp9 eis/r"));
        run("create-connector-resource" + AUTH + "--poolname cp1 eis/r");
        assertEquals("eis/r\n", run("list-connector-resources" + AUTH));
        run("delete-connector-resource" + AUTH + "eis/r");
        run("delete-connector-connection-pool" + AUTH + "cp1");
        // Joining both listings shows that empty connector listings print nothing at all, unlike
        // the JDBC listings, which print a notice.
        assertEquals("", run("list-connector-resources" + AUTH)
                         + run("list-connector-connection-pools" + AUTH));
    }

    @Test
    public void adminObjectsJavaMailAndPersistenceResources() throws Exception {
        run("create-admin-object" + AUTH + "--aorestype javax.jms.Queue --raname ra eis/ao");
        // --debug is a switch, stored as true under the mail resource's debug attribute.
        run("create-javamail-resource" + AUTH + "--mailhost h --mailuser u --fromaddress a@b --debug mail/m");
        run("create-persistence-manager-resource" + AUTH + "--jdbcjndiname jdbc/x pm/p");
        assertEquals("eis/ao\n", run("list-admin-objects" + AUTH));
        assertEquals("mail/m\n", run("list-javamail-resources" + AUTH));
        assertEquals("pm/p\n", run("list-persistence-manager-resources" + AUTH));
        assertEquals("true", stored("server.mail-resource.mail/m.debug"));
        assertEquals("jdbc/x", stored("server.persistence-manager-factory-resource.pm/p.JdbcResourceJndiName"));

        run("delete-admin-object" + AUTH + "eis/ao");
        run("delete-javamail-resource" + AUTH + "mail/m");
        run("delete-persistence-manager-resource" + AUTH + "pm/p");
        // An empty admin object listing prints nothing, while the JavaMail and persistence manager
        // listings each print a notice, so only two lines are expected.
        assertEquals("No JavaMail resources\nNo persistence manager factory resources\n",
                     run("list-admin-objects" + AUTH) + run("list-javamail-resources" + AUTH)
                     + run("list-persistence-manager-resources" + AUTH));
        // Admin objects are stored as admin-object-resource, the name the error uses.
        assertEquals("admin-object-resource eis/ao does not exist",
                     fails("delete-admin-object" + AUTH + "eis/ao"));
    }

    @Test
    public void jmsResourcesAndDestinationsAreListedByType() throws Exception {
        run("create-jms-resource" + AUTH + "--resourcetype javax.jms.Queue jms/q");
        run("create-jms-resource" + AUTH + "--resourcetype javax.jms.TopicConnectionFactory jms/tcf");
        // The resource type must match exactly, case included.
        assertTrue(fails("create-jms-resource" + AUTH + "--resourcetype javax.jms.queue jms/x")
                   .startsWith("Invalid resource type javax.jms.queue"));
        assertEquals("jms/q\njms/tcf\n", run("list-jms-resources" + AUTH));
        // --resourcetype narrows the listing, and an unknown type is refused rather than listing
        // nothing.
        assertEquals("jms/q\n", run("list-jms-resources" + AUTH + "--resourcetype javax.jms.Queue"));
        assertEquals("Invalid JMS resource type bad",
                     fails("list-jms-resources" + AUTH + "--resourcetype bad"));
        run("delete-jms-resource" + AUTH + "jms/q");
        assertEquals("jms/tcf\n", run("list-jms-resources" + AUTH));

        assertEquals("Created JMS destination = q1\n",
                     run("create-jms-destination" + AUTH + "--desttype queue q1"));
        run("create-jms-destination" + AUTH + "--desttype topic t1");
        // Destinations are listed with their type in brackets, queues and topics together unless
        // --desttype narrows the list.
        assertEquals("q1 [queue]\nt1 [topic]\n", run("list-jms-destinations" + AUTH));
        assertEquals("t1 [topic]\n", run("list-jms-destinations" + AUTH + "--desttype topic"));
        // A destination is looked up under its type, so deleting q1 as a topic fails even though a
        // queue q1 exists.
        assertEquals("jms-topic q1 does not exist",
                     fails("delete-jms-destination" + AUTH + "--desttype topic q1"));
        run("delete-jms-destination" + AUTH + "--desttype queue q1");
        assertEquals("No JMS destinations\n", run("list-jms-destinations" + AUTH + "--desttype queue"));
    }

    @Test
    public void realmsAndFileUsers() throws Exception {
        // The --property value is split at the colon into the realm's file and jaas properties.
        run("create-auth-realm" + AUTH + "--classname com.example.Realm --property file=/k:jaas=f r1");
        assertEquals("r1\n", run("list-auth-realms" + AUTH));
        assertEquals("/k", stored("server.auth-realm.r1.property.file"));
        run("delete-auth-realm" + AUTH + "r1");
        assertEquals("No authentication realms\n", run("list-auth-realms" + AUTH));

        // --groups takes a colon-separated list, and u2 is created with no groups.
        run("create-file-user" + AUTH + "--userpassword p --groups staff:admins u1");
        run("create-file-user" + AUTH + "--userpassword p u2");
        run("create-file-user" + AUTH + "--userpassword p --groups staff u3");
        assertEquals("u1\nu2\nu3\n", run("list-file-users" + AUTH));
        // The group listing covers all users, sorted and without duplicates, though staff belongs
        // to both u1 and u3.
        assertEquals("admins\nstaff\n", run("list-file-groups" + AUTH));
        // --name restricts the listing to one user's groups.
        assertEquals("No file groups\n", run("list-file-groups" + AUTH + "--name u2"));
        run("delete-file-user" + AUTH + "u1");
        // Once u1 is deleted, admins has no member left and drops out of the listing.
        assertEquals("staff\n", run("list-file-groups" + AUTH));
        assertEquals("file-user u1 does not exist", fails("list-file-groups" + AUTH + "--name u1"));
        // A missing user password is reported with the command's own message, not the
        // required-option message.
        assertEquals("The user password is missing", fails("create-file-user" + AUTH + "u4"));
    }

    @Test
    public void listenersKeepTheirLastOne() throws Exception {
        run("create-http-listener" + AUTH + "--listenerport 8080 l1");
        run("create-http-listener" + AUTH + "--listenerport 8081 --family inet6 l2");
        assertEquals("l1\nl2\n", run("list-http-listeners" + AUTH));
        // --family accepts only inet, inet6 or nca.
        assertEquals("Invalid family: inet, inet6 or nca",
                     fails("create-http-listener" + AUTH + "--listenerport 1 --family ipx l3"));
        run("delete-http-listener" + AUTH + "l1");
        // Deleting the only remaining HTTP listener is refused, and IIOP listeners below follow
        // the same rule.
        assertEquals("l2 is the last HTTP listener and is not deleted",
                     fails("delete-http-listener" + AUTH + "l2"));

        run("create-iiop-listener" + AUTH + "--listeneraddress 0.0.0.0 --iiopport 3701 i1");
        // --iiopport may be left out; the port given for i1 is stored under its port attribute.
        run("create-iiop-listener" + AUTH + "--listeneraddress 0.0.0.0 i2");
        assertEquals("i1\ni2\n", run("list-iiop-listeners" + AUTH));
        assertEquals("3701", stored("server.iiop-listener.i1.port"));
        run("delete-iiop-listener" + AUTH + "i1");
        assertEquals("i2 is the last IIOP listener and is not deleted",
                     fails("delete-iiop-listener" + AUTH + "i2"));
    }

    @Test
    public void sslIsCreatedOnceWithValidCiphers() throws Exception {
        run("create-http-listener" + AUTH + "--listenerport 8080 l1");
        run("create-iiop-listener" + AUTH + "--listeneraddress 0.0.0.0 i1");
        String ssl = "create-ssl" + AUTH + "--certname c1 ";

        assertEquals("Invalid SSL3/TLS ciphers: rsa_rc4_128_md5, rsa3des_sha, rsa_des_sha, rsa_rc4_40_md5,"
                     + " rsa_rc2_40_md5, rsa_null_md5, rsa_des_56_sha or rsa_rc4_56_sha",
                     fails(ssl + "--type http-listener --ssl3tlsciphers +rsa_rc4_128_md5,,rsa3des_sha l1"));
        // The refused cipher list leaves the listener with no SSL certName.
        assertNull(stored("server.http-listener.l1.ssl.certName"));

        // The ssl2 cipher list is stored exactly as given, signs included.
        run(ssl + "--type http-listener --ssl2ciphers +rc4,-des --ssl3tlsciphers rsa3des_sha l1");
        assertEquals("c1", stored("server.http-listener.l1.ssl.certName"));
        assertEquals("+rc4,-des", stored("server.http-listener.l1.ssl2Ciphers"));
        // A second create-ssl on the same target fails.
        assertEquals("SSL exists already", fails(ssl + "--type http-listener l1"));

        assertEquals("Created SSL in the IIOP listener\n", run(ssl + "--type iiop-listener i1"));
        // --type iiop-service takes no operand, and --clientauthenabled is stored as clientAuth
        // true.
        assertEquals("Created SSL in the IIOP service\n", run(ssl + "--type iiop-service --clientauthenabled"));
        assertEquals("true", stored("server.iiop-service.clientAuth"));
        assertEquals("SSL exists already", fails(ssl + "--type iiop-service"));

        // A type of all is reported as if no type were given, while an unknown type gets its own
        // message.
        assertEquals("Required option not provided: type", fails(ssl + "--type all l1"));
        assertEquals("Invalid type: http-listener, iiop-listener or iiop-service",
                     fails(ssl + "--type listener l1"));
        // iiop-listener needs a listener name as its operand, and iiop-service takes none.
        assertEquals("Invalid number of operands", fails(ssl + "--type iiop-listener"));
        assertEquals("Invalid number of operands", fails(ssl + "--type iiop-service i1"));
    }

    @Test
    public void jvmOptionsMergeAndRemove() throws Exception {
        // The operand after -- is split at colons, and the options are stored space-separated in
        // jvmOptions.
        assertEquals("Created JVM options\n", run("create-jvm-options" + AUTH + "-- -Xmx512m:-Dx=1"));
        assertEquals("-Xmx512m -Dx=1", stored("server.java-config.jvmOptions"));
        // When every option given is already present there is nothing to create and the command
        // fails; with one new option, it reports the duplicate and creates the rest.
        assertEquals("No JVM options to create", fails("create-jvm-options" + AUTH + "-- -Dx=1"));
        assertEquals("JVM option -Dx=1 exists already\nCreated JVM options\n",
                     run("create-jvm-options" + AUTH + "-- -Dx=1:-server"));
        // Delete works the same way in reverse: a missing option is reported, the present one is
        // removed, and a list with nothing present fails.
        assertEquals("JVM option -Dy does not exist\nDeleted JVM options\n",
                     run("delete-jvm-options" + AUTH + "-- -Dy:-Dx=1"));
        assertEquals("-Xmx512m -server", stored("server.java-config.jvmOptions"));
        assertEquals("No JVM options to delete", fails("delete-jvm-options" + AUTH + "-- -Dy"));
        // --profiler targets a profiler the instance does not have.
        assertEquals("The instance has no profiler",
                     fails("create-jvm-options" + AUTH + "--profiler -- -Dp=1"));
    }

    @Test
    public void setAndListDottedNames() throws Exception {
        run("create-jdbc-connection-pool" + AUTH + "--datasourceclassname D pool1");
        assertEquals("Attribute server.jdbc-connection-pool.pool1.maxPoolSize set to 64\n",
                     run("set" + AUTH + "server.jdbc-connection-pool.pool1.maxPoolSize=\"64\""));
        assertEquals("64", stored("server.jdbc-connection-pool.pool1.maxPoolSize"));
        // --prefix is joined to each name=value operand with a dot, and the backslash-escaped
        // colon is stored as a plain colon.
        run("set" + AUTH + "--prefix server.jdbc-connection-pool.pool1 steadyPoolSize=4 idleTimeout=a\\:b");
        assertEquals("4", stored("server.jdbc-connection-pool.pool1.steadyPoolSize"));
        assertEquals("a:b", stored("server.jdbc-connection-pool.pool1.idleTimeout"));
        // An unknown dotted name only prints a notice, while an operand with no equals sign fails.
        assertEquals("Attribute not found\n", run("set" + AUTH + "server.nothing.here=1"));
        assertEquals("Invalid syntax: give dotted_name=value", fails("set" + AUTH + "server.status"));

        String list = run("list" + AUTH + "server.jdbc-connection-pool.pool1");
        assertTrue(list.startsWith("Dotted names below server.jdbc-connection-pool.pool1:\n"));
        assertTrue(list.contains("\n    server.jdbc-connection-pool.pool1.maxPoolSize\n"));
        // Only names one level below server appear, sorted and indented four spaces.
        assertEquals("Dotted names below server:\n    server.jdbc-connection-pool\n"
                     + "    server.restartRequired\n    server.status\n", run("list" + AUTH + "server"));
        // A prefix with nothing below it prints a notice instead of failing.
        assertEquals("No dotted names below server.nothing\n", run("list" + AUTH + "server.nothing"));

        // --monitor=true stores the value under a key with a monitor. prefix in front of the
        // dotted name.
        run("set" + AUTH + "--monitor=true server.jdbc-connection-pool.pool1.monitoringLevel=HIGH");
        assertEquals("HIGH", stored("monitor.server.jdbc-connection-pool.pool1.monitoringLevel"));
        assertEquals("No attribute name matches", fails("set" + AUTH + "--monitor server.none.x=1"));
        // With --monitor, the listing has no heading line and names the pool that the monitoring
        // set above wrote to.
        assertEquals("server.jdbc-connection-pool.pool1\n", run("list" + AUTH + "--monitor server"));
    }
}
