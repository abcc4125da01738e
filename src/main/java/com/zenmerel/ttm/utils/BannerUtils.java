/*
 * Sends a tapped banner to the screen or web page its destino field names, then reports the click
 * to the server. The url field does double duty: for "url" it is a web address, and for the other
 * cases it is JSON that Gson decodes into an Artist, CategoryLanguages or SongCategory. The click
 * report goes out asynchronously with the stored token, the banner id and the feedback text, and
 * its result is ignored. Any exception during navigation or request setup shows a toast and skips
 * the report.
 */
package com.zenmerel.ttm.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmerel.ttm.Fragments.SongListFragment;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.model.CategoryLanguages;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.model.Constants;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerUtils {

    /**
     * A null destino makes the switch throw NullPointerException, which the catch turns into a
     * toast. An unrecognised destino navigates nowhere, but the click is still reported.
     */
    public static void doBanner(Banner banner, MainActivity mainActivity, String userFeedback) {

        try {

            switch (banner.getDestino()) {
                case "url":
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If no installed app handles this address, startActivity throws, so the user
                    // gets the error toast and no click is reported.
                    intent.setData(Uri.parse(banner.getUrl()));
                    mainActivity.startActivity(intent);

                    break;
                case "artista":

                    Intent artistIntent = new Intent(mainActivity, ArtistFavoritesActivity.class);
                    // The url field must hold Artist JSON here; malformed JSON makes Gson throw,
                    // which lands in the catch below.
                    artistIntent.putExtra(Constants.ARTIST, new Gson().fromJson(banner.getUrl(), Artist.class));
                    mainActivity.startActivity(artistIntent);

                    break;
                case "language":

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.SONG_CATEGORY_LANGUAGE, new Gson().fromJson(banner.getUrl(), CategoryLanguages.class));

                    mainActivity.replaceFragment(SongListFragment.newInstance(bundle), true, true, "SONGLIST");
                    break;
                case "categoria":
                    mainActivity.onCategoryClicked(new Gson().fromJson(banner.getUrl(), SongCategory.class));

                    break;
                case "noaction":
                    break;
            }


            // This runs only after the switch finished without throwing. The token may be null if
            // none was ever saved.
            ApiClient.getClient().create(ApiService.class).bannerClick(LoginUtils.getToken(), String.valueOf(banner.getId()), userFeedback)
                    .enqueue(new Callback<Banner>() {
                        @Override
                        public void onResponse(Call<Banner> call, Response<Banner> response) {

                        }

                        @Override
                        public void onFailure(Call<Banner> call, Throwable t) {

                        }
                    });
        } catch (Exception ex) {

            // This is the only feedback for failed navigation, since the network callbacks above
            // do nothing.
            Toast.makeText(mainActivity, mainActivity.getString(R.string.showError), Toast.LENGTH_SHORT).show();

        }
    }
}
