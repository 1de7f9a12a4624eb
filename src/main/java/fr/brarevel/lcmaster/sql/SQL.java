/*
 * Holds one MySQL JDBC connection for the LC_PLAYERS table of player names, money, bans and mutes.
 * The constructor connects at once with host, database and credentials from p.v; callers then
 * query or update by player name and call close when done. Most methods catch their own exceptions
 * and turn failures into printed traces or false and 0 results.
 */
package fr.brarevel.lcmaster.sql;

import fr.brarevel.lcmaster.LCMaster;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQL {

	private LCMaster p;
	private Connection conn;
	private Statement stat;

	public SQL(LCMaster p)
	{
		this.p = p;

		// Fields of a fresh instance are still null, so this branch always runs and each SQL
		// object opens its own connection.
		if((stat==null) || (conn==null))
		{
			connect();
		}
		else
		{
			if(!isOn())
			{
				connect();
			}
		}

	}

	public void connect()
	{
		String url = "jdbc:mysql://" + p.v.ip + ":3306/" + p.v.database;
		String user = p.v.user;
		String password = p.v.pass;
		
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		// If this fails, conn and stat stay null and later queries throw NullPointerException,
		// which most methods here catch as a generic Exception.
		try {
			conn = DriverManager.getConnection(url, user, password);
			stat = conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean isOn()
	{
		try
		{
			ResultSet result = stat.executeQuery("SELECT * FROM LC_PLAYERS");

			// An empty LC_PLAYERS table gives false just like an SQL error, so a live connection
			// with no rows counts as off.
			if(!result.next())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	public boolean isRegisted(String name)
	{
		try
		{
			PreparedStatement statement = conn.prepareStatement("SELECT * FROM LC_PLAYERS WHERE name=?");
			statement.setString(1, name);
			ResultSet result = statement.executeQuery();

			// Any row with this exact name counts as registered; errors also give false, which
			// leads PlayerJoin to try an insert.
			if(!result.next())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void setMoney(String name, int money) {
		PreparedStatement preparedStmt;
		try {
			String query = "UPDATE LC_PLAYERS SET money=? WHERE name=?";

			preparedStmt = conn.prepareStatement(query);
			preparedStmt.setInt(1, money);
			preparedStmt.setString(2, name);

			preparedStmt.executeUpdate();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getMoney(String name) {
		PreparedStatement stmt = null;
		try {
			String sql = "SELECT money FROM LC_PLAYERS WHERE name=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, name);
 			ResultSet rs = stmt.executeQuery();
 			
    		// A missing player and a failed query both yield 0, so callers cannot tell them from a
    		// zero balance.
    		if(!rs.next())
    		{
    			return 0;
    		}
    		else
    		{
    			return rs.getInt("money");
    		}
		} catch (Exception e) {

			return 0;
		}
	}

	public void addPlayer(String name)
    {
        PreparedStatement stmt = null;
        try {
            // New rows get the starting balance, cleared ban and mute flags, zeroed timestamps and
            // the text 'null' as reason.
            stmt = conn.prepareStatement("INSERT INTO LC_PLAYERS (`name`, `money`, `ban`, `timeBan`, `mute`, `timeMute`, `raison`) VALUES (?,  ?,  '0', '0000-00-00 00:00:00', '0', '0000-00-00 00:00:00', 'null');");
            stmt.setString(1, name);
            stmt.setString(2, String.valueOf(p.v.basicMoney));
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public boolean testTables()
	{
		Statement stmt = null;
		  try
		  {
		    stmt = conn.createStatement();
		    
		    String sql = "SHOW TABLES LIKE 'LC_PLAYERS'";
		    
		    ResultSet rs = stmt.executeQuery(sql);
		    
		    // No row from SHOW TABLES means the table is absent, so it is created; errors are
		    // swallowed and true is returned regardless.
		    if(!rs.next()) {
		      exec("CREATE TABLE IF NOT EXISTS `LC_PLAYERS` (`name` varchar(32) NOT NULL, `money` int(255) NOT NULL, `ban` tinyint(1) NOT NULL, `timeBan` datetime NOT NULL, `mute` tinyint(1) NOT NULL, `timeMute` datetime NOT NULL, `raison` varchar(128) NOT NULL) ENGINE=InnoDB DEFAULT CHARSET=latin1;");
		    }
		  } catch (Exception e) {}
		  
		return true;
	}
	/**
	 * Closes the connection, with its statements and result sets.
	 */
	public void close()
	{
		try {
			conn.close();
		} catch (Exception e) {}
	}

	private void exec(String sql) {
		Statement stmt = null;
		try
		{
			stmt = this.conn.createStatement();
			stmt.execute(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	


}
