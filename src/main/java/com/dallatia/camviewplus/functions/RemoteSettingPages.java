package com.dallatia.camviewplus.functions;

/**
 * The pages of a device's web settings; a page's index is what the settings screen is opened with.
 */
public final class RemoteSettingPages {
    private RemoteSettingPages() {
    }

    public static final class Config {
        private Config() {
        }

        /** The web settings pages, in index order; the value names the page to the web page. */
        public enum PageType {
            DISPLAY("Display"),
            RECORD("Record"),
            NETWORK("Network"),
            ALARM("Alarm"),
            DEVICE("Device"),
            SYSTEM("System"),
            EVENT("Event"),
            STORAGE("Storage"),
            AI("AI");

            private final String value;

            PageType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
