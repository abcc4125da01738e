/*
 * Holds a song category as received from the API. Gson fills the id, nombre, image fields, the
 * searchable and destacado flags and a list of Etiqueta objects. The fields are parcelled in a
 * fixed order, and SongCategoryWithSongs extends that order by appending its songs after them. The
 * base write and read order must therefore stay in step with the subclass.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SongCategory implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Boolean, so it stays null when the key is absent. Callers must check for null before
     * unboxing it.
     */
    @SerializedName("searchable")
    @Expose
    private Boolean searchable;
    @SerializedName("destacado")
    @Expose
    private Boolean destacado;
    @SerializedName("imagePath")
    @Expose
    private String imagePath;
    @SerializedName("imageStoredName")
    @Expose
    private String imageStoredName;
    @SerializedName("etiquetas")
    @Expose
    private List<Etiqueta> etiquetas = null;
    @SerializedName("nombre")
    @Expose
    private String nombre;

    public SongCategory() {

    }

    /**
     * Stores every argument directly, including the etiquetas list object itself.
     */
    public SongCategory(Integer id, Boolean searchable, Boolean destacado, String imagePath, String imageStoredName, List<Etiqueta> etiquetas, String nombre) {
        this.id = id;
        this.searchable = searchable;
        this.destacado = destacado;
        this.imagePath = imagePath;
        this.imageStoredName = imageStoredName;
        this.etiquetas = etiquetas;
        this.nombre = nombre;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(Boolean searchable) {
        this.searchable = searchable;
    }

    public Boolean getDestacado() {
        return destacado;
    }

    public void setDestacado(Boolean destacado) {
        this.destacado = destacado;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageStoredName() {
        return imageStoredName;
    }

    public void setImageStoredName(String imageStoredName) {
        this.imageStoredName = imageStoredName;
    }

    public List<Etiqueta> getEtiquetas() {
        return etiquetas;
    }

    public void setEtiquetas(List<Etiqueta> etiquetas) {
        this.etiquetas = etiquetas;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // writeValue keeps the null state of the boxed flags, which a byte-per-boolean encoding
        // would lose.
        dest.writeValue(searchable);
        dest.writeValue(destacado);
        dest.writeString(imagePath);
        dest.writeString(imageStoredName);
        // Each Etiqueta is stored through Parcel's generic value writing, which calls its
        // Parcelable methods. A null list is written as a negative length marker.
        dest.writeList(etiquetas);
        dest.writeString(nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Protected so that SongCategoryWithSongs can consume the base fields first and then read its
     * own.
     */
    protected SongCategory(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        searchable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        destacado = (Boolean) in.readValue(Boolean.class.getClassLoader());
        imagePath = in.readString();
        imageStoredName = in.readString();
        // Always rebuilt as a non-null list, so a category parcelled with etiquetas null comes
        // back with an empty list.
        etiquetas = new ArrayList<Etiqueta>();
        // Passing Etiqueta's class loader lets the parcel find Etiqueta.CREATOR for each stored
        // element.
        in.readList(etiquetas, Etiqueta.class.getClassLoader());
        nombre = in.readString();
    }

    /**
     * Reads only the base fields, so data written by SongCategoryWithSongs must be read with that
     * subclass's own CREATOR, or the appended songs are left unread.
     */
    public static final Parcelable.Creator<SongCategory> CREATOR = new Parcelable.Creator<SongCategory>() {
        @Override
        public SongCategory createFromParcel(Parcel in) {
            return new SongCategory(in);
        }

        @Override
        public SongCategory[] newArray(int size) {
            return new SongCategory[size];
        }
    };
}
