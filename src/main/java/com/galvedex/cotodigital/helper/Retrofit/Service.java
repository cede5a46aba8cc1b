/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its backend: addresses, home
 * and categories, product and search, cart and saved carts, checkout and payment cards, gift
 * lists, orders and user account. Retrofit builds the implementation at runtime from the
 * annotations. Each method maps to one relative URL under restfull/, resolved against the Retrofit
 * base URL. @Query arguments go into the query string, @Path arguments replace placeholders in the
 * path, and @Body objects are serialized by the converter configured on the Retrofit instance.
 * Every method returns an RxJava 2 Observable, so the Retrofit builder needs an RxJava 2 call
 * adapter; nothing is sent until subscription, and each new subscription sends the request again.
 */
package com.galvedex.cotodigital.helper.Retrofit;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartRequest;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartResponse;
import com.galvedex.cotodigital.model.cart.CartResponse;
import com.galvedex.cotodigital.model.cart.MisCarrosProductosResponse;
import com.galvedex.cotodigital.model.cart.MisCarrosResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutArticulosDetalleResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGeLegalCampania;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetLegalBinResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetMostrarBinResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetMostrarCampania;
import com.galvedex.cotodigital.model.checkout.CheckoutPagoResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutValidaSorteoResponse;
import com.galvedex.cotodigital.model.checkout.ConfirmPaymentDataRequest;
import com.galvedex.cotodigital.model.checkout.ConfirmarOrdenResponse;
import com.galvedex.cotodigital.model.checkout.CostoEnvioRequest;
import com.galvedex.cotodigital.model.checkout.DatosEntidadesBancosResponse;
import com.galvedex.cotodigital.model.checkout.DebeActualizarAppResponse;
import com.galvedex.cotodigital.model.checkout.DtoMultipleItemsToOrder;
import com.galvedex.cotodigital.model.checkout.DtoNuevaTarjeta;
import com.galvedex.cotodigital.model.checkout.DtoPlanesCuotaOferta;
import com.galvedex.cotodigital.model.checkout.GetAutorizados;
import com.galvedex.cotodigital.model.checkout.GetBancosTarjeta;
import com.galvedex.cotodigital.model.checkout.GetCheckoutVersion;
import com.galvedex.cotodigital.model.checkout.GetCostoEnvio;
import com.galvedex.cotodigital.model.checkout.GetCupones;
import com.galvedex.cotodigital.model.checkout.GetDeliveryDataRequest;
import com.galvedex.cotodigital.model.checkout.GetEstaMantenimientoResponse;
import com.galvedex.cotodigital.model.checkout.GetFormasPago;
import com.galvedex.cotodigital.model.checkout.GetTarjetaProductosResponse;
import com.galvedex.cotodigital.model.checkout.GetTarjetaValidaAll;
import com.galvedex.cotodigital.model.checkout.GetTarjetasGuardadasResponse;
import com.galvedex.cotodigital.model.checkout.GetTarjetasResponse;
import com.galvedex.cotodigital.model.checkout.GetValidateBin;
import com.galvedex.cotodigital.model.checkout.GetValidatePerson;
import com.galvedex.cotodigital.model.checkout.HorariosEntregaResponse;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.checkout.TarjetasFidelidadResponse;
import com.galvedex.cotodigital.model.checkout.ValidatePreCheckoutResponse;
import com.galvedex.cotodigital.model.checkout.VerificarBinResponse;
import com.galvedex.cotodigital.model.giftlist.GiftListProductsResponse;
import com.galvedex.cotodigital.model.giftlist.GiftListResponse;
import com.galvedex.cotodigital.model.home.GetCategoriasResponse;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.galvedex.cotodigital.model.product.ListProductosResponse;
import com.galvedex.cotodigital.model.product.PickupSucursalResponse;
import com.galvedex.cotodigital.model.product.ProductDetailResponse;
import com.galvedex.cotodigital.model.product.ResultDatosPedidos;
import com.galvedex.cotodigital.model.product.ResultEstadoPedidos;
import com.galvedex.cotodigital.model.product.SearchResultResponse;
import com.galvedex.cotodigital.model.user.AddBenefitCardRequest;
import com.galvedex.cotodigital.model.user.BenefitCardResponse;
import com.galvedex.cotodigital.model.user.ChangePasswordRequest;
import com.galvedex.cotodigital.model.user.DeleteBenefitCard;
import com.galvedex.cotodigital.model.user.FirebaseNotificationRequest;
import com.galvedex.cotodigital.model.user.ForgotPasswordRequest;
import com.galvedex.cotodigital.model.user.ForgotUserRequest;
import com.galvedex.cotodigital.model.user.GetAddressResponse;
import com.galvedex.cotodigital.model.user.GetCallesResponse;
import com.galvedex.cotodigital.model.user.GetCountriesResponse;
import com.galvedex.cotodigital.model.user.GetDescuentosResponse;
import com.galvedex.cotodigital.model.user.GetFinanciacionBancosResponse;
import com.galvedex.cotodigital.model.user.GetFinanciacionCuotasResponse;
import com.galvedex.cotodigital.model.user.GetFinanciacionTarjetasResponse;
import com.galvedex.cotodigital.model.user.GetLocalidadesResponse;
import com.galvedex.cotodigital.model.user.GetNotificationsResponse;
import com.galvedex.cotodigital.model.user.GetPartidosResponse;
import com.galvedex.cotodigital.model.user.GetProvinciasResponse;
import com.galvedex.cotodigital.model.user.GetSucursalesPickupResponse;
import com.galvedex.cotodigital.model.user.HelpResponse;
import com.galvedex.cotodigital.model.user.LegalesResponse;
import com.galvedex.cotodigital.model.user.LoginRequest;
import com.galvedex.cotodigital.model.user.LoginResponse;
import com.galvedex.cotodigital.model.user.NewAddressRequest;
import com.galvedex.cotodigital.model.user.PedidosHistoryProductosResponse;
import com.galvedex.cotodigital.model.user.PedidosHistoryResponse;
import com.galvedex.cotodigital.model.user.RegisterRequest;
import com.galvedex.cotodigital.model.user.SecretQuestionResponse;
import com.galvedex.cotodigital.model.user.SetDomicilioResponse;
import com.galvedex.cotodigital.model.user.UserProfileResponse;
import com.galvedex.cotodigital.model.user.address.DtoVerifyGeoRef;
import com.galvedex.cotodigital.ui.user.AddAddressRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The GET and POST region markers group methods only loosely; the verb actually sent is the
 * annotation on each method, and several methods sit in the other verb's region. Every parameter
 * is a String, so callers format ids, numbers, flags and dates themselves before calling.
 */
public interface Service {

    //region GET------------------------------------
    @GET("restfull/addressws/calles")
    Observable<GetCallesResponse> getCalles(@Query("idProvincia") String idProvincia,
                                            @Query("idPartido") String idPartido,
                                            @Query("idLocalidad") String idLocalidad,
                                            @Query("descripcion") String descripcion);

    /**
     * Sends no query or body, so the request is just restfull/addressws/domicilios with whatever
     * the HTTP client adds outside this interface.
     */
    @GET("restfull/addressws/domicilios")
    Observable<GetAddressResponse> getAddresses();

    /**
     * Takes no arguments; the province ids it returns are the kind of value the idProvincia
     * parameters of the other address calls expect.
     */
    @GET("restfull/addressws/provincias")
    Observable<GetProvinciasResponse> getProvincias();

    @GET("restfull/addressws/localidades")
    Observable<GetLocalidadesResponse> getLocalidadesByPartido(@Query("idProvincia") String idProvincia,
                                                               @Query("idPartido") String idPartido);

    /**
     * Plain GET with no parameters, returning the pickup branches as GetSucursalesPickupResponse.
     */
    @GET("restfull/addressws/getSucursalesPickUp")
    Observable<GetSucursalesPickupResponse> getSucursalesPickUp();

    /**
     * Sends one filter: getPartidos("P") requests restfull/addressws/partidos?idProvincia=P.
     */
    @GET("restfull/addressws/partidos")
    Observable<GetPartidosResponse> getPartidos(@Query("idProvincia") String idProvincia);

    /**
     * Uses the same three location filters as getCalles, in the same order, without the
     * descripcion text filter.
     */
    @GET("restfull/addressws/countries")
    Observable<GetCountriesResponse> getCountries(@Query("idProvincia") String idProvincia,
                                                  @Query("idPartido") String idPartido,
                                                  @Query("idLocalidad") String idLocalidad);

    /**
     * The flag travels as text: passing "true" requests
     * restfull/homews/home?mostrarHomeParalelo=true, and passing null drops the parameter
     * entirely.
     */
    @GET("restfull/homews/home")
    Observable<HomeResponse> getHome(@Query("mostrarHomeParalelo") String mostrarHomeParalelo);

    /**
     * The landing URL is sent as a query value, not a path, so Retrofit percent-encodes characters
     * such as spaces or ampersands and keeps it a single parameter.
     */
    @GET("restfull/homews/landing")
    Observable<HomeResponse> getLanding(@Query("urlLanding") String urlLanding);

    /**
     * Categories are requested for one branch id passed as sucursal. The response type is the only
     * link to GetCategoriasResponse parsing.
     */
    @GET("restfull/productws/categorias")
    Observable<GetCategoriasResponse> getCategorias(@Query("sucursal") String sucursal);

    @GET("restfull/productws/product/{productId}/{sucursal}")
    Observable<ProductDetailResponse> getProducto(@Path("productId") String id, @Path("sucursal") String sucursal, @Query("isLogged") String isLogged);

    /**
     * No parameters; the discount list is parsed into GetDescuentosResponse.
     */
    @GET("restfull/usuariows/descuentos")
    Observable<GetDescuentosResponse> getDescuentos();

    /**
     * No parameters; the bank list it returns is the natural source of the idBanco passed to
     * getFinanceTarjetas.
     */
    @GET("restfull/productws/financiacionBancos")
    Observable<GetFinanciacionBancosResponse> getFinanceBancos();

    /**
     * All three filters are optional in the Retrofit sense: any null argument is omitted from the
     * query string rather than sent empty.
     */
    @GET("restfull/productws/financiacionCuotas")
    Observable<GetFinanciacionCuotasResponse> getFinanceCuotas(@Query("idTarjeta") String idTarjeta,
                                                               @Query("plu") String plu,
                                                               @Query("esComunidad") String esComunidad);

    /**
     * Takes a single bank id and returns the cards for financing as
     * GetFinanciacionTarjetasResponse.
     */
    @GET("restfull/productws/financiacionTarjetas")
    Observable<GetFinanciacionTarjetasResponse> getFinanceTarjetas(@Query("idBanco") String idBanco);

    /**
     * The widest request: the branch goes into the path and eight query parameters follow in
     * declared order, with null ones omitted. For example buscar("S1", "leche", null, "true", "1",
     * null, null, null, "24") requests
     * restfull/searchws/search/S1?textinput=leche&isLogged=true&pagina=1&cantidadPorPagina=24.
     */
    @GET("restfull/searchws/search/{sucursal}")
    Observable<SearchResultResponse> buscar(@Path("sucursal") String sucursal,
                                            @Query("textinput") String textInput,
                                            @Query("order") String order,
                                            @Query("isLogged") String isLogged,
                                            @Query("pagina") String pagina,
                                            @Query("filter") String filter,
                                            @Query("filterPrecioMin") String filterPrecioMin,
                                            @Query("filterPrecioMax") String filterPrecioMax,
                                            @Query("cantidadPorPagina") String cantidadPorPagina);

    /**
     * Hits the same path as getProductosSliderHome; the two calls differ only in the query names
     * they send and the class the body is parsed into.
     */
    @GET("restfull/productws/getPickupSucursales")
    Observable<PickupSucursalResponse> obtenerSucursales(@Query("idProducto") String idProducto, @Query("cantPedida") String cantPedida);

    /**
     * No parameters; the current cart is returned as CartResponse.
     */
    @GET("restfull/carritoWs/carrito")
    Observable<CartResponse> getCarro();

    /**
     * The section is chosen by the caller and the body is mapped to HelpResponse.
     */
    @GET("restfull/usuariows/legales")
    Observable<HelpResponse> getLegales(@Query("seccion") String seccion);

    /**
     * The section is fixed inside the relative URL, which Retrofit accepts. The request equals
     * getLegales("TERMPROMO"), but the body is mapped to LegalesResponse instead of HelpResponse.
     */
    @GET("restfull/usuariows/legales?seccion=TERMPROMO")
    Observable<LegalesResponse> getLegalesDescuentos();

    /**
     * Sits in the GET region but is a POST whose request object is serialized as the body by the
     * configured converter.
     */
    @POST("restfull/checkoutWs/fechasEntrega")
    Observable<CheckoutDeliveryResponse> getDeliveryData(@Body GetDeliveryDataRequest getDeliveryDataRequest);

    /**
     * Also a POST with a body despite its region; the shipping-cost request object is serialized
     * by the converter.
     */
    @POST("restfull/checkoutWs/getCostosEnvio")
    Observable<GetCostoEnvio> getCostosEnvio(@Body CostoEnvioRequest costoEnvioRequest);

    /**
     * No parameters; coupons are returned as GetCupones.
     */
    @GET("restfull/checkoutWs/getCupones")
    Observable<GetCupones> getCupones();

    /**
     * No parameters; notifications are parsed into GetNotificationsResponse.
     */
    @GET("restfull/usuariows/notifications")
    Observable<GetNotificationsResponse> getNotifications();

    /**
     * Card, bank and date are each optional query values; a null one is left out of the URL.
     */
    @GET("restfull/checkoutWs/getMostrarBinTarjeta")
    Observable<CheckoutGetMostrarBinResponse> getMostrarBinTarjeta(@Query("tarjeta") String tarjeta,
                                                               @Query("banco") String banco,
                                                               @Query("fecha") String fecha);

    /**
     * Sends the same three filters as getMostrarBinTarjeta plus the bin value, so both calls can
     * be fed from the same card, bank and date strings.
     */
    @GET("restfull/checkoutWs/getLegalBin")
    Observable<CheckoutGetLegalBinResponse> getLegalBin(@Query("tarjeta") String tarjeta,
                                                        @Query("banco") String banco,
                                                        @Query("fecha") String fecha,
                                                        @Query("bin") String bin);

    /**
     * One code parameter selects the campaign whose legal text is returned.
     */
    @GET("restfull/checkoutWs/getLegalCampania")
    Observable<CheckoutGeLegalCampania> getLegalCampania(@Query("codigo") String codigo);

    /**
     * No parameters; the result is parsed into CheckoutValidaSorteoResponse.
     */
    @GET("restfull/checkoutWs/validaSorteo")
    Observable<CheckoutValidaSorteoResponse> validaSorteo();

    /**
     * No parameters; the campaign flag comes back as CheckoutGetMostrarCampania.
     */
    @GET("restfull/checkoutWs/getMostrarCampania")
    Observable<CheckoutGetMostrarCampania> getMostrarCampania();

    /**
     * No parameters; the payment forms it returns carry the ids that getBancos,
     * getTarjetaProductos and getArticulosDetalle take as idFormaPago.
     */
    @GET("restfull/checkoutWs/getFormasPago")
    Observable<GetFormasPago> getFormasPago();

    /**
     * Although named getBancos, it requests getBancosTarjeta and filters by the payment form id.
     */
    @GET("restfull/checkoutWs/getBancosTarjeta")
    Observable<GetBancosTarjeta> getBancos(@Query("idFormaPago") String idFormaPago);

    /**
     * No parameters; the checkout version is parsed into GetCheckoutVersion.
     */
    @GET("restfull/checkoutWs/getCheckoutVersion")
    Observable<GetCheckoutVersion> getCheckoutVersion();

    /**
     * The Java name mentions the payment type, and the value is sent under the query name
     * idTipoPago.
     */
    @GET("restfull/checkoutWs/getGrupos")
    Observable<CheckoutGetGruposResponse> getGruposWithPaymentType(@Query("idTipoPago") String idTipoPago);

    /**
     * The Java parameter domicilio is sent under the query name idDomicilio.
     */
    @GET("restfull/checkoutWs/grillaCupos")
    Observable<HorariosEntregaResponse> grillaCupos(@Query("idDomicilio") String domicilio);

    /**
     * Overloaded with the next method: Java picks by argument count. Two Strings request
     * articulosPorPlanCuota and one String requests getDetalleCarrito. Both parse into
     * CheckoutArticulosDetalleResponse, so the result type does not show which endpoint answered.
     */
    @GET("restfull/checkoutWs/articulosPorPlanCuota")
    Observable<CheckoutArticulosDetalleResponse> getArticulosDetalle(
            @Query("idPromoPlanCuota") String idPromoPlanCuota,
            @Query("idFormaPago") String idFormaPago);

    /**
     * Single-argument overload, sent as idTipoGrupo to getDetalleCarrito.
     */
    @GET("restfull/checkoutWs/getDetalleCarrito")
    Observable<CheckoutArticulosDetalleResponse> getArticulosDetalle(@Query("idTipoGrupo") String idTipoGrupo);

    /**
     * Three query values; idBannerMP may be null and is then simply omitted.
     */
    @GET("restfull/checkoutWs/datosDePago")
    Observable<CheckoutPagoResponse> getPaymentData(@Query("idFCobro") String idFCobro,
                                               @Query("tipoPago") String tipoPago,
                                               @Query("idBannerMP") String idBannerMP);

    /**
     * Same URL and parameters as getDatosTarjeta. Only the class the body is deserialized into
     * differs, so editing one declaration does not change the other.
     */
    @GET("restfull/checkoutWs/datosTarjetasCredito")
    Observable<CheckoutPagoResponse> getTarjetasCredito(@Query("numeroTarjeta") String numeroTarjeta,
                                                   @Query("medioPago") String medioPago,
                                                   @Query("idFormaPago") String idFormaPago);

    /**
     * Identical request to getTarjetasCredito, parsed as GetTarjetasResponse instead of
     * CheckoutPagoResponse.
     */
    @GET("restfull/checkoutWs/datosTarjetasCredito")
    Observable<GetTarjetasResponse> getDatosTarjeta(@Query("numeroTarjeta") String numeroTarjeta,
                                                    @Query("medioPago") String medioPago,
                                                    @Query("idFormaPago") String idFormaPago);

    /**
     * Sends the payment medium and payment type as query values.
     */
    @GET("restfull/checkoutWs/datosBancosEntidad")
    Observable<DatosEntidadesBancosResponse> getEntidadesBancos(@Query("medioPago") String medioPago,
                                                                @Query("tipoPago") String tipoPago);

    /**
     * No parameters; the lists come back as GiftListResponse.
     */
    @GET("restfull/giftListWs/giftList")
    Observable<GiftListResponse> getGiftList();

    /**
     * Creates a list through a GET with the name as a query value. Because the Observable is cold,
     * each subscription sends this request again.
     */
    @GET("restfull/giftListWs/createGiftlist")
    Observable<GiftListResponse> addGiftList(@Query("listName") String nombre);

    /**
     * Needs both the list id and the branch, and returns the list contents as
     * GiftListProductsResponse.
     */
    @GET("restfull/giftListWs/getGiftListById")
    Observable<GiftListProductsResponse> getGiftListProducts(@Query("giftlistId") String giftlistId,
                                                             @Query("sucursal") String sucursal);

    /**
     * Removal is a GET carrying the item id and the list id as query values, answered with a plain
     * BaseResponse.
     */
    @GET("restfull/giftListWs/removeItemFromGiftlist")
    Observable<BaseResponse> removeGiftListProduct(@Query("giftId") String giftId,
                                                   @Query("giftlistId") String giftlistId);

    /**
     * Quantity is passed as text, for example "2". catalogRefIds is forwarded as given with no
     * splitting or joining here.
     */
    @GET("restfull/giftListWs/addItemToGiftlist")
    Observable<GiftListResponse> addGiftListProduct(@Query("quantity") String quantity,
                                                    @Query("productId") String productId,
                                                    @Query("catalogRefIds") String catalogRefIds,
                                                    @Query("giftlistId") String giftlistId);

    /**
     * Deletes by list id through a GET and returns only BaseResponse.
     */
    @GET("restfull/giftListWs/deleteGiftlist")
    Observable<BaseResponse> removeGiftList(@Query("giftlistId") String giftlistId);

    /**
     * No parameters; the loyalty cards come back as BenefitCardResponse.
     */
    @GET("restfull/loyalityCardWs/obtenerTarjetasFidelizadas")
    Observable<BenefitCardResponse> getLoyalityCards();

    /**
     * The date is sent as the caller formats it; this interface imposes no date format.
     */
    @GET("restfull/checkoutWs/promocionesCompra")
    Observable<TarjetasFidelidadResponse> tarjetasFidelidad(@Query("fecha") String fecha);

    /**
     * No parameters; stored cards are parsed into GetTarjetasGuardadasResponse.
     */
    @GET("restfull/checkoutWs/tarjetasCredito")
    Observable<GetTarjetasGuardadasResponse> getTarjetas();

    /**
     * Name, sender and message all travel in the query string, percent-encoded, since this GET has
     * no body.
     */
    @GET("restfull/usuariows/enviarMail")
    Observable<LegalesResponse> enviarMail(@Query("nombre") String nombre,
                                           @Query("remitente") String remitente,
                                           @Query("mensaje") String mensaje);

    /**
     * Both the user id and the order id are query values; a null one is dropped from the URL.
     */
    @GET("restfull/productws/productosEnOrdenes")
    Observable<PedidosHistoryProductosResponse> getProductsHistoryList(@Query("userId") String userId,
                                                                       @Query("orderId") String orderId);

    /**
     * No parameters; the order history is parsed into PedidosHistoryResponse.
     */
    @GET("restfull/productws/getMisPedidos")
    Observable<PedidosHistoryResponse> getPedidos();

    /**
     * No parameters; saved carts come back as MisCarrosResponse.
     */
    @GET("restfull/carritoWs/getCarrosGuardados")
    Observable<MisCarrosResponse> getMisCarros();

    /**
     * Authorized people are fetched per address id.
     */
    @GET("restfull/checkoutWs/getAutorizedPerson")
    Observable<GetAutorizados> getAutorizedList(@Query("addressId") String addressId);

    /**
     * Needs the saved cart id and the branch; the branch lets the same cart be read for a given
     * sucursal.
     */
    @GET("restfull/carritoWs/getProductosEnCarroGuardado")
    Observable<MisCarrosProductosResponse> getMisCarrosProducts(@Query("idCarro") String idCarro,
                                                                @Query("sucursal") String sucursal);

    /**
     * Parses into PedidosHistoryProductosResponse, the same type as getProductsHistoryList, so
     * both results can be handled by the same code.
     */
    @GET("restfull/productws/repetirPedidos")
    Observable<PedidosHistoryProductosResponse> repetirPedido(@Query("orderId") String orderId);

    /**
     * One order id as query value, answered with ResultEstadoPedidos.
     */
    @GET("restfull/productws/getEstadosPedidos")
    Observable<ResultEstadoPedidos> getEstadosPedidos(@Query("idPedido") String idPedido);

    /**
     * esPickUp is a text flag sent alongside the order id.
     */
    @GET("restfull/productws/getDatosPedidos")
    Observable<ResultDatosPedidos> getDatosPedidos(@Query("idPedido") String idPedido,
                                                   @Query("esPickUp") String esPickUp);

    /**
     * No parameters; the result is VerificarBinResponse.
     */
    @GET("restfull/checkoutWs/verificarBin")
    Observable<VerificarBinResponse> verificarBin();

    /**
     * The card number is sent as the nroTarjeta query value.
     */
    @GET("restfull/checkoutWs/getValidacionesBin")
    Observable<GetValidateBin> getValidacionesBin(@Query("nroTarjeta") String nroTarjeta);

    /**
     * Document and name are sent as query values and the answer is GetValidatePerson.
     */
    @GET("restfull/checkoutWs/getValidarPersona")
    Observable<GetValidatePerson> validatePerson(@Query("document") String document,
                                                 @Query("name") String name);

    /**
     * No parameters; returns only BaseResponse.
     */
    @GET("restfull/carritoWs/removerProductosSinStock")
    Observable<BaseResponse> removeFromCartWithoutStock();

    /**
     * The saved cart id picks which cart is repeated; the result is a BaseResponse.
     */
    @GET("restfull/carritoWs/repetirCarro")
    Observable<BaseResponse> repetirMiCarro(@Query("idCarro") String idCarro);

    /**
     * Deletion through a GET by saved cart id.
     */
    @GET("restfull/carritoWs/borrarCarro")
    Observable<BaseResponse> borrarMiCarro(@Query("idCarro") String idCarro);

    /**
     * The Java parameter nombre is sent as nombreCarro.
     */
    @GET("restfull/carritoWs/guardarCarro")
    Observable<BaseResponse> guardarCarro(@Query("nombreCarro") String nombre);

    /**
     * No parameters; the answer is parsed into DebeActualizarAppResponse.
     */
    @GET("restfull/homews/debeActualizarAplicacion")
    Observable<DebeActualizarAppResponse> debeActualizarAplicacion();

    /**
     * No parameters; maintenance status comes back as GetEstaMantenimientoResponse.
     */
    @GET("restfull/homews/estaMantenimiento")
    Observable<GetEstaMantenimientoResponse> estaMantenimiento();

    /**
     * No parameters; returns ValidatePreCheckoutResponse.
     */
    @GET("restfull/checkoutWs/validarCarritoPreCheckout")
    Observable<ValidatePreCheckoutResponse> validarCarritoPreCheckout();

    /**
     * Takes payment form and bank ids, the same pair other checkout calls use.
     */
    @GET("restfull/checkoutWs/getTarjetaProductos")
    Observable<GetTarjetaProductosResponse> getTarjetaProductos(@Query("idFormaPago") String idFormaPago,
                                                                @Query("idBanco") String idBanco);

    /**
     * One card number as the nroTarjeta query value.
     */
    @GET("restfull/checkoutWs/getTarjetaValidaAll")
    Observable<GetTarjetaValidaAll> getTarjetaValidaAll(@Query("nroTarjeta") String nroTarjeta);

    /**
     * Named for session checking, but it requests infoUsuario and maps the body onto BaseResponse.
     */
    @GET("restfull/usuariows/infoUsuario")
    Observable<BaseResponse> controlSesionVencida();

    /**
     * The Java parameter becomeLogged is sent under the query name isLogged. The request goes to
     * the getPickupSucursales path with productos and sucursal.
     */
    @GET("restfull/productws/getPickupSucursales")
    Observable<ListProductosResponse> getProductosSliderHome(@Query("productos") String productos,
                                                             @Query("sucursal") String sucursal,
                                                             @Query("isLogged") String becomeLogged);

    /**
     * The user identifier is sent as the usuario query value.
     */
    @GET("restfull/usuariows/getPreguntaSecreta")
    Observable<SecretQuestionResponse> recoverSecretQuestion(@Query("usuario") String usuario);

    /**
     * No parameters; the profile is parsed into UserProfileResponse.
     */
    @GET("restfull/usuariows/userProfile")
    Observable<UserProfileResponse> getUserProfile();

    /**
     * Mail, token and siteKey are all query values; a null one is omitted rather than sent empty.
     */
    @GET("restfull/usuariows/existeMail")
    Observable<BaseResponse> validarMail(@Query("mail") String mail,
                                         @Query("token") String token,
                                         @Query("siteKey") String siteKey);

    //endregion GET --------------------------------------

    //region POST------------------------------------

    @POST("restfull/addressws/nuevaDireccion")
    Observable<BaseResponse> addNewAddress(@Body AddAddressRequest newAddressRequest);

    /**
     * Takes NewAddressRequest as its body, the same type agregarSucursalPickup sends.
     */
    @POST("restfull/addressws/cambiarDomicilioEntrega")
    Observable<SetDomicilioResponse> selectAddress(@Body NewAddressRequest selectAddressRequest);

    @POST("restfull/addressws/removeAddress")
    Observable<BaseResponse> removeAddress(@Query("nickname") String nickname);

    /**
     * The geo-reference comparison object is the serialized body.
     */
    @POST("restfull/addressws/diferenciaGeoRef")
    Observable<BaseResponse> diferenciaGeoRef(@Body DtoVerifyGeoRef dtoDifGeora);

    /**
     * Reuses AddAddressRequest, the same body type addNewAddress sends.
     */
    @POST("restfull/addressws/actualizarGeoRef")
    Observable<BaseResponse> updateAddressGeoRef(@Body AddAddressRequest addAddressRequest);

    /**
     * Credentials travel in the serialized LoginRequest body.
     */
    @POST("restfull/authenticatews/login")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("restfull/authenticatews/getSession")
    Observable<LoginResponse> getSession();

    /**
     * Sits in the POST region but is sent as a GET.
     */
    @GET("restfull/authenticatews/logout")
    Observable<BaseResponse> logout();

    /**
     * Returns BenefitCardResponse, the same type getLoyalityCards uses.
     */
    @POST("restfull/loyalityCardWs/guardarTarjetaFidelizada")
    Observable<BenefitCardResponse> addBenefitCard(@Body AddBenefitCardRequest tarjeta);

    /**
     * Despite the parameter name, the body is a DeleteBenefitCard.
     */
    @POST("restfull/loyalityCardWs/borrarTarjetaFidelizada")
    Observable<BaseResponse> deleteBenefitCard(@Body DeleteBenefitCard addBenefitCardRequest);

    /**
     * Serializes ConfirmPaymentDataRequest as the body and returns ConfirmarOrdenResponse.
     */
    @POST("restfull/checkoutWs/confirmarPago")
    Observable<ConfirmarOrdenResponse> confirmarPago(@Body ConfirmPaymentDataRequest confirmPaymentDataRequest);

    /**
     * Sends the new card as a DtoNuevaTarjeta body.
     */
    @POST("restfull/checkoutWs/guardarNuevaTarjeta")
    Observable<BaseResponse> guardarNuevaTarjeta(@Body DtoNuevaTarjeta dtoNuevaTarjeta);

    /**
     * POST with an empty body; the card id is in the query string.
     */
    @POST("restfull/checkoutWs/borrarTarjeta")
    Observable<GetTarjetasResponse> borrarTarjeta(@Query("idTarjeta") String idTarjeta);

    /**
     * Overloaded with the next method. Four Strings send query values to actualizarTarjeta, while
     * a DtoNuevaTarjeta argument sends a body to actualizarTarjetaCredito. The compile-time
     * argument types pick the endpoint.
     */
    @POST("restfull/checkoutWs/actualizarTarjeta")
    Observable<GetTarjetasResponse> actualizarTarjetaCredito(@Query("idTarjeta") String idTarjeta,
                                                             @Query("idEntidadPago") String idEntidadPago,
                                                             @Query("idBanco") String idBanco,
                                                             @Query("alias") String alias);

    /**
     * Body overload; it reaches a different path from the four-String version.
     */
    @POST("restfull/checkoutWs/actualizarTarjetaCredito")
    Observable<GetTarjetasResponse> actualizarTarjetaCredito(@Body DtoNuevaTarjeta dtoNuevaTarjeta);

    /**
     * The RegisterRequest object is the body.
     */
    @POST("restfull/usuariows/createUser")
    Observable<BaseResponse> register(@Body RegisterRequest registerRequest);

    /**
     * Acceptance is a text flag such as "true", sent with the user id in the query.
     */
    @POST("restfull/usuariows/registerAcceptTermsAndCond")
    Observable<BaseResponse> registerAcceptTermsAndCond(@Query("isAccepted") String isAccepted,
                                                        @Query("userId") String userId);

    /**
     * One endpoint handles both adding and removing; the AddOrRemoveCartRequest body carries which
     * one.
     */
    @POST("restfull/carritoWs/agregarQuitarItemCarrito")
    Observable<AddOrRemoveCartResponse> modificarProductoCarro(@Body AddOrRemoveCartRequest addOrRemoveCartRequest);

    /**
     * The plan and offer data travel in the DtoPlanesCuotaOferta body.
     */
    @POST("restfull/checkoutWs/planesCuotasOfertas")
    Observable<PlanesCuotasResponse> getPlanCuota(@Body DtoPlanesCuotaOferta dtoPlanesCuota);

    /**
     * Sits in the POST region but is sent as a GET with six query values; a null idAutorizado is
     * dropped from the URL.
     */
    @GET("restfull/checkoutWs/setAutorizedPerson")
    Observable<GetTarjetasGuardadasResponse> setAutorizedPerson(@Query("addressId") String addressId,
                                                                @Query("nombre") String nombre,
                                                                @Query("tipoDocumento") String tipoDocumento,
                                                                @Query("numeroDocumento") String numeroDocumento,
                                                                @Query("telefono") String telefono,
                                                                @Query("idAutorizado") String idAutorizado);

    /**
     * Returns GetCostoEnvio, the same type getCostosEnvio parses.
     */
    @POST("restfull/checkoutWs/addMultipleItemsToOrder")
    Observable<GetCostoEnvio> addMultipleItemsToOrder(@Body DtoMultipleItemsToOrder dtoMultipleItemsToOrder);

    /**
     * Sends the same NewAddressRequest body type as selectAddress, but to the pickup branch path.
     */
    @POST("restfull/addressws/agregarSucursalParaPickUp")
    Observable<GetSucursalesPickupResponse> agregarSucursalPickup(@Body NewAddressRequest newPickupAddressRequest);

    /**
     * A POST whose three values are in the query string, with an empty body.
     */
    @POST("restfull/productws/setInstruccionesPedido")
    Observable<BaseResponse> setInstruccionesPedido(@Query("producto") String producto,
                                                    @Query("comentario") String comentario,
                                                    @Query("sustituto") String sustituto);

    @POST("restfull/carritoWs/vaciarCarrito")
    Observable<BaseResponse> emptyCart();

    /**
     * FirebaseNotificationRequest is serialized as the body.
     */
    @POST("restfull/notificationsws/send")
    Observable<BaseResponse> sendFirebaseNotification(@Body FirebaseNotificationRequest firebaseNotificationRequest);

    /**
     * Overloaded with the next method: a ForgotPasswordRequest goes to
     * usuariows/recuperarPassword, and a ChangePasswordRequest goes to
     * authenticatews/changePassword. The compile-time argument type decides.
     */
    @POST("restfull/usuariows/recuperarPassword")
    Observable<BaseResponse> forgotPassword(@Body ForgotPasswordRequest recuperarPassRequest);

    /**
     * Same Java name as the previous method but a different service path and body type.
     */
    @POST("restfull/authenticatews/changePassword")
    Observable<BaseResponse> forgotPassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * Sends ForgotUserRequest as the body and returns BaseResponse.
     */
    @POST("restfull/usuariows/recuperarUsuario")
    Observable<BaseResponse> forgotUser(@Body ForgotUserRequest forgotUserRequest);
    //endregion POST---------------------------------------

}
