/*
 * Integer codes for connection encryption; the default equals ENCRYPTION_ON.
 */
package com.fenrovik.common;

public class ConnectionEncryptionState {
    
    public static final int ENCRYPTION_OFF=0;
    public static final int ENCRYPTION_ON=1;
    public static final int ENCRYPTION_DEFAULT=ENCRYPTION_ON;

}
