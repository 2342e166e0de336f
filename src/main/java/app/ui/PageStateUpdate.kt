package app.ui

import com.sytafen.bdsp.SCoding

/**
 * Mode 0 fills the notice fields; any other mode replaces the list.
 */
class PageStateUpdate(val items: List<String>, val values: List<String>, val links: List<String>, val mode: Int) : (AppUiState) -> AppUiState { override fun invoke(state: AppUiState): AppUiState { return when(mode){
    0 -> {
        // Missing entries become "": item 0 is the title, item 1 the link, item 2 the text.
        val title = if(items.size>0) items[0] else ""; val link = if(1<items.size) items[1] else ""
        // True whenever item 1 is absent or differs from "btn-url".
        val showClick = link != "btn-url"
        state.copy(
            noticeText = SCoding.decodeComplexString(if(2<items.size) items[2] else ""),
            btnUrl = link,
            sheetLinks = links,
            notice = items,
            notice2 = values,
            showNoticeClick = showClick,
            titleText = title
        )
    }
    else -> {
        state.copy(
            titles = items,
            images = values,
            postUrls = links
        )
    }
} }
}
