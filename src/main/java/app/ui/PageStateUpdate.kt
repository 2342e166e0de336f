package app.ui

import com.sytafen.bdsp.SCoding
import java.util.ArrayList

/**
 * Mode 0 fills the notice fields; any other mode replaces the list.
 */
class PageStateUpdate(val items: List<String>, val values: List<String>, val links: List<String>, val mode: Int) : (AppUiState) -> AppUiState { override fun invoke(e: AppUiState): AppUiState { return when(mode){
    0 -> {
        // Missing entries become "": item 0 is the title, item 1 the link, item 2 the text.
        val f = if(items.size>0) items[0] else ""; val g = if(1<items.size) items[1] else ""
        // True whenever item 1 is absent or differs from "btn-url".
        val i = (if(1<items.size) items[1] else "") != "btn-url"
        e.copy(
            noticeText = SCoding.decodeComplexString(if(2<items.size) items[2] else ""),
            btnUrl = g,
            sheetLinks = links,
            notice = items,
            notice2 = values,
            showNoticeClick = i,
            titleText = f
        )
    }
    else -> {
        e.copy(
            titles = items,
            images = values,
            postUrls = links
        )
    }
} }
}
