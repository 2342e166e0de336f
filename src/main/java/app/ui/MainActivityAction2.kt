/*
 * Runs one numbered UI action for MainActivity by reading and updating MainViewModel state and
 * calling helpers on the activity. Action 9 starts a download: for ad-gated series it pauses
 * playback and timers, shows an ad panel or banner, starts a countdown and loads a rewarded ad.
 * Action 10 undoes that pause: it starts the held-back download or resumes the video. Actions 7
 * and 9 set pIndicator, which action 1 later reads to choose which URL to load.
 */
package app.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import com.sytafen.bdsp.MainActivity
import com.sytafen.bdsp.SCoding
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd

/**
 * Runs one UI action chosen by `action`; any value without its own branch opens the current
 * `btnUrl`.
 */
class MainActivityAction2(val activity: MainActivity, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            9 -> {
                val counter = activity.linkViewKey
                if (activity.isNetworkAvailable()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val u = activity.mainViewModel.uiState.value
                        val mode = u.seriesTag; val name = u.episodeName; val url = u.videoUrl; val folder = u.seriesName
                        // A seriesTag containing "!" takes the ad-gated path; otherwise a
                        // non-empty tinyDB entry keyed by the folder name allows a direct
                        // download.
                        if (mode.contains("!", false)) {
                            val removedAt = activity.tinyDB.getString("RAds", "") ?: ""
                            if (removedAt == "") {
                                // While another download is running, only a message is shown, so a
                                // second download is never started on top of it.
                                if (activity.downloadInProgress.get()) activity.showMessage(SCoding.getIDL())
                                else {
                                    // dlAds tells action 10 to start this download once the ad
                                    // panel is closed.
                                    activity.mainViewModel.updateState { it.copy(dlAds = true) }
                                    val u1 = activity.mainViewModel.uiState.value
                                    // If a countdown is already showing, nothing more happens
                                    // here, though dlAds is already set.
                                    if (!u1.showCountdown) {
                                        if (u1.isWatching) {
                                            // pause the running video while the ad is shown
                                            if (u1.videoInfo != null) activity.exoPlayer?.playWhenReady = false
                                            else activity.contentWebView?.onPause()
                                            activity.pauseTimer("CountdownTimer1"); activity.pauseTimer("CountdownTimer2")
                                        }
                                        // linkViewKey is incremented once for each ad shown.
                                        counter.intValue = counter.intValue + 1
                                        activity.mainViewModel.updateState { it.copy(closeText = "") }
                                        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) activity.loadMediumBanner()
                                        else {
                                            activity.mainViewModel.updateState { it.copy(showAdWeb = true) }
                                            // dlaP is a 1-based position in the dlaList URLs. For
                                            // example, with dlaP "3" and dlaL "5", list[2] is
                                            // loaded and "4" is stored. With dlaP "5" the next
                                            // position wraps back to 3.
                                            val csv = activity.tinyDB.getString("dlaList", "") ?: ""; val list = activity.parseCsvRow(csv)
                                            val posStr = activity.tinyDB.getString("dlaP", "3") ?: "3"
                                            val lenStr = activity.tinyDB.getString("dlaL", "0") ?: "0"
                                            if (list.isNotEmpty()) {
                                                val index = (posStr.toIntOrNull() ?: 3) - 1
                                                // A position past the end of the list loads nothing,
                                                // but the stored position still moves on.
                                                if (index < list.size) activity.loadUrlInto(activity.linkWebView, list[index])
                                            }
                                            val pos = posStr.toIntOrNull() ?: 3
                                            val next = if (pos < (lenStr.toIntOrNull() ?: 0)) pos + 1 else 3
                                            activity.tinyDB.edit().apply { putString("dlaP", next.toString()); apply() }
                                        }
                                        // The countdown starts on both the landscape banner path
                                        // and the portrait panel path.
                                        activity.startCountdown(true)
                                        val ad = LevelPlayRewardedAd(SCoding.getAdR()) // load the rewarded ad
                                        ad.setListener(activity.rewardedListener)
                                        ad.loadAd()
                                        // The ad is kept on the activity so that it can be reached
                                        // after loading.
                                        activity.rewardedAd = ad
                                    }
                                }
                            } else { // ads were removed earlier: the removal lasts 30 days
                                if (activity.isAutoTimeEnabled()) {
                                    // e.g. 29.9 days counts as 29 and still downloads.
                                    if (!activity.adsRemovalExpired(removedAt)) activity.startDownload(url, "BD Serial Plus/" + folder + "/", name + ".mp4")
                                } else activity.showMessage("আপনার মোবাইলের অটোমেটিক টাইম সেটিং অফ করা আছে ।")
                            }
                        } else { val x = activity.tinyDB.getString(folder, "") ?: ""
                            // pIndicator 1 makes action 1 load getUrl300.
                            if (x == "") { activity.mainViewModel.updateState { it.copy(pIndicator = 1, showRemoveAdsDialog = true) } }
                            else activity.startDownload(url, "BD Serial Plus/" + folder + "/", name + ".mp4") }
                    } else activity.showMessage("ডাউনলোড Android 10 এবং এর উপরের ভার্সনের মোবাইলে সাপোর্ট করে")
                } else activity.showNoInternet()
            }
            // shutdownNow runs only when a download is flagged as running, but the flag is cleared
            // in every case.
            4 -> { val running = activity.downloadInProgress; if (running.get()) activity.downloadExecutor?.shutdownNow(); running.set(false); activity.runOnUiThread(MainActivityAction(activity, 2)) }
            3 -> { activity.runOnUiThread(MainActivityAction(activity, 2)) }
            10 -> { val u = activity.mainViewModel.uiState.value
                // Action 9 sets closeText to "", so this action does nothing until closeText is
                // filled again.
                if (u.closeText.isNotEmpty()) {
                    // The panel flags are changed here, then carried into the state.
                    var showAdWeb = u.showAdWeb
                    var showCountdown = u.showCountdown
                    // Hiding the ad panel also hides the countdown and sets the link content back
                    // to Idle.
                    if (showAdWeb) { showAdWeb = false; showCountdown = false; activity.linkContentState.value = ContentLoader.Idle }
                    activity.mainViewModel.updateState { it.copy(showAdWeb = showAdWeb, showCountdown = showCountdown) }
                    // The download reads a fresh state, not the snapshot u. dlAds is cleared
                    // whether or not the network is available.
                    if (u.dlAds) { val current = activity.mainViewModel.uiState.value
                        if (activity.isNetworkAvailable()) activity.startDownload(current.videoUrl, "BD Serial Plus/" + current.seriesName + "/", current.episodeName + ".mp4") else activity.showNoInternet()
                        activity.mainViewModel.updateState { it.copy(dlAds = false) } }
                    else if (u.isWatching) { if (u.videoInfo != null) activity.exoPlayer?.playWhenReady = true else activity.contentWebView?.onResume() } // continue the video
                    // The timers resume even when nothing had paused them.
                    activity.resumeTimer("CountdownTimer1"); activity.resumeTimer("CountdownTimer2") } } // resume countdown timers
            2 -> { activity.runOnUiThread(MainActivityAction(activity, 2)) }
            5 -> { activity.mainViewModel.updateState(UrlStateUpdate(null, 1)) } // clear the warning message
            7 -> { activity.mainViewModel.updateState { it.copy(pIndicator = 2, showRemoveAdsDialog = true) } }
            1 -> {
                // pIndicator is read from the snapshot taken before tempT is stamped with the
                // current time.
                if (activity.isAutoTimeEnabled()) { val st0 = activity.mainViewModel.uiState.value; activity.mainViewModel.updateState { it.copy(tempT = activity.currentTimestamp()) }
                    val z = st0.pIndicator
                    // A pIndicator other than 1 or 2 loads nothing.
                    if (z == 2) { activity.loadUrl(SCoding.getUrl50()) }
                    else if (z == 1) { activity.loadUrl(SCoding.getUrl300()) } }
                else activity.showMessage("আপনার মোবাইলের অটোমেটিক টাইম সেটিং অফ করা আছে ।") }
            8 -> { val txt = "BD Serial+ App\n\n${SCoding.getShareT1()}\n${SCoding.getShareT2()}\n\n${SCoding.getShareT3()}"
                val intent = Intent().apply { action = Intent.ACTION_SEND; type = "text/plain"; putExtra(Intent.EXTRA_TEXT, txt) }
                activity.startActivity(Intent.createChooser(intent, "Share via")) }
            // Action 12 does the same thing as action 0.
            0 -> { activity.mainViewModel.updateState { it.copy(showRemoveAdsDialog = false) } }
            6 -> { activity.mainViewModel.updateState { it.copy(isFullscreen = !it.isFullscreen) }
                // The state is read again after the toggle, so the new isFullscreen value picks
                // landscape or portrait.
                val u = activity.mainViewModel.uiState.value
                activity.requestedOrientation = if (u.isFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
            // linkWebView is used first; if neither view exists or its url is null, nothing opens.
            11 -> { val view = activity.linkWebView ?: activity.contentWebView; val url = view?.url; if (url != null) activity.openLink(url) } // open the current page externally
            12 -> { activity.mainViewModel.updateState { it.copy(showRemoveAdsDialog = false) } }
            else -> { val u = activity.mainViewModel.uiState.value
                activity.openLink(u.btnUrl) } }
    }
}
