/*
 * Stand-in for the platform library's database metadata reader (net.garvolor.y9.sqlddl): the columns
 * of a table through JDBC metadata.
 */
package net.garvolor.y9.sqlddl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public final class DbMetaDataUtil {

    private DbMetaDataUtil() {
    }

    /** The columns of the table whose name matches columnNamePattern (every column when null). */
    public static List<DbColumn> listAllColumns(DataSource dataSource, String tableName, String columnNamePattern)
        throws Exception {
        List<DbColumn> columns = new ArrayList<>();
        try (Connection connection = dataSource.getConnection()) {
            DatabaseMetaData metaData = connection.getMetaData();
            try (ResultSet rs =
                metaData.getColumns(connection.getCatalog(), null, tableName, columnNamePattern)) {
                while (rs.next()) {
                    DbColumn column = new DbColumn();
                    column.setColumn_name(rs.getString("COLUMN_NAME"));
                    column.setType_name(rs.getString("TYPE_NAME"));
                    column.setNullable(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
                    columns.add(column);
                }
            }
        }
        return columns;
    }
}
