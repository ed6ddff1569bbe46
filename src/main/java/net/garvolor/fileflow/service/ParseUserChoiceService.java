package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.model.Person;

/**
 * Resolves a chosen department into its persons.
 */
public interface ParseUserChoiceService {

    /** The persons of the department and of its sub-departments, with those linked in (兼职). */
    List<Person> getAllPersonsByDeptId(String deptId);
}
