/*
 * Pairs a sort code with the text shown for it; toString yields only the description, and two
 * instances are equal only when both code and description match.
 */
package com.galvedex.cotodigital.ui.user;

public class SortMethod {

    private String sortCode;
    private String sortDescription;

    public SortMethod(String sortCode, String sortDescription) {
        this.sortCode = sortCode;
        this.sortDescription = sortDescription;
    }

    @Override
    public String toString() {
        return sortDescription;
    }

    @Override
    public boolean equals(Object sortMethod) {
        return (sortMethod instanceof SortMethod) &&
                (sortCode.equals(((SortMethod) sortMethod).sortCode))
                && (sortDescription.equals(((SortMethod) sortMethod).sortDescription));

    }

}
