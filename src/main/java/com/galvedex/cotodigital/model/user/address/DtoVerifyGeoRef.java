/*
 * Pairs two DtoGeoRef addresses, domicilio1 and domicilio2, in a plain holder with getters and
 * setters; either may be null until set.
 */
package com.galvedex.cotodigital.model.user.address;

public class DtoVerifyGeoRef {

    private DtoGeoRef domicilio1;
    private DtoGeoRef domicilio2;

    public DtoGeoRef getDomicilio1() {
        return domicilio1;
    }

    public void setDomicilio1(DtoGeoRef domicilio1) {
        this.domicilio1 = domicilio1;
    }

    public DtoGeoRef getDomicilio2() {
        return domicilio2;
    }

    public void setDomicilio2(DtoGeoRef domicilio2) {
        this.domicilio2 = domicilio2;
    }
}
