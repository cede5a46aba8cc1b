package com.galvedex.cotodigital.model.giftlist;

public class DtoGiftListItem {

    /**
     * Both fields are read-only and set only by deserialisation.
     */
    private String name;
    private String repositoryId;

    public String getName() {
        return name;
    }

    public String getRepositoryId() {
        return repositoryId;
    }
}
