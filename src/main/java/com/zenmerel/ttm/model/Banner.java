package com.zenmerel.ttm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Banner shown on the home screen or as an interstitial. destino is one of "url", "artista",
 * "language", "categoria" or "noaction". For "url", url is a link; for the other kinds it is the
 * JSON text of the target (an Artist, a CategoryLanguages or a SongCategory).
 */
public class Banner {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("destino")
    @Expose
    private String destino;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("descripcion")
    @Expose
    private String descripcion;
    @SerializedName("logo")
    @Expose
    private String logo;

    public Integer getId() {
        return id;
    }

    public String getDestino() {
        return destino;
    }

    public String getUrl() {
        return url;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getLogo() {
        return logo;
    }
}
