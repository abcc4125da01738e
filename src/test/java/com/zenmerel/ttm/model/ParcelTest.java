/*
 * Writes a Song, and a SongCategoryWithSongs holding two Songs, into a Parcel and reads each back
 * through its CREATOR. The two objects are compared by their Gson JSON, so every serialized field
 * must match, nested link and song lists included. song fills every field and adds two links, so a
 * field dropped from the parcel shows up.
 */
package com.zenmerel.ttm.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Songs and categories survive a Parcel whole, as saved state and fragment arguments carry them. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing leaves the parcel's position at the end of the data.
            value.writeToParcel(parcel, 0);
            // Rewinds to the start so that createFromParcel reads what was just written instead of
            // starting past the end.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Returns the parcel to its pool even when reading throws.
            parcel.recycle();
        }
    }

    private static Song song(int id) {
        ArrayList<SongLink> links = new ArrayList<>(Arrays.asList(
                new SongLink("https://a.example/" + id, "Plataforma A", "https://a.example/icon.png"),
                new SongLink("https://b.example/" + id, "Plataforma B", "https://b.example/icon.png")));
        return new Song(id, "titulo" + id, "cancion", "autor", "es", "alta", "licencia", "gestora",
                "audio.mp3", "audio-stored", "image.png", "image-stored", "12", "3", links,
                true, "categoria", false, true, "video.mp4", "video-stored");
    }

    /** Every field, nested lists included. */
    private static void assertWhole(Object expected, Object actual) {
        // The class is checked first, because the JSON alone could match another type with the
        // same fields.
        assertEquals(expected.getClass(), actual.getClass());
        // Gson serializes the fields by reflection, so this compares them without the models
        // needing equals.
        assertEquals(new Gson().toJson(expected), new Gson().toJson(actual));
    }

    @Test
    public void songWithLinksComesBackWhole() {
        Song song = song(7);
        assertWhole(song, roundTrip(song, Song.CREATOR));
    }

    @Test
    public void categoryWithSongsComesBackWhole() {
        Etiqueta tag = new Etiqueta();
        tag.setId(4);
        tag.setNombre("pop");
        // Two songs, so both the list's length and its order have to travel through the parcel.
        SongCategoryWithSongs category = new SongCategoryWithSongs(Arrays.asList(song(1), song(2)));
        category.setId(9);
        category.setSearchable(true);
        category.setDestacado(false);
        category.setImagePath("cat.png");
        category.setImageStoredName("cat-stored");
        category.setEtiquetas(Arrays.asList(tag));
        category.setNombre("Pop");

        assertWhole(category, roundTrip(category, SongCategoryWithSongs.CREATOR));
    }
}
