package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

/**
 * Reply of legales: sections, each with tabs whose content is HTML.
 */
public class HelpResponse extends BaseResponse {

    private HelpResultResponse result;

    public HelpResultResponse getResult() {
        return result;
    }

    public static class HelpResultResponse {

        /**
         * There is no default, so the list may be null, and so may each section's tab list.
         */
        private List<LegalesMainItem> helpList;

        public List<LegalesMainItem> getHelpList() {
            return helpList;
        }
    }

    public static class LegalesMainItem {

        /**
         * A section holds only its tabs; the title text lives on each tab.
         */
        private List<LegalesTabItem> tab;

        public List<LegalesTabItem> getTab() {
            return tab;
        }
    }

    public static class LegalesTabItem {

        private String titulo;
        /**
         * This is markup, so it must be rendered as HTML rather than set as plain text.
         */
        private String content;

        public String getTitulo() {
            return titulo;
        }

        public String getContent() {
            return content;
        }
    }
}
