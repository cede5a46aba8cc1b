/*
 * Holds one catalog product as decoded from JSON by Gson, together with its nested price, brand,
 * image, stock, unit, discount and pickup models, and exposes it to list code through Itemizable.
 * Gson fills the private fields directly, using @SerializedName where the JSON key differs from
 * the field name, and the getters and setters only read and write those fields. The two derived
 * methods, isPesable and hasProductsInCart, look into the nested unidad and stock objects and
 * first check that those objects are not null. Writing a Product with Java serialization also
 * requires each non-null nested object to be Serializable.
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.checkout.DtoOfertaPlan;
import com.galvedex.cotodigital.model.checkout.TipoGrupo;
import com.galvedex.cotodigital.ui.Itemizable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Itemizable, Serializable {

    @SerializedName("descripcion")
    private String description;

    private String id;
    private ProductMarca marca;
    private ProductImagenes imagenes;
    private ProductPrice precio;
    /**
     * Default true is kept when the JSON has no "disponible" key, because Gson builds Product
     * through its no-argument constructor, which runs these initializers; the same holds for
     * productoDisponible and backgroundColor.
     */
    private Boolean disponible = true;
    private Boolean productoDisponible = true;
    private List<ProductDescuentoMedioPagos> descuentoMedioPagos;

    /**
     * JSON "cantidad" arrives as a Double here, while "cantidadItemCarro" below is kept as a
     * String, so callers handle the two quantities differently.
     */
    @SerializedName("cantidad")
    private Double quantityInCart;

    @SerializedName("cantidadItemCarro")
    private String cantidadCarro;

    private DtoOfertaPlan ofertaPlan;
    private TipoGrupo tipoGrupo;
    /**
     * saltoCantidad and cantidadMinima are Strings, so any arithmetic on them needs parsing by the
     * caller, including a null check when the keys are absent.
     */
    private String saltoCantidad;
    private String cantidadMinima;
    private String giftListProdId;
    private String categoria;
    private ProductFotos fotos;
    private String backgroundColor = "white";
    private String precioFinal;
    @SerializedName("descripcionLarga")
    private String longDescription;
    private ProductUnidad unidad;
    private List<ProductCaracteristica> caracteristicas;
    private ProductStock stock;
    private String sucursalPickup;
    private String esPeque;
    private List<ProductDescuento> descuentos;

    /**
     * These public fields also have getters and setters; the primitive booleans are false when the
     * JSON omits them, unlike the boxed esEnvase, which stays null.
     */
    public String skuId;
    public boolean puedeEnviarDomicilio;
    public boolean retiroEnSucursal;

    @SerializedName("nombre")
    private String name;
    @SerializedName("sucPickupDatos")
    private DtoPickupSucursal pickupSucursal;

    public String instruccionesPedidoComentario;
    public String instruccionesPedidoSustituto;

    private List<AuxiliaryMedia> auxiliaryMedia;

    private String codigoEnvase;
    private Boolean esEnvase;

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Joins id and description with " - "; string concatenation turns a null field into the
        // text "null", e.g. id "123" with no description gives "123 - null".
        return this.id + " - " + this.description;
    }

    public List<ProductCaracteristica> getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(List<ProductCaracteristica> caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public ProductUnidad getUnidad() {
        return unidad;
    }

    public void setUnidad(ProductUnidad unidad) {
        this.unidad = unidad;
    }

    /**
     * Returns false when no unit was sent, so a missing unidad reads the same as a unit that is
     * not pesable; otherwise the answer comes from ProductUnidad.isPesable.
     */
    public boolean isPesable() {
        return unidad != null && unidad.isPesable();
    }

    public ProductStock getStock() {
        return stock;
    }

    public void setStock(ProductStock stock) {
        this.stock = stock;
    }

    /**
     * Applies the same test as ProductStock.hasProductsInCart, alreadyInCart greater than zero,
     * and also returns false when there is no stock object; e.g. alreadyInCart 0 or -1 gives
     * false, 2 gives true.
     */
    public boolean hasProductsInCart() {
        return stock != null && stock.getAlreadyInCart() > 0;
    }

    public ProductImagenes getImagenes() {
        return imagenes;
    }

    public void setImagenes(ProductImagenes imagenes) {
        this.imagenes = imagenes;
    }

    public ProductMarca getMarca() {
        return marca;
    }

    public void setMarca(ProductMarca marca) {
        this.marca = marca;
    }

    public ProductPrice getPrecio() {
        return precio;
    }

    public void setPrecio(ProductPrice precio) {
        this.precio = precio;
    }

    public List<ProductDescuentoMedioPagos> getDescuentoMedioPagos() {
        return descuentoMedioPagos;
    }

    public void setDescuentoMedioPagos(List<ProductDescuentoMedioPagos> descuentoMedioPagos) {
        this.descuentoMedioPagos = descuentoMedioPagos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May be null when the JSON has no "cantidad" key, since the field is a boxed Double; unboxing
     * it directly would then throw NullPointerException.
     */
    public Double getQuantityInCart() {
        return quantityInCart;
    }

    public void setQuantityInCart( Double quantityInCart ) {
        this.quantityInCart = quantityInCart;
    }

    public List<ProductDescuento> getDescuentos() {
        return descuentos;
    }

    public void setDescuentos(List<ProductDescuento> descuentos) {
        this.descuentos = descuentos;
    }

    public String getPrecioFinal() {
        return precioFinal;
    }

    public void setPrecioFinal(String precioFinal) {
        this.precioFinal = precioFinal;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getCantidadCarro() {
        return cantidadCarro;
    }

    public String getSucursalPickup() {
        return sucursalPickup;
    }

    public void setSucursalPickup(String sucursalPickup) {
        this.sucursalPickup = sucursalPickup;
    }

    public void setCantidadCarro(String cantidadCarro) {
        this.cantidadCarro = cantidadCarro;
    }

    public TipoGrupo getTipoGrupo() {
        return tipoGrupo;
    }

    public void setTipoGrupo(TipoGrupo tipoGrupo) {
        this.tipoGrupo = tipoGrupo;
    }

    public String getGiftListProdId() {
        return giftListProdId;
    }

    public void setGiftListProdId(String giftListProdId) {
        this.giftListProdId = giftListProdId;
    }

    public List<AuxiliaryMedia> getAuxiliaryMedia() {
        return auxiliaryMedia;
    }

    public void setAuxiliaryMedia(List<AuxiliaryMedia> auxiliaryMedia) {
        this.auxiliaryMedia = auxiliaryMedia;
    }

    public DtoPickupSucursal getPickupSucursal() {
        return pickupSucursal;
    }

    public void setPickupSucursal(DtoPickupSucursal pickupSucursal) {
        this.pickupSucursal = pickupSucursal;
    }


    /**
     * Boxed Boolean that starts as true, but a setter call with null leaves it null, so callers
     * that unbox it or compare it with == should allow for that.
     */
    public Boolean getDisponible() {
        return disponible;
    }


    public void setDisponible(Boolean disponible) {
        this.disponible = disponible;
    }


    public Boolean getProductoDisponible() {
        return productoDisponible;
    }


    public void setProductoDisponible(Boolean productoDisponible) {
        this.productoDisponible = productoDisponible;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor( String backgroundColor ) {
        this.backgroundColor = backgroundColor;
    }

    public String getEsPeque() {
        return esPeque;
    }

    public void setEsPeque(String esPeque) {
        this.esPeque = esPeque;
    }

    public DtoOfertaPlan getOfertaPlan() {
        return ofertaPlan;
    }

    public void setOfertaPlan( DtoOfertaPlan ofertaPlan ) {
        this.ofertaPlan = ofertaPlan;
    }

    public ProductFotos getFotos() {
        return fotos;
    }

    public void setFotos(ProductFotos fotos) {
        this.fotos = fotos;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getInstruccionesPedidoComentario() {
        return instruccionesPedidoComentario;
    }

    public void setInstruccionesPedidoComentario(String instruccionesPedidoComentario) {
        this.instruccionesPedidoComentario = instruccionesPedidoComentario;
    }

    public String getInstruccionesPedidoSustituto() {
        return instruccionesPedidoSustituto;
    }

    public void setInstruccionesPedidoSustituto(String instruccionesPedidoSustituto) {
        this.instruccionesPedidoSustituto = instruccionesPedidoSustituto;
    }

    public String getCodigoEnvase() {
        return codigoEnvase;
    }

    public void setCodigoEnvase(String codigoEnvase) {
        this.codigoEnvase = codigoEnvase;
    }

    public Boolean getEsEnvase() {
        return esEnvase;
    }

    public void setEsEnvase(Boolean esEnvase) {
        this.esEnvase = esEnvase;
    }

    public String getSaltoCantidad() {
        return saltoCantidad;
    }

    public void setSaltoCantidad(String saltoCantidad) {
        this.saltoCantidad = saltoCantidad;
    }

    public String getCantidadMinima() {
        return cantidadMinima;
    }

    public void setCantidadMinima(String cantidadMinima) {
        this.cantidadMinima = cantidadMinima;
    }

    /**
     * Uses the get prefix rather than is for a primitive boolean; this getter and the public field
     * read the same value.
     */
    public boolean getRetiroEnSucursal() {
        return retiroEnSucursal;
    }

    public void setRetiroEnSucursal(boolean retiroEnSucursal) {
        this.retiroEnSucursal = retiroEnSucursal;
    }

    public boolean getPuedeEnviarDomicilio() {
        return puedeEnviarDomicilio;
    }

    public void setPuedeEnviarDomicilio(boolean puedeEnviarDomicilio) {
        this.puedeEnviarDomicilio = puedeEnviarDomicilio;
    }

    /**
     * Every Product reports the fixed type 1 to Itemizable users, whatever its contents.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Non-static inner class, so an instance made with new needs an enclosing Product, and Java
     * serialization of one also writes that enclosing Product; name, url and type are
     * package-private and are reached from outside only through the accessors.
     */
    public class AuxiliaryMedia implements Serializable {

        String name;
        String url;
        String type;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
