/*
 * Adds an SSL configuration with a given certificate alias to one of three targets on a server
 * instance, chosen by the type option: an HTTP listener, an IIOP listener, or the IIOP service
 * held by the ORB component. validateOptions fixes the allowed type values and the operand count
 * each one needs; runCommand resolves the instance and dispatches to the matching create method.
 * Each create method refuses a target that already has SSL, builds the optional SSL attribute list
 * and checks its cipher lists before calling createSSL, then applies those attributes with
 * setAttributes. An invalid cipher list therefore aborts before any SSL element is created.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.HttpListener;
import com.sun.enterprise.admin.servermodel.beans.HttpServiceComponentBean;
import com.sun.enterprise.admin.servermodel.beans.IiopListener;
import com.sun.enterprise.admin.servermodel.beans.ORBComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Iterator;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreateSSLCommand extends BaseOtherCommand {

    /**
     * Option names for the optional SSL settings; getAttributeList maps them to the attributes
     * ssl2, ssl2Ciphers, ssl3, ssl3Ciphers, tls, tlsRollback and clientAuth.
     */
    private static final String SSL2_ENABLED        = "ssl2enabled";
    private static final String SSL2_CIPHERS        = "ssl2ciphers";    
    private static final String SSL3_ENABLED        = "ssl3enabled";
    private static final String SSL3_TLS_CIPHERS    = "ssl3tlsciphers";
    private static final String TLS_ENABLED         = "tlsenabled";
    private static final String TLS_ROLLBACK_ENABLED= "tlsrollbackenabled";
    private static final String CLIENT_AUTH_ENABLED = "clientauthenabled";    

    /**
     * The accepted values of the type option; validateOptions rejects anything else.
     */
    private static final String HTTP_LISTENER       = "http-listener";
    private static final String IIOP_LISTENER       = "iiop-listener";
    private static final String IIOP_SERVICE        = "iiop-service";
   
    public boolean validateOptions()
        throws CommandValidationException
    {
        // The base checks run first; the type-specific rules below are applied only if they pass.
        if(!super.validateOptions())
            return false;

        //validate type option
        Option typeOption = findOption("type");
        // The value all is refused with a required-options message naming the type option, so the
        // user has to pick a single kind of target.
        if(typeOption!= null) 
            if(typeOption.getValue().equals("all"))
                throw new CommandValidationException(getLocalizedString("RequiredOptionsNotProvided", 
                    new Object[] {typeOption.getName()}));

        String typeValue = typeOption.getValue();
        // Outside all, any value other than the three target types fails with InvalidListenerType.
        // The two listener types then need exactly one operand, the listener id, while
        // iiop-service takes none because the service is reached directly from the instance.
        if (!typeValue.equals(HTTP_LISTENER) &&
            !typeValue.equals(IIOP_LISTENER) &&
            !typeValue.equals(IIOP_SERVICE)) 
                throw new CommandValidationException(getLocalizedString("InvalidListenerType"));

        //validate operands
        if (typeValue.equals(HTTP_LISTENER) ||
            typeValue.equals(IIOP_LISTENER)) {
            //handle single instance
            if (getOperands().size() != 1)
                throw new CommandValidationException(getLocalizedString("InvalidNumberOfOperands"));

        } else if (typeValue.equals(IIOP_SERVICE)) {
            //handle this-instance
            if (getOperands().size() != 0)
                throw new CommandValidationException(getLocalizedString("InvalidNumberOfOperands"));
        }
        return true;
    }

    public void runCommand()
        throws CommandException, CommandValidationException
    {
        AppServerInstance si = null;

        if(!validateOptions())
            return;

        // An instance lookup failure is reported with the generic CannotCreateSSL message; later
        // failures come from the create methods, which print their own messages.
        try {
            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateSSL"));
            throw new CommandException(e.getLocalizedMessage());
        }

        Option typeOption = findOption("type");
        String typeValue = typeOption.getValue();
        // The certname value is the certificate alias handed to createSSL, whichever target is
        // chosen.
        String certName = findOption("certname").getValue();

        try {
            if (typeValue.equals(HTTP_LISTENER)) {
                createSSLInHTTPListener(si, certName);
                printMessage(getLocalizedString("CreatedSSLInHTTPListener"));
            } else if (typeValue.equals(IIOP_LISTENER)) {
                createSSLInIIOPListener(si, certName);
                printMessage(getLocalizedString("CreatedSSLInIIOPListener"));
            } else if (typeValue.equals(IIOP_SERVICE)) {
                createSSLInIIOPService(si, certName);
                printMessage(getLocalizedString("CreatedSSLInIIOPService"));
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);            
            // Exceptions from the create methods are rethrown with their message only. An
            // SSLExists refusal reaches here without any printError, while other failures have
            // already printed a target-specific message.
            throw new CommandException(e.getLocalizedMessage());
        }
        Debug.println( getClass().getName() + " : Command executed");        
    }

    // return the AttributeList with all options set
    private AttributeList getAttributeList()
        throws CommandValidationException
    {
        // Each option adds an attribute only when supplied. The two cipher lists are checked token
        // by token before they are added, and a bad token throws CommandValidationException, which
        // makes the calling create method fail before createSSL runs.
        AttributeList attrList = new AttributeList();
        Attribute attr;
        if (findOption(SSL2_ENABLED) != null) {
            attr = new Attribute("ssl2", getBooleanOptionValue(SSL2_ENABLED));
            attrList.add(attr);
        }
        if (findOption(SSL2_CIPHERS) != null) {
            String ssl2Ciphers = getOptionValue(SSL2_CIPHERS);
            isValidSSL2Ciphers(ssl2Ciphers);
            attr = new Attribute("ssl2Ciphers", ssl2Ciphers);
            attrList.add(attr);
        }
        if (findOption(SSL3_ENABLED) != null) {
            attr = new Attribute("ssl3", getBooleanOptionValue(SSL3_ENABLED));
            attrList.add(attr);
        }
        if (findOption(SSL3_TLS_CIPHERS) != null) {
            String ssl3Ciphers = getOptionValue(SSL3_TLS_CIPHERS);
            isValidSSL3Ciphers(ssl3Ciphers);
            attr = new Attribute("ssl3Ciphers", ssl3Ciphers);
            attrList.add(attr);
        }
        if (findOption(TLS_ENABLED) != null) {
            attr = new Attribute("tls", getBooleanOptionValue(TLS_ENABLED));
            attrList.add(attr);
        }
        if (findOption(TLS_ROLLBACK_ENABLED) != null) {
            attr = new Attribute("tlsRollback",
                getBooleanOptionValue(TLS_ROLLBACK_ENABLED));
            attrList.add(attr);
        }
        if (findOption(CLIENT_AUTH_ENABLED) != null) {
            attr = new Attribute("clientAuth",
                getBooleanOptionValue(CLIENT_AUTH_ENABLED));
            attrList.add(attr);
        }
        return attrList;
    }

    /**
     * Splits the list with getCiphers and throws InvalidSSL2Ciphers on the first token outside the
     * seven SSL2 cipher names; it returns nothing and signals an invalid list only by that
     * exception. For example +rc4,-des passes, rc4,aes fails on aes, and rc4,,des fails on the
     * empty token between the commas.
     */
    private void isValidSSL2Ciphers(String ssl2Ciphers)
        throws CommandValidationException
    {
        //token="rc4","rc4export","rc2","rc2export","idea", "des","desede3"
        for (Iterator iter = getCiphers(ssl2Ciphers); iter.hasNext();) {
            String value = (String) iter.next();
            if(!(value.equals("rc4") 
                    || value.equals("rc4export") 
                    || value.equals("rc2")
                    || value.equals("rc2export")
                    || value.equals("idea")
                    || value.equals("des")
                    || value.equals("desede3"))
            ) {
                throw new CommandValidationException(getLocalizedString("InvalidSSL2Ciphers"));    
            }          
        }

    }

    /**
     * Same check as the SSL2 version, against the eight SSL3/TLS cipher names; for example
     * rsa_rc4_128_md5,+rsa_des_sha passes, while a misspelled or empty token throws
     * InvalidSSL3Ciphers.
     */
    private void isValidSSL3Ciphers(String ssl3Ciphers)
        throws CommandValidationException
    {
        //token="rsa_rc4_128_md5","rsa3des_sha","rsa_des_sha","rsa_rc4_40_md5","rsa_rc2_40_md5","rsa_null_md5","rsa_des_56_sha","rsa_rc4_56_sha"
        for (Iterator iter = getCiphers(ssl3Ciphers); iter.hasNext();) {               
            String value = (String) iter.next();
            if(!(value.equals("rsa_rc4_128_md5")
                    || value.equals("rsa3des_sha") 
                    || value.equals("rsa_des_sha") 
                    || value.equals("rsa_rc4_40_md5") 
                    || value.equals("rsa_rc2_40_md5") 
                    || value.equals("rsa_null_md5") 
                    || value.equals("rsa_des_56_sha") 
                    || value.equals("rsa_rc4_56_sha"))                    
                ) {
                throw new CommandValidationException(getLocalizedString("InvalidSSL3Ciphers"));    
            }          
        }

    }


    // return an iterator of comma-separated tokens, with a leading '+' or '-' stripped
    private Iterator getCiphers(String sslCiphers) 
        throws CommandValidationException
    {
        // Walks the string one token at a time: prefixIndex marks where a token starts and
        // delimeterIndex the next comma, or the string's end when none is left. For +rc4,-des the
        // first pass finds the comma at index 4 and skips the plus to give rc4; prefixIndex then
        // moves to 5, and the second pass runs to the end, skips the minus and gives des. A
        // leading comma, two commas in a row, or a lone sign yields an empty token that the
        // validators reject. A trailing comma ends the loop without adding an empty token, and an
        // empty string yields no tokens at all, so it passes either validator.
        char delimeter = ',';
        int prefixIndex = 0;
        Vector vector = new Vector();
        while( prefixIndex < sslCiphers.length() ) {
           int delimeterIndex = sslCiphers.indexOf( delimeter, prefixIndex );
           if( delimeterIndex == -1 ) {
               delimeterIndex = sslCiphers.length();
           }
           if((sslCiphers.charAt(prefixIndex) == '+') 
                || (sslCiphers.charAt(prefixIndex) == '-')) {
               if(prefixIndex >= delimeterIndex)
                    throw new CommandValidationException(getLocalizedString("InvalidSSLCiphers"));
                prefixIndex++;
           } 
           String newValue = sslCiphers.substring( prefixIndex, delimeterIndex );
           prefixIndex = delimeterIndex + 1;
           vector.add( newValue );
        }
        return vector.iterator(); 

    }

    /**
     * Relies on validateOptions having ensured exactly one operand, the listener id. The SSLExists
     * check comes first and is thrown outside the try blocks, so it carries no printError message.
     */
    private void createSSLInHTTPListener(AppServerInstance si, String certName)
        throws Exception
    {
        String httpListenerID = ((Operand) getOperands().get(0)).getName();

        HttpServiceComponentBean httpService = si.getHttpService();
        HttpListener httpListener = httpService.getHttpListener(httpListenerID);
        if(httpListener.isSSLCreated()) {
            throw new CommandException(getLocalizedString("SSLExists"));
        }
        
        AttributeList attrList = null;
        try {
            // Any error here, including a CommandValidationException from the cipher checks, is
            // printed as CannotCreateSSLInHTTPListener and rethrown as a CommandException.
            attrList = getAttributeList();
            //create SSL with cert alias
            httpListener.createSSL(certName);

        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateSSLInHTTPListener"));            
            throw new CommandException(e.getLocalizedMessage());                    
        }

        try {
            //Now set all the attributes where we use default if
            //the attribute was not specified, set all the optional
            //attrs
            if ((attrList != null) && (!attrList.isEmpty())) {
                AttributeList newAttrList = httpListener.setAttributes(attrList);
                validateAttributeList(attrList, newAttrList);
            }
            
        } catch (Exception e) {
            // SSL already exists at this point; a failure while applying the attributes leaves it
            // with only what createSSL set.
            Debug.printStackTrace(e);
            printError(getLocalizedString("UseDefaultAttribute"));
            throw new CommandException(e.getLocalizedMessage());                    
        }
    }

    /**
     * Same sequence as the HTTP listener case, but the listener is looked up by its id on the
     * instance's ORB component.
     */
    private void createSSLInIIOPListener(AppServerInstance si, String certName)
        throws Exception
    {
        String iiopListenerID = ((Operand) getOperands().get(0)).getName();

        ORBComponentBean orbComponent = si.getORBComponent();
        IiopListener iiopListener = orbComponent.getIiopListener(iiopListenerID);
        if(iiopListener.isSSLCreated()) {
            throw new CommandException(getLocalizedString("SSLExists"));
        }

        AttributeList attrList = null;        
        try {
            attrList = getAttributeList();
            iiopListener.createSSL(certName);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateSSLInIIOPListener"));            
            throw new CommandException(e.getLocalizedMessage());                    
        }

        try {
            //Now set all the attributes where we use default if
            //the attribute was not specified, set all the optional
            //attrs
            if ((attrList != null) && (!attrList.isEmpty())) {
                AttributeList newAttrList = iiopListener.setAttributes(attrList);
                validateAttributeList(attrList, newAttrList);
            }
            
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("UseDefaultAttribute"));
            throw new CommandException(e.getLocalizedMessage());                    
        }
    }

    /**
     * Works on the ORB component itself, so no operand is read; validateOptions requires there be
     * none for iiop-service.
     */
    private void createSSLInIIOPService(AppServerInstance si, String certName)
        throws Exception
    {
        ORBComponentBean orbComponent = si.getORBComponent();
        if(orbComponent.isSSLCreated()) {
            throw new CommandException(getLocalizedString("SSLExists"));
        }

        AttributeList attrList = null;        
        try {
            attrList = getAttributeList();
            orbComponent.createSSL(certName);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateSSLInIIOPService"));            
            throw new CommandException(e.getLocalizedMessage());                    
        }

        try {
            //Now set all the attributes where we use default if
            //the attribute was not specified, set all the optional
            //attrs
            if ((attrList != null) && (!attrList.isEmpty())) {
                // The optional attributes go on the ORB component, the same bean createSSL was
                // called on.
                AttributeList newAttrList = orbComponent.setAttributes(attrList);
                validateAttributeList(attrList, newAttrList);
            }
            
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("UseDefaultAttribute"));
            throw new CommandException(e.getLocalizedMessage());                    
        }
    }
}
