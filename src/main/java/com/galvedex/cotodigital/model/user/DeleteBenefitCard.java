package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of borrarTarjetaFidelizada: the id of the card to delete.
 */
public class DeleteBenefitCard extends BaseRequest {

    /**
     * There is no getter; the id is only set through the constructor.
     */
    private String id;

    public DeleteBenefitCard(String id) {
        this.id = id;
    }
}
