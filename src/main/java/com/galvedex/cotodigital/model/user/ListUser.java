package com.galvedex.cotodigital.model.user;

/**
 * A user list; spinners show its name.
 */
public class ListUser {

    private String listId;
    private String name;

    public ListUser(String listId, String name) {
        this.listId = listId;
        this.name = name;
    }

    public String getListId() {
        return listId;
    }

    public String getName() {
        return name;
    }

    /**
     * An ArrayAdapter shows each item through toString, so this returns the name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
