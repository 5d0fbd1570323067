/*
 * Describes the limits the device allows for the general network settings. It has the same overall
 * shape as NetWorkBaseInfo, but holds range records instead of values. These are a ListRange for
 * the card mode, nested string lists for the card selection, and per-interface maps from setting
 * key to a Field of bounds. They also include bounds for both DNS entries, PoE bounds and Wi-Fi
 * bounds. Every nested class overrides equals and hashCode over its contents, so whole range trees
 * compare by value. A bound is read by walking down, for example lan1, then its items map by key,
 * then the Field's min and max.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.general;

import com.dallatia.network.dallatia.bean.remotesetting.ListRange;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The general network settings' ranges. */
public class NetWorkBaseRange implements Serializable {
    @SerializedName("net_card_mode")
    private ListRange netCardMode;
    @SerializedName("net_card_select")
    private SelectRange netCardSelect;
    /**
     * Inside this class, Wan names the nested NetWorkBaseRange.Wan, which shadows the package's
     * top-level Wan. So lan1, lan2 and wan here are maps of Field bounds, not interface settings.
     * Code outside the class must name this type as NetWorkBaseRange.Wan or import it.
     */
    private Wan lan1;
    private Wan lan2;
    private Wan wan;
    private Field dns1;
    private Field dns2;
    /**
     * defaultRoute is an Object, so its range shape is whatever was parsed into it, and it has no
     * typed accessors here.
     */
    @SerializedName("default_route")
    private Object defaultRoute;
    private PoeRangeBean poe;
    private WifiRange wifi;

    public ListRange getNetCardMode() {
        return netCardMode;
    }

    public void setNetCardMode(ListRange netCardMode) {
        this.netCardMode = netCardMode;
    }

    public SelectRange getNetCardSelect() {
        return netCardSelect;
    }

    public void setNetCardSelect(SelectRange netCardSelect) {
        this.netCardSelect = netCardSelect;
    }

    public Wan getLan1() {
        return lan1;
    }

    public void setLan1(Wan lan1) {
        this.lan1 = lan1;
    }

    public Wan getLan2() {
        return lan2;
    }

    public void setLan2(Wan lan2) {
        this.lan2 = lan2;
    }

    public Wan getWan() {
        return wan;
    }

    public void setWan(Wan wan) {
        this.wan = wan;
    }

    public Field getDns1() {
        return dns1;
    }

    public void setDns1(Field dns1) {
        this.dns1 = dns1;
    }

    public Field getDns2() {
        return dns2;
    }

    public void setDns2(Field dns2) {
        this.dns2 = dns2;
    }

    public Object getDefaultRoute() {
        return defaultRoute;
    }

    public void setDefaultRoute(Object defaultRoute) {
        this.defaultRoute = defaultRoute;
    }

    public PoeRangeBean getPoe() {
        return poe;
    }

    public void setPoe(PoeRangeBean poe) {
        this.poe = poe;
    }

    public WifiRange getWifi() {
        return wifi;
    }

    public void setWifi(WifiRange wifi) {
        this.wifi = wifi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NetWorkBaseRange that = (NetWorkBaseRange) o;
        return Objects.equals(netCardMode, that.netCardMode)
                && Objects.equals(netCardSelect, that.netCardSelect)
                && Objects.equals(lan1, that.lan1)
                && Objects.equals(lan2, that.lan2)
                && Objects.equals(wan, that.wan)
                && Objects.equals(dns1, that.dns1)
                && Objects.equals(dns2, that.dns2)
                && Objects.equals(defaultRoute, that.defaultRoute)
                && Objects.equals(poe, that.poe)
                && Objects.equals(wifi, that.wifi);
    }

    @Override
    public int hashCode() {
        return Objects.hash(netCardMode, netCardSelect, lan1, lan2, wan, dns1, dns2, defaultRoute, poe, wifi);
    }


    /**
     * SelectRange nests two list levels: items is a list of Items, each holding its own list of
     * strings, so one choice set is reached with getItems().get(i).getItems(). Lists compare in
     * order, so the same strings in another order make two ranges differ.
     */
    public static class SelectRange implements Serializable {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SelectRange that = (SelectRange) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    public static class Items implements Serializable {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Items that = (Items) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    /**
     * Each key in items names one of the interface's settings and maps to a Field of bounds.
     * Map.equals ignores entry order, so two ranges with the same keys and Fields are equal
     * whatever order they were parsed in.
     */
    public static class Wan implements Serializable {
        private Map<String, Field> items;

        public Map<String, Field> getItems() {
            return items;
        }

        public void setItems(Map<String, Field> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Wan that = (Wan) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    /**
     * All four bounds are primitive ints, so a bound missing from the reply reads 0 and cannot be
     * told from a real 0. For example, if only max_len 15 is sent, min_len, min and max all read
     * 0.
     */
    public static class Field implements Serializable {
        @SerializedName("max_len")
        private int maxLen;
        @SerializedName("min_len")
        private int minLen;
        private int min;
        private int max;

        public int getMaxLen() {
            return maxLen;
        }

        public void setMaxLen(int maxLen) {
            this.maxLen = maxLen;
        }

        public int getMinLen() {
            return minLen;
        }

        public void setMinLen(int minLen) {
            this.minLen = minLen;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Field that = (Field) o;
            // Objects.equals on the int fields autoboxes each pair, which gives the same result as
            // ==. hashCode mixes the same four values.
            return Objects.equals(maxLen, that.maxLen)
                    && Objects.equals(minLen, that.minLen)
                    && Objects.equals(min, that.min)
                    && Objects.equals(max, that.max);
        }

        @Override
        public int hashCode() {
            return Objects.hash(maxLen, minLen, min, max);
        }
    }

    /**
     * PoeRangeBean wraps one ItemsBean. Its poe_dhcp bound is untyped, while the address and mask
     * bounds reuse Field, and equality recurses through the ItemsBean into each Field.
     */
    public static class PoeRangeBean implements Serializable {
        private ItemsBean items;

        public ItemsBean getItems() {
            return items;
        }

        public void setItems(ItemsBean items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PoeRangeBean that = (PoeRangeBean) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }

        public static class ItemsBean implements Serializable {
            @SerializedName("poe_dhcp")
            private Object poeDhcp;
            @SerializedName("poe_ip_address")
            private Field poeIpAddress;
            @SerializedName("poe_subnet_mask")
            private Field poeSubnetMask;

            public Object getPoeDhcp() {
                return poeDhcp;
            }

            public void setPoeDhcp(Object poeDhcp) {
                this.poeDhcp = poeDhcp;
            }

            public Field getPoeIpAddress() {
                return poeIpAddress;
            }

            public void setPoeIpAddress(Field poeIpAddress) {
                this.poeIpAddress = poeIpAddress;
            }

            public Field getPoeSubnetMask() {
                return poeSubnetMask;
            }

            public void setPoeSubnetMask(Field poeSubnetMask) {
                this.poeSubnetMask = poeSubnetMask;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ItemsBean that = (ItemsBean) o;
                return Objects.equals(poeDhcp, that.poeDhcp)
                        && Objects.equals(poeIpAddress, that.poeIpAddress)
                        && Objects.equals(poeSubnetMask, that.poeSubnetMask);
            }

            @Override
            public int hashCode() {
                return Objects.hash(poeDhcp, poeIpAddress, poeSubnetMask);
            }
        }
    }

    /**
     * WifiRange maps each Wi-Fi setting key to a WifiField. Equality is Map.equals, so it compares
     * entries by key and WifiField.equals, not by order.
     */
    public static class WifiRange implements Serializable {
        private Map<String, WifiField> items;

        public Map<String, WifiField> getItems() {
            return items;
        }

        public void setItems(Map<String, WifiField> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WifiRange that = (WifiRange) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    /**
     * A WifiField has one max_len and a list of Field ranges. maxLen is a primitive that reads 0
     * when absent, and the list compares in order, so the same ranges listed in another order make
     * two WifiFields unequal.
     */
    public static class WifiField implements Serializable {
        @SerializedName("max_len")
        private int maxLen;
        private List<Field> ranges;

        public int getMaxLen() {
            return maxLen;
        }

        public void setMaxLen(int maxLen) {
            this.maxLen = maxLen;
        }

        public List<Field> getRanges() {
            return ranges;
        }

        public void setRanges(List<Field> ranges) {
            this.ranges = ranges;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WifiField that = (WifiField) o;
            return Objects.equals(maxLen, that.maxLen)
                    && Objects.equals(ranges, that.ranges);
        }

        @Override
        public int hashCode() {
            return Objects.hash(maxLen, ranges);
        }
    }
}
