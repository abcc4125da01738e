/*
 * Carries an id and a nombre, which Gson fills from the JSON keys "id" and "nombre". It writes
 * both to a Parcel so it can travel inside SongCategory's parcel and be rebuilt through CREATOR.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Etiqueta implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("nombre")
    @Expose
    private String nombre;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Etiqueta() {

    }

    protected Etiqueta(Parcel in) {
        // readValue restores a null id, which a plain int read could not do. The read order must
        // mirror writeToParcel, id first and then nombre.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        nombre = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Etiqueta> CREATOR = new Parcelable.Creator<Etiqueta>() {
        @Override
        public Etiqueta createFromParcel(Parcel in) {
            return new Etiqueta(in);
        }

        @Override
        public Etiqueta[] newArray(int size) {
            return new Etiqueta[size];
        }
    };
}
