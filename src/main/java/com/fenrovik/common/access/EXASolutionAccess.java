package com.fenrovik.common.access;

import com.fenrovik.jdbc.ConnectionException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface grouping all available superclass-implementations to give an overview of all available
 * functionalities on this particular database system. 
 */
public interface EXASolutionAccess extends
								SQLAccess,
								AutocommitableAccess,
								PLSQLAccess,
								ShutdownAccess,
								FormatedAccess{
	
    /**
     * Takes a long session id, matching the type returned by getSessionID.
     */
    void killSession(long sessionID) throws SQLException;
    
	ResultSet getSessionList() throws SQLException;
	
	/**
	 * Besides SQLException, may throw the driver's ConnectionException.
	 */
	String getEXAVersionInfo() throws SQLException, ConnectionException;
		
	String getUsername();
	
	String getPassword();
	
	public String getEXAId() throws SQLException;
	
	long getSessionID() throws SQLException;
	
}
