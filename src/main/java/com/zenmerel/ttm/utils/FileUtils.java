/*
 * Builds download parameters for a song's audio or video, and shares a downloaded file from
 * Downloads through a FileProvider. Names are built as titulo, a space, autor and an extension, so
 * titulo "Song" and autor "Band" give "Song Band.mp3". ShareFile expects the name that
 * FileDownloader returned and resolves it in the same Downloads directory.
 */
package com.zenmerel.ttm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zenmerel.ttm.model.FileToDownloadParameters;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.Constants;

import java.io.File;

public class FileUtils {
    /*
    * Generate the data that will be need to download  an mp3 file
    * */
    public static FileToDownloadParameters generateFileParametersToDownloadMp3(Song song){

        String mp3Url=song.getAudioPath();
        String title=song.getTitulo();
        String autor=song.getAutor();
        // String concatenation turns a null titulo or autor into the text "null" rather than
        // throwing.
        String filename=title+" "+autor+".mp3";
        FileToDownloadParameters fileToDownloadParameters= new FileToDownloadParameters();
        fileToDownloadParameters.setFilename(filename);
        fileToDownloadParameters.setUrl(mp3Url);
        return fileToDownloadParameters;
    }

    /*
     * Generate the data that will be need to download  an mp4 file
     * */
    public static FileToDownloadParameters generateFileParametersToDownloadMp4(Song song){

        String mp4Url=song.getVideoPath();
        String title=song.getTitulo();
        String autor=song.getAutor();
        String filename=title+" "+autor+".mp4";
        FileToDownloadParameters fileToDownloadParameters= new FileToDownloadParameters();
        fileToDownloadParameters.setFilename(filename);
        fileToDownloadParameters.setUrl(mp4Url);
        return fileToDownloadParameters;
    }

    public static void ShareFile(String filename, Context context) throws IllegalArgumentException {
        /*
        * receive the filename and share it with other apps.
        * */
        try {
            // ERROR_DOWNLOAD marks a failed download, so nothing is shared. A null filename throws
            // here and is caught below.
            if(!filename.equals(Constants.ERROR_DOWNLOAD)){
                File outputDir= Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS);
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this provider authority. That exception is caught and
                // printed, and nothing is shared.
                Uri fileUri = FileProvider.getUriForFile( context, Constants.AUTHORITY_PROVIDER, new File(outputDir,filename));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // generateFileParametersToDownloadMp3 names its files ".mp3", and those are audio.
                shareIntent.setType(filename.endsWith(".mp3") ? "audio/mpeg" : "video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Without this grant, the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            // Failures are only printed; the user gets no feedback.
            e.printStackTrace();
        }
    }
}
