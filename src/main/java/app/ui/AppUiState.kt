/*
 * Holds the whole state of the app screen as one immutable value and flattens it into an Android
 * Parcel so it can be saved and restored. writeToParcel writes every property in a fixed sequence:
 * booleans as 1 or 0 ints, nested lists as a count followed by each inner list, and the optional
 * videoInfo behind a 0 or 1 marker. CREATOR is the reading side that the platform uses, so its
 * read order and this write order must match value for value. A new property has to be added at
 * the same position on both sides.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable UI state of the app screen.
 */
data class AppUiState(
    val click1: String,
    val click2: String,
    val vT: String,
    val tempT: String,
    val w1: String,
    val w2: String,
    val videoUrl: String,
    val sheetUrl: String,
    val seriesName: String,
    val episodeName: String,
    val episodeUrl: String,
    val myApp: String,
    val linkPatterns: String,
    val btnUrl: String,
    val rTrack: Boolean,
    val dlAds: Boolean,
    val titles: List<String>,
    val postUrls: List<String>,
    val allsms: List<List<String>>,
    val images: List<String>,
    val sheetRows: List<List<String>>,
    val notice: List<String>,
    val notice2: List<String>,
    val colorIndex: Int,
    val wads: Boolean,
    val pIndicator: Int,
    val feedFormat: String,

    val buttonListVisible: Boolean,
    val isWatching: Boolean,
    val adsLoadingLayoutVisible: Boolean,
    val showAdWeb: Boolean,
    val showDownload: Boolean,
    val showRemoveAds: Boolean,
    val showShare: Boolean,
    val showCountdown: Boolean,
    val countdownText: String,
    val showActionButton: Boolean,

    val dpVisible: Boolean,
    val showNoticeClick: Boolean,

    val bannerEnabled: Boolean,
    val mediumBannerEnabled: Boolean,
    val bannerLoaded: Boolean,
    val mediumBannerLoaded: Boolean,
    val interstitialLoaded: Boolean,

    val closeText: String,
    val isLoading: Boolean,
    val dialogMessage: String?,
    val isWaitingForCountdownToShowAd: Boolean,

    val titleText: String,
    val noticeText: String,

    val dlnText: String,
    val wornText: String,
    val videoInfo: VideoInfo?,
    val isFullscreen: Boolean,
    val playbackSpeed: Float,
    val seriesTag: String = "",
    val videoId: String = "",
    val footerText: String = "",
    val daysUsed: String = "",
    val lastAdTime: String = "",
    val adTimeout: Boolean = false,
    val showDownloadDialog: Boolean = false,
    val showRemoveAdsDialog: Boolean = false,
    val showUpdateDialog: Boolean = false,
    val showHeader: Boolean = true,
    val sheetNames: List<String> = emptyList(),
    val sheetLinks: List<String> = emptyList()
) : Parcelable {
    // Returns 0 because none of the written values is a file descriptor or other object that needs
    // flagging.
    override fun describeContents(): Int = 0

    // The position of each write is the whole format, since nothing labels the values. Reordering,
    // inserting or removing a line here without the same change in the reader shifts every later
    // value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(click1)
        dest.writeString(click2)
        dest.writeString(vT)
        dest.writeString(tempT)
        dest.writeString(w1)
        dest.writeString(w2)
        dest.writeString(videoUrl)
        dest.writeString(sheetUrl)
        dest.writeString(seriesName)
        dest.writeString(episodeName)
        dest.writeString(episodeUrl)
        dest.writeString(myApp)
        dest.writeString(linkPatterns)
        dest.writeString(btnUrl)
        // Booleans are stored as ints, 1 for true and 0 for false, so they must be read back as
        // ints.
        dest.writeInt(if (rTrack) 1 else 0)
        dest.writeInt(if (dlAds) 1 else 0)
        dest.writeStringList(titles)
        dest.writeStringList(postUrls)

        // Nested lists are written as a count followed by each inner list
        dest.writeInt(allsms.size)
        // For allsms = [["a","b"],["c"]] this writes 2, then a two-item list, then a one-item
        // list. An empty allsms writes only the 0.
        for (list in allsms) dest.writeStringList(list)

        dest.writeStringList(images)

        // sheetRows uses the same count-then-rows layout as allsms.
        dest.writeInt(sheetRows.size)
        for (list in sheetRows) dest.writeStringList(list)

        dest.writeStringList(notice)
        dest.writeStringList(notice2)

        dest.writeInt(colorIndex)
        dest.writeInt(if (wads) 1 else 0)
        dest.writeInt(pIndicator)
        dest.writeString(feedFormat)

        dest.writeInt(if (buttonListVisible) 1 else 0)
        dest.writeInt(if (isWatching) 1 else 0)
        dest.writeInt(if (adsLoadingLayoutVisible) 1 else 0)
        dest.writeInt(if (showAdWeb) 1 else 0)
        dest.writeInt(if (showDownload) 1 else 0)
        dest.writeInt(if (showRemoveAds) 1 else 0)
        dest.writeInt(if (showShare) 1 else 0)
        dest.writeInt(if (showCountdown) 1 else 0)
        dest.writeString(countdownText)
        dest.writeInt(if (showActionButton) 1 else 0)
        dest.writeInt(if (dpVisible) 1 else 0)
        dest.writeInt(if (showNoticeClick) 1 else 0)

        dest.writeInt(if (bannerEnabled) 1 else 0)
        dest.writeInt(if (mediumBannerEnabled) 1 else 0)
        dest.writeInt(if (bannerLoaded) 1 else 0)
        dest.writeInt(if (mediumBannerLoaded) 1 else 0)
        dest.writeInt(if (interstitialLoaded) 1 else 0)

        dest.writeString(closeText)
        dest.writeInt(if (isLoading) 1 else 0)
        // dialogMessage may be null, and writeString accepts null, so the reader must allow a null
        // here.
        dest.writeString(dialogMessage)
        dest.writeInt(if (isWaitingForCountdownToShowAd) 1 else 0)

        dest.writeString(titleText)
        dest.writeString(noticeText)
        dest.writeString(dlnText)
        dest.writeString(wornText)
        // A 0 marker alone means there is no videoInfo. A 1 is followed by the fields VideoInfo
        // writes itself, using the same flags.
        if(videoInfo == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            videoInfo.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isFullscreen) 1 else 0)
        dest.writeFloat(playbackSpeed)
        // The order of this list fixes the parcel order of these five strings, all of which
        // default to empty text.
        for (text in listOf(seriesTag, videoId, footerText, daysUsed, lastAdTime)) dest.writeString(text)
        // The same holds for these five flags, and showHeader is the only one that defaults to
        // true.
        for (flag in listOf(adTimeout, showDownloadDialog, showRemoveAdsDialog, showUpdateDialog, showHeader)) {
            dest.writeInt(if (flag) 1 else 0)
        }
        // sheetNames and sheetLinks are the last values written, as two separate lists, so nothing
        // here keeps their lengths equal.
        dest.writeStringList(sheetNames)
        dest.writeStringList(sheetLinks)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AppUiState> = StateCreator(0) as Parcelable.Creator<AppUiState>

    }
}
