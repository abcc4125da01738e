package com.zenmerel.ttm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A language category. Serializable because it is passed in a Bundle under the key
 * SONG_CATEGORY_LANGUAGE.
 */
public class CategoryLanguages implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Language code, such as "es" or "en".
     */
    @SerializedName("abreviatura")
    @Expose
    private String abreviatura;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getAbreviatura() {
        return abreviatura;
    }
}
