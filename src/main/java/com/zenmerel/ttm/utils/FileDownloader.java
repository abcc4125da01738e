/*
 * Downloads one file from a URL into the public Downloads directory on a background thread. The
 * saved file name, or Constants.ERROR_DOWNLOAD on any failure, goes to the OnTaskCompleted
 * listener on the UI thread. FileUtils.ShareFile later looks for the file under that same name in
 * the same directory.
 */
package com.zenmerel.ttm.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zenmerel.ttm.listeners.OnTaskCompleted;
import com.zenmerel.ttm.model.FileToDownloadParameters;
import com.zenmerel.ttm.model.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader extends AsyncTask<FileToDownloadParameters,String, String> {

        /*
        * take the url and download the file in Download folder of the device.
        * */
        private OnTaskCompleted listener;

        public FileDownloader(OnTaskCompleted _listener){
            listener=_listener;
        }

        @Override
        protected String doInBackground(FileToDownloadParameters... params) {
            try {
                // Only the first parameter is used. An empty argument array throws here and ends
                // in ERROR_DOWNLOAD.
                URL url = new URL(params[0].getUrl());
                URLConnection conection = url.openConnection();
                conection.connect();

                String outputFileName = params[0].getFilename();
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String downloadDirPath=downloadDir.getAbsolutePath()+File.separator;

                String basePath = downloadDir.getCanonicalPath() + File.separator;
                // Comparing canonical paths rejects names that resolve outside Downloads before
                // any file is created. For example, "../x.mp3" resolves to the parent directory
                // and fails the prefix test.
                if (!new File(downloadDirPath + outputFileName).getCanonicalPath().startsWith(basePath)) {
                    throw new SecurityException("Invalid file name: " + outputFileName);
                }

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());

                // An existing file with the same name is truncated and overwritten.
                OutputStream output = new FileOutputStream(downloadDirPath+outputFileName);

                byte data[] = new byte[1024];

                int count;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while((count = input.read(data))!=-1){
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                return outputFileName;

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            // Reached only through the catch, so the listener receives this sentinel instead of a
            // name.
            return Constants.ERROR_DOWNLOAD;
        }


        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String filename) {
            // Runs on the main thread with either a file name or ERROR_DOWNLOAD. The listener must
            // be non-null.
            listener.onTaskCompleted(filename);
        }
    }
