/*
 * Stand-in for the platform library's column description (net.garvolor.y9.sqlddl), with the
 * properties the code reads.
 */
package net.garvolor.y9.sqlddl;

public class DbColumn {

    private String column_name;
    private String type_name;
    private Boolean nullable;

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public Boolean getNullable() {
        return nullable;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }
}
