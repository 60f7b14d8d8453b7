/*
 * Gathers device and app facts in the constructor and stores them in public static fields that the
 * rest of the program reads. These cover locale, package name and version, a formatted user-agent,
 * screen metrics taken from Spark.displayMetrics, OS release and SDK level, a buffer limit scaled
 * by CPU count, a MAC-derived identifier, and a source mode chosen from stored preferences.
 * Because the fields are static, each new AppInfo overwrites them, and any read before
 * construction sees the defaults. Spark.displayMetrics must be ready before an AppInfo is made.
 */
package org.welbenix.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;

import com.ultimatedev.p2v9.R;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import channel.ChannelUtils;
import decoder.StringDecoder;
import types.SourceMode;
import util.AppUtils;
import util.StatsCollector;

public class AppInfo {

    public static String appLabel;
    public static String userAgent;

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static String packageName = StringDecoder.decode("");
    public static String versionName = "";
    public static int versionCode = 1;

    public static String languageCode = "";
    public static String countryCode = "";

    public static String osRelease = "";
    public static int sdkVersion = 0;
    /**
     * Used as the per-core figure when the command output below gives no positive number.
     */
    public static int bufferLimit = 1500000;
    public Context context;


    public AppInfo(Context context) {
        this.context = context;

        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));

        Locale locale;
        // From Android N on, the first locale in the user's preference list is used; older
        // releases fall back to Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        languageCode = locale.getLanguage();
        countryCode = locale.getCountry();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + languageCode + "" + countryCode);

        Log.i(StringDecoder.decode(""), StringDecoder.decode("")
            + Build.MODEL + ""
            + android.os.Build.BOARD);

        packageName = context.getPackageName();

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + packageName);

        // The collector is built only for its side effects; its static info field is logged right
        // after.
        new StatsCollector(context);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + StatsCollector.info.toString());

        // If the package lookup fails, versionName keeps its previous value, which is empty on a
        // first run.
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + versionName);
        try {
            // On failure, versionCode keeps its previous value, which is 1 by default.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + versionCode);
        appLabel = context.getString(R.string.app_name);

        String channel = ChannelUtils.getChannel(context);
        // The format string receives five values in this order: label, version name, OS release,
        // model and distribution channel.
        userAgent = String.format(StringDecoder.decode(""),
            appLabel, versionName, android.os.Build.VERSION.RELEASE, android.os.Build.MODEL, channel);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + userAgent);

        screenWidth = Spark.displayMetrics.widthPixels;
        screenHeight = Spark.displayMetrics.heightPixels;
        screenDensity = Spark.displayMetrics.density;

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + screenWidth);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + screenHeight);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + screenDensity);

        String language = Locale.getDefault().getLanguage();

        if (language.indexOf(StringDecoder.decode("")) != -1) {
            StringDecoder.decode("");
        }

        osRelease = android.os.Build.VERSION.RELEASE;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + osRelease);

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + sdkVersion);

        String commandOutput;
        try {
            String[] args = {StringDecoder.decode(""), StringDecoder.decode("")};

            // Runs a two-part command and collects its standard output as text, 24 bytes per read.
            // On IOException, a fixed decoded string is used instead.
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[24];

            commandOutput = "";

            try {
                while (in.read(buffer) != -1)
                {
                    commandOutput = commandOutput + new String(buffer);
                }
            } finally {
                in.close();
                process.destroy();
            }

        } catch (IOException ex)
        {
            ex.printStackTrace();
            commandOutput = StringDecoder.decode("");
        }
        int perCoreLimit = 0;

        try{
            // trim strips the trailing newline. Text that is not a plain integer leaves
            // perCoreLimit at 0.
            perCoreLimit = Integer.parseInt(commandOutput.trim());
        }catch(NumberFormatException e){
        }

        // A positive parsed value replaces the default per-core figure. For example, with 4 cores
        // and no usable output, the limit is 4 * 1500000 = 6000000. A second AppInfo would then
        // multiply the already scaled value, giving 4 * 6000000 = 24000000.
        if(perCoreLimit > 0)
            bufferLimit = Runtime.getRuntime().availableProcessors() * perCoreLimit;
        else
            bufferLimit = Runtime.getRuntime().availableProcessors() * bufferLimit;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + bufferLimit);

        String MACAddress = "";

        // If the Wi-Fi connection info has no MAC address, the else branch reads a file instead.
        // The file's content is accepted only when it is exactly 17 characters after trimming, and
        // it is then upper-cased.
        WifiManager wifi = (WifiManager) context.getSystemService(StringDecoder.decode(""));
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            MACAddress = info.getMacAddress();
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + MACAddress);
        } else {
            StringBuffer fileData = new StringBuffer(1000);

            String filePath = StringDecoder.decode("");

            try {
                BufferedReader reader = new BufferedReader(new FileReader(filePath));
                char[] buf = new char[1024];
                int numRead = 0;
                while ((numRead = reader.read(buf)) != -1) {
                    String readData = String.valueOf(buf, 0, numRead);
                    fileData.append(readData);
                }
                reader.close();

                String fileContent = fileData.toString().trim();

                if (fileContent.length() == 17) {
                    //MAC Address's length is 17
                    MACAddress = fileContent.toUpperCase();
                }
            } catch (IOException e) {
                e.printStackTrace();
                MACAddress = "";
            }
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + MACAddress);
        }

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + MACAddress);

        // The six octet pairs are joined with their separators removed. For example,
        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. Without a 17-character address, macHash keeps
        // its previous value.
        if (!MACAddress.equals("") && MACAddress.length() == 17) {
            // Drop the separators between the six octets
            String macDigits = MACAddress.substring(0, 2)
                    + MACAddress.substring(3, 5)
                    + MACAddress.substring(6, 8)
                    + MACAddress.substring(9, 11)
                    + MACAddress.substring(12, 14)
                    + MACAddress.substring(15, 17);

            macHash = macDigits.toUpperCase();
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + macHash);
        }

        String manufacturer = Build.MANUFACTURER;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + manufacturer);

        int chosen = AppUtils.getInt(StringDecoder.decode(""), -1);

        // For the two matched manufacturers, the preference is set to 1, but only when it has
        // never been stored (still -1).
        if ((manufacturer.toLowerCase().equals(StringDecoder.decode("")) || manufacturer.toLowerCase().equals(StringDecoder.decode(""))) && chosen == -1)
            AppUtils.putInt(StringDecoder.decode(""), 1);

        int sourceModePref = AppUtils.getInt(StringDecoder.decode(""), -1);
        // A stored 1 selects PRIMARY and a stored 0 selects ALTERNATE. Any other value, including
        // the -1 default, leaves sourceMode unchanged, and it starts as PRIMARY.
        if (sourceModePref == 1)
        {
            sourceMode = SourceMode.PRIMARY;
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (sourceModePref == 0)
        {
            sourceMode = SourceMode.ALTERNATE;
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * These fields are declared after the constructor, but as statics they are initialized when
     * the class loads, before any constructor runs.
     */
    public static String macHash = "";
    public static SourceMode sourceMode = SourceMode.PRIMARY;
    public static String presetLabel = StringDecoder.decode("");
    public static String presetHint = StringDecoder.decode("");
    public static String presetTitle = StringDecoder.decode("");
    public static String presetNote = StringDecoder.decode("");
}
