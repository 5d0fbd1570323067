package com.dallatia.network.dallatia.bean;

import java.util.List;

/**
 * The pages (menus) the device offers; the app looks for feature names in it. {@code main} is the
 * settings menu: each top entry ({@link Main}) has a title ("Record", "Network", ...) and its
 * groups ({@link Sub}), each group a title and the names of its pages ("stm_main", "net_pppoe",
 * ...).
 */
public class DevicePageResponseBean {
    private List<String> pages;
    private List<Main> main;

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }

    public List<Main> getMain() {
        return main;
    }

    public void setMain(List<Main> main) {
        this.main = main;
    }

    @Override
    public String toString() {
        return "DevicePageResponseBean{pages=" + pages + ", main=" + main + "}";
    }

    public static class Main {
        private String title;
        private List<Sub> sub;

        public String getTitle() {
            return title;
        }

        public List<Sub> getSub() {
            return sub;
        }

        @Override
        public String toString() {
            return "Main{title=" + title + ", sub=" + sub + "}";
        }
    }

    public static class Sub {
        private String title;
        private List<String> page;

        public String getTitle() {
            return title;
        }

        public List<String> getPage() {
            return page;
        }

        @Override
        public String toString() {
            return "Sub{title=" + title + ", page=" + page + "}";
        }
    }
}
