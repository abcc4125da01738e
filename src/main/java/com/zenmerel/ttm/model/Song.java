/*
 * Holds one song as returned by the API. Gson fills the annotated fields from JSON keys, including
 * a list of SongLink entries and a liked flag, while isplaying and isLoading hold playback state
 * that only the app sets. All fields, including the two local flags, are written to and read back
 * from a Parcel in one fixed order, so a Song passed between Android components keeps its play and
 * loading state. likes and shares arrive as strings, not numbers.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Song implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("cancion")
    @Expose
    private String cancion;
    @SerializedName("autor")
    @Expose
    private String autor;
    @SerializedName("idioma")
    @Expose
    private String idioma;
    @SerializedName("calidad")
    @Expose
    private String calidad;
    @SerializedName("licencia")
    @Expose
    private String licencia;
    @SerializedName("gestoraDerechosAutor")
    @Expose
    private String gestoraDerechosAutor;
    @SerializedName("audioPath")
    @Expose
    private String audioPath;
    @SerializedName("audioStoredName")
    @Expose
    private String audioStoredName;
    @SerializedName("imagePath")
    @Expose
    private String imagePath;
    @SerializedName("imageStoredName")
    @Expose
    private String imageStoredName;
    /**
     * Stored as text exactly as received. Turning it into a number is left to whoever reads it.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("shares")
    @Expose
    private String shares;
    @SerializedName("links")
    @Expose
    private ArrayList<SongLink> songLinks;
    /**
     * A primitive boolean, so a missing "liked" key leaves it false.
     */
    @SerializedName("liked")
    @Expose
    private boolean liked;
    @SerializedName("categoria")
    @Expose
    private String categoryName;
    private boolean isplaying;
    private boolean isLoading;
    @SerializedName("videoPath")
    @Expose
    private String videoPath;
    @SerializedName("videoStoredName")
    @Expose
    private String videoStoredName;

    /**
     * Starts with every field unset. Gson can also build instances through it before filling the
     * mapped fields.
     */
    public Song() {

    }

    /**
     * Assigns every field directly. songLinks keeps the given list object, so later edits to that
     * list show in this Song.
     */
    public Song(Integer id, String titulo, String cancion, String autor, String idioma, String calidad, String licencia, String gestoraDerechosAutor, String audioPath, String audioStoredName, String imagePath, String imageStoredName, String likes, String shares, ArrayList<SongLink> songLinks, boolean liked, String categoryName, boolean isplaying, boolean isLoading, String videoPath, String videoStoredName) {
        this.id = id;
        this.titulo = titulo;
        this.cancion = cancion;
        this.autor = autor;
        this.idioma = idioma;
        this.calidad = calidad;
        this.licencia = licencia;
        this.gestoraDerechosAutor = gestoraDerechosAutor;
        this.audioPath = audioPath;
        this.audioStoredName = audioStoredName;
        this.imagePath = imagePath;
        this.imageStoredName = imageStoredName;
        this.likes = likes;
        this.shares = shares;
        this.songLinks = songLinks;
        this.liked = liked;
        this.categoryName = categoryName;
        this.isplaying = isplaying;
        this.isLoading = isLoading;
        this.videoPath = videoPath;
        this.videoStoredName = videoStoredName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getCancion() {
        return cancion;
    }

    public void setCancion(String cancion) {
        this.cancion = cancion;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getCalidad() {
        return calidad;
    }

    public void setCalidad(String calidad) {
        this.calidad = calidad;
    }

    public String getLicencia() {
        return licencia;
    }

    public void setLicencia(String licencia) {
        this.licencia = licencia;
    }

    public String getGestoraDerechosAutor() {
        return gestoraDerechosAutor;
    }

    public void setGestoraDerechosAutor(String gestoraDerechosAutor) {
        this.gestoraDerechosAutor = gestoraDerechosAutor;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioStoredName() {
        return audioStoredName;
    }

    public void setAudioStoredName(String audioStoredName) {
        this.audioStoredName = audioStoredName;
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

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public ArrayList<SongLink> getSongLinks() {
        return songLinks;
    }

    public void setSongLinks(ArrayList<SongLink> songLinks) {
        this.songLinks = songLinks;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoStoredName() {
        return videoStoredName;
    }

    public void setVideoStoredName(String videoStoredName) {
        this.videoStoredName = videoStoredName;
    }

    /**
     * The write order is the parcel format. Song(Parcel) reads the same 21 values in the same
     * sequence, so a new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null id survives the round trip.
        dest.writeValue(id);
        dest.writeString(titulo);
        dest.writeString(cancion);
        dest.writeString(autor);
        dest.writeString(idioma);
        dest.writeString(calidad);
        dest.writeString(licencia);
        dest.writeString(gestoraDerechosAutor);
        dest.writeString(audioPath);
        dest.writeString(audioStoredName);
        dest.writeString(imagePath);
        dest.writeString(imageStoredName);
        dest.writeString(likes);
        dest.writeString(shares);
        // Each SongLink is written through its own writeToParcel. A null list is written as a
        // marker, so createTypedArrayList gives back null rather than an empty list.
        dest.writeTypedList(songLinks);
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeString(categoryName);
        dest.writeByte((byte) (isplaying ? 1 : 0));
        dest.writeByte((byte) (isLoading ? 1 : 0));
        dest.writeString(videoPath);
        dest.writeString(videoStoredName);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch would shift every
     * later value into the wrong field, for example titulo landing in cancion.
     */
    protected Song(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        titulo = in.readString();
        cancion = in.readString();
        autor = in.readString();
        idioma = in.readString();
        calidad = in.readString();
        licencia = in.readString();
        gestoraDerechosAutor = in.readString();
        audioPath = in.readString();
        audioStoredName = in.readString();
        imagePath = in.readString();
        imageStoredName = in.readString();
        likes = in.readString();
        shares = in.readString();
        // Rebuilds the links through SongLink.CREATOR, matching the writeTypedList call on the
        // write side.
        songLinks = in.createTypedArrayList(SongLink.CREATOR);
        liked = in.readByte() != 0;
        categoryName = in.readString();
        isplaying = in.readByte() != 0;
        isLoading = in.readByte() != 0;
        videoPath = in.readString();
        videoStoredName = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild Song objects, including the
     * ones read back into SongCategoryWithSongs' song list.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
