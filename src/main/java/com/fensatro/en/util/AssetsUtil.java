package com.fensatro.en.util;

import com.fensatro.en.app.GlobalApplication;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    /**
     * Reads assets/<fileName>.txt as UTF-8, so pass the name without its extension. Returns the
     * literal "error" on IOException.
     */
    public static String readAssetsTxt(String fileName) {
        try {
            //Return an AssetManager instance for your application's package.
            InputStream is = GlobalApplication.getContext().getAssets().open(fileName + ".txt");
            // Find the size of the asset
            int size = is.available();
            // Read the entire asset into a local byte buffer
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string
            String text = new String(buffer, "utf-8");
            is.close();
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }
}
