/*
 * Declares SQL access through connections and prepared statements, each handed back through its
 * matching release method, plus direct queries and a version string.
 */
package org.zalriza.elementary.database;

public interface Database {

	// Database

	java.sql.Connection getConnection() throws java.sql.SQLException;

	void releaseConnection(java.sql.Connection connection)
		throws java.sql.SQLException;

	java.sql.ResultSet sql(String sql);

	// preparedStatement

	java.sql.PreparedStatement preparedStatement(String sql)
		throws java.sql.SQLException;

	void releasePreparedStatement(java.sql.PreparedStatement preparedStatement)
		throws java.sql.SQLException;

	String getVersion();
}
