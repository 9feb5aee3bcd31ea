/*
 * Bike value mapped to the JSON keys id, obcn, qrCode and model, and Serializable. Two bikes are
 * equal only when all four fields match, with null matching null.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Bike implements Serializable {

    @SerializedName("id")

    private Long id = null;

    @SerializedName("obcn")

    private String obcn = null;

    @SerializedName("qrCode")

    private String qrCode = null;

    @SerializedName("model")

    private String model = null;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObcn() {
        return obcn;
    }

    public void setObcn(String obcn) {
        this.obcn = obcn;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Bike bike = (Bike) o;
        // Compares the same four fields that hashCode uses, so equal bikes always share a hash
        // code.
        return Objects.equals(id, bike.id) &&
                Objects.equals(obcn, bike.obcn) &&
                Objects.equals(qrCode, bike.qrCode) &&
                Objects.equals(model, bike.model);

    }

    @Override
    public int hashCode() {
        // Objects.hash builds the hash from the fields in declaration order; swapping their order
        // changes the result.
        return Objects.hash(id, obcn, qrCode, model);

    }


    @Override
    public String toString() {
        // String fields are quoted, so a null one prints as 'null' inside the quotes, while a null
        // id prints bare.
        return "Bike{" +
                "id=" + id +
                ", obcn='" + obcn + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
