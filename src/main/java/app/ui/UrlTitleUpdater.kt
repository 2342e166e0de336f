package app.ui

class UrlTitleUpdater(
    private val link: VideoInfo,
    private val timestamp: Long
) : Function1<AppUiState, AppUiState> {
    /**
     * Only the timestamp changes; url, title and cookie header are copied from link.
     */
    override fun invoke(current: AppUiState): AppUiState {
        return current.copy(
            videoInfo = VideoInfo(
                timestamp,
                link.url,
                link.title,
                link.cookie
            )
        )
    }
}
