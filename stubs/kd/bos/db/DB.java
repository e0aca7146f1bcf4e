package kd.bos.db;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.*;
import java.util.List;

import org.h2.tools.RunScript;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/** Stand-in for the platform's database: one JDBC connection (db.url) that runs epbs.sql, then the db.scripts, on first use. */
public class DB {

    private static Connection connection;

    public static synchronized DynamicObjectCollection query(String sql, List<Object> params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            while (rs.next()) {
                DynamicObject row = new DynamicObject();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static synchronized int update(String sql, List<Object> params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static PreparedStatement prepare(String sql, List<Object> params) throws Exception {
        if (connection == null) {
            connection = DriverManager.getConnection(System.getProperty("db.url",
                    "jdbc:h2:mem:epbs;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1"));
            RunScript.execute(connection, new InputStreamReader(DB.class.getResourceAsStream("/epbs.sql"), StandardCharsets.UTF_8));
            for (String script : System.getProperty("db.scripts", "").split(",")) {
                if (!script.trim().isEmpty()) {
                    RunScript.execute(connection, Files.newBufferedReader(Paths.get(script.trim()), StandardCharsets.UTF_8));
                }
            }
        }
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            statement.setObject(i + 1, params.get(i));
        }
        return statement;
    }
}
