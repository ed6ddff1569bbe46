/*
 * Stand-in for the form engine's template field (net.business.engine): its alias is
 * "tableAlias.column", the table alias being a row of usertabledefine_sys.
 */
package net.business.engine;

public class TemplateField {

    private final String fieldAlias;

    TemplateField(String fieldAlias) {
        this.fieldAlias = fieldAlias;
    }

    public String getFieldAlias() {
        return fieldAlias;
    }
}
