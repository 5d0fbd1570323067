/*
 * Mirrors the nesting of the range JSON. factoryType keeps its choices one "items" level down and
 * resetMode keeps them two levels down. formatHddSwitch is left as Object so that any JSON shape
 * parses.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault;

import java.util.List;

/** What the reset page offers: factory types, reset modes, the format-disk switch. */
public class SysLoadDefaultCloudRange {
    private FactoryType factoryType;
    private ResetMode resetMode;
    /**
     * Because the field is Object, Gson stores whatever JSON value appears here. Callers must test
     * the runtime type, for example a map for an object or a Boolean for true or false.
     */
    private Object formatHddSwitch;

    public FactoryType getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(FactoryType factoryType) {
        this.factoryType = factoryType;
    }

    public ResetMode getResetMode() {
        return resetMode;
    }

    public void setResetMode(ResetMode resetMode) {
        this.resetMode = resetMode;
    }

    public Object getFormatHddSwitch() {
        return formatHddSwitch;
    }

    public void setFormatHddSwitch(Object formatHddSwitch) {
        this.formatHddSwitch = formatHddSwitch;
    }

    /**
     * Maps {"items": [...]}; getItems returns null when the key is missing.
     */
    public static class FactoryType {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

    }

    /**
     * Maps {"items": {"items": [...]}}. The offered modes are therefore read with
     * getResetMode().getItems().getItems(), and any step in that chain can return null.
     */
    public static class ResetMode {
        private Items items;

        public Items getItems() {
            return items;
        }

        public void setItems(Items items) {
            this.items = items;
        }


        public static class Items {
            private List<String> items;

            public List<String> getItems() {
                return items;
            }

            public void setItems(List<String> items) {
                this.items = items;
            }

        }
    }
}
