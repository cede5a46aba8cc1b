/*
 * Response wrapper for installment plans: the result holds a list of DtoPromocionOferta offers,
 * each offer lists DtoPromocionOfertaPlanCuota options, and each option points to a DtoPlanDeCuota
 * whose rates and amounts are strings. The three DTOs also implement Parcelable so they can be
 * written to an Android Parcel and rebuilt from it. Each parcel constructor reads fields in
 * exactly the order its writeToParcel writes them, and only a subset of fields makes the trip. The
 * selection state on a plan option lives only in memory and is never parceled.
 */
package com.galvedex.cotodigital.model.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanesCuotasResponse extends BaseResponse {

    public PlanesCuotasResultResponse getResult() {
        return result;
    }

    public void setResult(PlanesCuotasResultResponse result) {
        this.result = result;
    }

    private PlanesCuotasResultResponse result;

    public class PlanesCuotasResultResponse implements Serializable {

        /**
         * Null when the payload omits the key; returned by reference, not copied.
         */
        private ArrayList<DtoPromocionOferta> planesCuotas;

        public ArrayList<DtoPromocionOferta> getPlanesCuotas() {
            return planesCuotas;
        }

        public void setPlanesCuotas(ArrayList<DtoPromocionOferta> planesCuotas) {
            this.planesCuotas = planesCuotas;
        }
    }

    /**
     * One promotional offer with an id, a description and its available installment options. The
     * parcel holds a presence byte for id (0 for null, or 1 followed by the int), then
     * descripcion. cuotasDisponibles is not written, so an offer rebuilt from a parcel has a null
     * option list.
     */
    public class DtoPromocionOferta implements Parcelable {

        private Integer id;
        private String descripcion;
        private List<DtoPromocionOfertaPlanCuota> cuotasDisponibles;

        /**
         * Mirrors writeToParcel step by step. For id 12 the parcel holds byte 1, int 12, then the
         * string, so this reads the byte, sees it is not 0, reads 12, then reads the string. For a
         * null id only byte 0 comes before the string.
         */
        protected DtoPromocionOferta(Parcel in) {
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readInt();
            }
            descripcion = in.readString();
        }

        /**
         * createFromParcel delegates to the parcel constructor, and newArray returns an array of
         * the requested size filled with nulls.
         */
        public final Creator<DtoPromocionOferta> CREATOR = new Creator<DtoPromocionOferta>() {
            @Override
            public DtoPromocionOferta createFromParcel(Parcel in) {
                return new DtoPromocionOferta(in);
            }

            @Override
            public DtoPromocionOferta[] newArray(int size) {
                return new DtoPromocionOferta[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public List<DtoPromocionOfertaPlanCuota> getCuotasDisponibles() {
            return cuotasDisponibles;
        }

        public void setCuotasDisponibles(List<DtoPromocionOfertaPlanCuota> cuotasDisponibles) {
            this.cuotasDisponibles = cuotasDisponibles;
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The marker byte lets a null Integer survive the round trip, since writeInt alone
            // cannot represent null.
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            dest.writeString(descripcion);
        }
    }

    /**
     * One installment option within an offer. The parcel holds id, then a presence byte plus
     * cantidadCuotas when it is non-null, then descripcion. planCuota, productos and the selection
     * fields are not parceled.
     */
    public class DtoPromocionOfertaPlanCuota implements Parcelable {

        private int id;
        private Integer cantidadCuotas;
        private String descripcion;
        private DtoPlanDeCuota planCuota;
        private List<Product> productos;
        /**
         * Initializers run in every constructor, including the parcel one, so an option rebuilt
         * from a parcel starts unselected at index 0 whatever the source held.
         */
        private Boolean cuotaSeleccionada = false;
        private Integer cuotaIndex = 0;

        /**
         * Order must match writeToParcel. For id 3 and cantidadCuotas 6 the parcel holds int 3,
         * byte 1, int 6, then descripcion; with cantidadCuotas null it holds int 3, byte 0, then
         * descripcion.
         */
        protected DtoPromocionOfertaPlanCuota(Parcel in) {
            id = in.readInt();
            if (in.readByte() == 0) {
                cantidadCuotas = null;
            } else {
                cantidadCuotas = in.readInt();
            }
            descripcion = in.readString();
        }

        public final Creator<DtoPromocionOfertaPlanCuota> CREATOR = new Creator<DtoPromocionOfertaPlanCuota>() {
            @Override
            public DtoPromocionOfertaPlanCuota createFromParcel(Parcel in) {
                return new DtoPromocionOfertaPlanCuota(in);
            }

            @Override
            public DtoPromocionOfertaPlanCuota[] newArray(int size) {
                return new DtoPromocionOfertaPlanCuota[size];
            }
        };

        public Integer getId() {
            return id;
        }

        /**
         * The Integer argument is unboxed into the int field, so passing null throws
         * NullPointerException.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getCantidadCuotas() {
            return cantidadCuotas;
        }

        public void setCantidadCuotas(Integer cantidadCuotas) {
            this.cantidadCuotas = cantidadCuotas;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public DtoPlanDeCuota getPlanCuota() {
            return planCuota;
        }

        public void setPlanCuota(DtoPlanDeCuota planCuota) {
            this.planCuota = planCuota;
        }

        public List<Product> getProductos() {
            return productos;
        }

        public void setProductos(List<Product> productos) {
            this.productos = productos;
        }

        /**
         * Returns the boxed flag, which defaults to false but becomes null if the setter is given
         * null.
         */
        public Boolean isCuotaSeleccionada() {
            return cuotaSeleccionada;
        }

        public void setCuotaSeleccionada(Boolean cuotaSeleccionada) {
            this.cuotaSeleccionada = cuotaSeleccionada;
        }

        public Integer getCuotaIndex() {
            return cuotaIndex;
        }

        public void setCuotaIndex(Integer cuotaIndex) {
            this.cuotaIndex = cuotaIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written without a marker because an int cannot be null.
            dest.writeInt(id);
            if (cantidadCuotas == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(cantidadCuotas);
            }
            dest.writeString(descripcion);
        }
    }

    /**
     * Plan details where id and cantidadCuotas are primitive ints and the rates and amounts are
     * strings, kept as received without parsing. Only id, cantidadCuotas, tsa, cft, importeCuota
     * and descripcion are parceled. ofertasPlan and the price and total fields are not, so they
     * are null on a rebuilt instance.
     */
    public class DtoPlanDeCuota implements Parcelable {
        private int id;
        private int cantidadCuotas;
        private String tsa;
        private String cft;
        private String importeCuota;
        private String descripcion;
        private List<DtoOfertaPlan> ofertasPlan;
        private String totalDescuentosSinReintegros;
        private String totalReintegros;
        private String valorCuota;
        private String precioProductos;
        private String precioTotal;
        private String precio;
        private String qptjtasa;
        private String costoFinanciero;

        /**
         * Six reads in the same order as the six writes. The primitive ints need no presence byte,
         * and readString returns null for a string written as null.
         */
        protected DtoPlanDeCuota(Parcel in) {
            id = in.readInt();
            cantidadCuotas = in.readInt();
            tsa = in.readString();
            cft = in.readString();
            importeCuota = in.readString();
            descripcion = in.readString();
        }

        public final Creator<DtoPlanDeCuota> CREATOR = new Creator<DtoPlanDeCuota>() {
            @Override
            public DtoPlanDeCuota createFromParcel(Parcel in) {
                return new DtoPlanDeCuota(in);
            }

            @Override
            public DtoPlanDeCuota[] newArray(int size) {
                return new DtoPlanDeCuota[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCantidadCuotas() {
            return cantidadCuotas;
        }

        public void setCantidadCuotas(int cantidadCuotas) {
            this.cantidadCuotas = cantidadCuotas;
        }

        public String getTsa() {
            return tsa;
        }

        public void setTsa(String tsa) {
            this.tsa = tsa;
        }

        public String getCft() {
            return cft;
        }

        public void setCft(String cft) {
            this.cft = cft;
        }

        public String getImporteCuota() {
            return importeCuota;
        }

        public void setImporteCuota(String importeCuota) {
            this.importeCuota = importeCuota;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public List<DtoOfertaPlan> getOfertasPlan() {
            return ofertasPlan;
        }

        public void setOfertasPlan(List<DtoOfertaPlan> ofertasPlan) {
            this.ofertasPlan = ofertasPlan;
        }

        public String getTotalDescuentosSinReintegros() {
            return totalDescuentosSinReintegros;
        }

        public void setTotalDescuentosSinReintegros(String totalDescuentosSinReintegros) {
            this.totalDescuentosSinReintegros = totalDescuentosSinReintegros;
        }

        public String getTotalReintegros() {
            return totalReintegros;
        }

        public void setTotalReintegros(String totalReintegros) {
            this.totalReintegros = totalReintegros;
        }

        public String getValorCuota() {
            return valorCuota;
        }

        public void setValorCuota(String valorCuota) {
            this.valorCuota = valorCuota;
        }

        public String getPrecioProductos() {
            return precioProductos;
        }

        public void setPrecioProductos(String precioProductos) {
            this.precioProductos = precioProductos;
        }

        public String getPrecioTotal() {
            return precioTotal;
        }

        public void setPrecioTotal(String precioTotal) {
            this.precioTotal = precioTotal;
        }

        public String getPrecio() {
            return precio;
        }

        public void setPrecio(String precio) {
            this.precio = precio;
        }

        public String getQptjtasa() {
            return qptjtasa;
        }

        public void setQptjtasa(String qptjtasa) {
            this.qptjtasa = qptjtasa;
        }

        public String getCostoFinanciero() {
            return costoFinanciero;
        }

        public void setCostoFinanciero(String costoFinanciero) {
            this.costoFinanciero = costoFinanciero;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here needs a read at the same position in the parcel constructor, or
         * every later read shifts onto the wrong value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(cantidadCuotas);
            dest.writeString(tsa);
            dest.writeString(cft);
            dest.writeString(importeCuota);
            dest.writeString(descripcion);
        }
    }
}
