/*
 * Installs a skin Bitmap for Minecraft PE by writing it as custom.png into
 * games/com.mojang/minecraftpe on external storage. It then rewrites that folder's options.txt so
 * its game_skintypefull line names Standard_Custom or Standard_CustomSlim, chosen by
 * SkinRender.isSteveSkin. Every failure path shows an "Error!" toast, reports "Install Skin Error"
 * to YandexMetrica and returns. Success reports "Install Skin Successful". The PNG is written
 * before options.txt is touched, so a later failure leaves the new custom.png in place.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.yandex.metrica.YandexMetrica;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class InstallSkinToMine {

    public static void Install(Context context, Bitmap bitmap){
        File path;
        File options;
        FileOutputStream fos = null;
        path = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe");
        // Any existing custom.png is deleted before being written anew.
        if (path.isDirectory() && path.exists()) {
            new File(path, "custom.png").delete();
        }
        File skinFile = new File(path, "custom.png");
        try {
            fos = new FileOutputStream(skinFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A missing game folder makes the stream open fail, which ends the install here.
        if (fos == null) {
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Error");
            return;
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Error");
            return;
        }
        options = new File(path, "options.txt");
        ArrayList<String> dataOptions = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(options));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing options.txt aborts only after the PNG has already been written.
        if (reader == null) {
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Error");
            return;
        }
        try {
            String str;
            // A read error is only logged, and processing continues with whatever lines were read.
            while ((str = reader.readLine()) != null) {
                dataOptions.add(str);
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        String skintypeFull = null;
        int index = -1;
        // If several lines contain the key, the index comes from the last match.
        for (String dataOption : dataOptions) {
            if (dataOption.contains("game_skintypefull:")) {
                index = dataOptions.indexOf(dataOption);
                skintypeFull = (SkinRender.isSteveSkin(bitmap)) ?
                        "game_skintypefull:Standard_Custom" : "game_skintypefull:Standard_CustomSlim";
            }
        }
        // Replacing at the same index keeps every other option line in its original order. A file
        // without the key counts as an error, and no line is added.
        if (index != -1) {
            dataOptions.remove(index);
            dataOptions.add(index, skintypeFull);
        } else {
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Error");
            return;
        }

        StringBuilder optionsLine = new StringBuilder();
        for (String str : dataOptions) {
            // Every line, including the last, is written back followed by a single '\n'.
            optionsLine.append(str).append('\n');
        }
        try {
            File optionsFile = new File(path, "options.txt");
            optionsFile.delete();
            optionsFile.createNewFile();

            FileWriter writer = new FileWriter(optionsFile);
            writer.append(optionsLine);
            writer.flush();
            writer.close();

            Toast.makeText(context, R.string.installed, Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Successful");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("Install Skin Error");
        }
    }
}
