package com.sytafen.bdsp

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The app's settings: ad keys, the sheet and payment endpoints, the share text and the country
 * code. The endpoints point at a static file server on this machine (README, "Serving the sheets").
 */
object SCoding {
    /**
     * Every endpoint below is this base with a file name appended, so it must end with a slash.
     */
    const val SERVER = "http://localhost:8642/"

    @JvmStatic fun getAdK() = "bdsp-app-key"
    @JvmStatic fun getAdB() = "bdsp-banner"
    @JvmStatic fun getAdM() = "bdsp-medium-banner"
    @JvmStatic fun getAdI() = "bdsp-interstitial"
    @JvmStatic fun getAdR() = "bdsp-rewarded"

    // The settings sheet, and the page whose text names the visitor's country
    @JvmStatic fun getWebN() = SERVER + "settings.csv"
    @JvmStatic fun getUrlIpCode() = SERVER + "ipcode.txt"
    /**
     * isUserInBD compares this ignoring case, so the case used here does not matter.
     */
    @JvmStatic fun getIsoCode() = "BD"

    // Payment pages of the two Remove Ads plans
    @JvmStatic fun getUrl50() = SERVER + "pay50.html"
    @JvmStatic fun getUrl300() = SERVER + "pay300.html"

    @JvmStatic fun getIDL() = "Another download is already in progress."

    @JvmStatic fun getShareT1() = "Watch Bangla serials and stories in one app."
    @JvmStatic fun getShareT2() = "Download BD Serial Plus:"
    @JvmStatic fun getShareT3() = "https://play.google.com/store/apps/details?id=com.sytafen.bdsp"

    /** The notice text is shipped plain, so nothing is decoded. */
    @JvmStatic fun decodeComplexString(text: String) = text

    /** The network's country, else the SIM's, compared with the ISO code; no request is made. */
    @JvmStatic
    fun isUserInBD(context: Context): Boolean {
        // Without a telephony service the manager is null and both country reads give empty text,
        // so the check returns false.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = telephony?.networkCountryIso.orEmpty().ifEmpty { telephony?.simCountryIso.orEmpty() }
        return country.equals(getIsoCode(), ignoreCase = true)
    }
}
