package app.ui

class UrlTitleUpdater(
    private val videoInfo: VideoInfo,
    private val position: Long
) : Function1<AppUiState, AppUiState> {
    /**
     * Only the position changes; url, title and cookie header are copied from videoInfo.
     */
    override fun invoke(current: AppUiState): AppUiState {
        return current.copy(
            videoInfo = VideoInfo(
                position,
                videoInfo.url,
                videoInfo.title,
                videoInfo.cookie
            )
        )
    }
}
