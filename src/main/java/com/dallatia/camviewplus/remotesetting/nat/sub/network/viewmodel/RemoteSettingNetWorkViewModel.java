/*
 * Loads a device's general network settings together with their allowed ranges, turns them into
 * rows for a multi-type settings list, writes user edits back into the loaded settings and sends
 * them to the device on save. getNetworkRangeAndBase fetches the range first and then the values,
 * keeps a deep copy as the baseline, and calls buildNormalMultipleItems and then seedToggles.
 * setNewData writes each edit into pageData by row id and rebuilds the rows when a switch, the
 * card mode, the card selection or the default route changes. The range, the chosen card mode and
 * selection, and the last switch values are shared between these methods, so the range must be
 * loaded before any build or edit. saveNetworkBaseInfo compares pageData with the baseline and
 * sends nothing when they are equal.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TitleItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.builder.RemoteSettingItemBuilder;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.GeneralNetworkRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseRange;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.PoeBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.Wan;
import com.dallatia.network.dallatia.function.RemoteSettingApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;

/**
 * Row ids tie the built items to setNewData: 41 is the card mode spinner, 37 the card selection,
 * 42 the default route, 1, 34 and 26 the DHCP, DHCPv6 and multicast switches, 53 to 55 the PoE
 * rows, and the other numbers the per-interface fields. A new row needs the same id in both
 * places.
 */
public class RemoteSettingNetWorkViewModel extends BaseRemoteSettingViewModel<NetWorkBaseInfo> {
    private static final String TAG = "RemoteSettingNetWorkViewModel";
    /**
     * Replaced as a whole on every build through postValue, so observers receive the latest full
     * list and never a partial one.
     */
    private MutableLiveData<List<MultiItemEntity>> normalItemList = new MutableLiveData<>();
    /**
     * Set from the first response of getNetworkRangeAndBase. The build and setNewData dereference
     * it, so it must be loaded before either runs.
     */
    private NetWorkBaseRange networkRange;
    /**
     * Last known switch values. setNewData compares each incoming switch event against them and
     * ignores repeats. seedToggles resets them after each load and after every card mode or
     * selection change.
     */
    private boolean dhcp;//记录下通用参数的状态
    private boolean dhcpv6;//记录下通用参数的状态
    private boolean mainMulticastEnable;//记录下通用参数的状态
    /**
     * Compared with the literal "Single Address Mode". In that mode the selection is forced to
     * LAN1, LAN1 data is shown under a "WAN" title, and the selection and default route spinners
     * are disabled.
     */
    private String netCardMode = "";//记录下net_card_mode参数
    /**
     * Chooses whose fields the rows show and where edits go: "LAN1" or "LAN2" when the range has
     * that interface, and the WAN in every other case. It stays empty until a spinner or the
     * loaded data sets it.
     */
    private String netCardSelect = "";//记录net_select
    private boolean poeDhcp = false;

    /**
     * 网卡模式的选项赋值
     */
    private List<String> netCardModeItems = new ArrayList<>();
    /**
     * 网卡选择的选项赋值
     */
    private List<String> netCardSelectItems = new ArrayList<>();
    /**
     * 默认路由的选项赋值
     */
    private List<String> defaultRouteItems = new ArrayList<>();

    public RemoteSettingNetWorkViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Rebuilds every row from the range and the page data in a fixed order: mode spinner, card
     * selection spinner, interface title, per-interface rows, page-level DNS rows, default route
     * spinner, then PoE rows. It can also change state: it may force netCardSelect to LAN1, and it
     * defaults a missing DHCP flag in both the data and the baseline.
     */
    @SuppressLint("NewApi")
    private void buildNormalMultipleItems(NetWorkBaseInfo pageData, boolean isRefresh) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        // 网络模式选择
        netCardModeItems.clear();
        // The mode spinner appears only when the range lists at least one mode. Its checked
        // position is the index of the current mode, or -1 when that mode is not among the items.
        if (networkRange.getNetCardMode() != null) {
            netCardModeItems.addAll(networkRange.getNetCardMode().getItems());
            if (!netCardModeItems.isEmpty()) {
                SpinnerSettingItem settingItem = new SpinnerSettingItem(41, getString(R.string.IDS_NET_CARD_MODE));
                settingItem.setItems(netCardModeItems);
                settingItem.getCheckedPosition().postValue(netCardModeItems.indexOf(netCardMode));
                itemList.add(settingItem);
            }
        }
        // 网卡选择
        netCardSelectItems.clear();
        if (networkRange.getNetCardSelect() != null) {
            // Uses the first range entry that fits the mode: a one-item entry only in Single
            // Address Mode, which also forces the selection to LAN1, or any two-item entry.
            // Example: entries [LAN1] and [LAN1, LAN2] in a dual mode give the options LAN1 and
            // LAN2.
            for (NetWorkBaseRange.Items item : networkRange.getNetCardSelect().getItems()) {
                if (item.getItems().size() == 1 && (netCardMode.equals("Single Address Mode"))) {
                    netCardSelectItems.addAll(item.getItems());
                    netCardSelect = "LAN1";
                    break;
                } else if (item.getItems().size() == 2) {
                    netCardSelectItems.addAll(item.getItems());
                    break;
                }
            }

            if (!netCardSelectItems.isEmpty()) {
                SpinnerSettingItem settingItem = new SpinnerSettingItem(37, getString(R.string.IDS_NET_CARD_SELECT));
                settingItem.setItems(netCardSelectItems);
                // The loaded selection is used only when nothing has been chosen yet, so a
                // selection made earlier survives a rebuild.
                if (TextUtils.isEmpty(netCardSelect)) {
                    netCardSelect = this.pageData.getNetCardSelect();
                }
                boolean netCardSelectDisable = (netCardMode.equals("Single Address Mode"));
                settingItem.getDisable().postValue(netCardSelectDisable);
                settingItem.getCheckedPosition().postValue(netCardSelectItems.indexOf(netCardSelect));
                itemList.add(settingItem);
            }
        }

        // 其他参数
        NetWorkBaseRange.Wan wanRange;
        Wan wanInfo;
        // Chooses the interface shown. Example: with selection "LAN2" and a LAN2 range, the LAN2
        // range and data are used. With an empty selection and no single mode, the WAN is used.
        if (networkRange.getLan1() != null && (netCardSelect.equals("LAN1") || netCardMode.equals("Single Address Mode"))) {
            wanRange = networkRange.getLan1();
            wanInfo = pageData.getLan1();
        } else if (networkRange.getLan2() != null && (netCardSelect.equals("LAN2"))) {
            wanRange = networkRange.getLan2();
            wanInfo = pageData.getLan2();
        } else {
            wanRange = networkRange.getWan();
            wanInfo = pageData.getWan();
        }
        // With no range for the chosen interface the method returns before posting, so the
        // previous list stays and no refresh result is signalled.
        if (wanRange == null) return;
        // No title row is added while the selection is empty.
        if (!"".equals(netCardSelect)) {
            String netType = netCardSelect;
            if ("Single Address Mode".equals(netCardMode))
                netType = "WAN";
            TitleItem titleItem = new TitleItem(-1, netType);
            itemList.add(titleItem);
        }

        // Rows follow the iteration order of the range's key map, and keys without a case add no
        // row. tipsType is declared inside the lambda, so it starts at 0 for every key.
        wanRange.getItems().keySet().forEach(s -> {
            BaseSettingItem item;
            int maxLength, inputType, tipsType = 0;
            String content;
            boolean enable = false;
            switch (s) {
                case "dhcp":

                    item = RemoteSettingItemBuilder.buildMultiSwitchItem(s, 1, getString(R.string.IDS_DHCP),
                            wanInfo.isDhcp());
                    itemList.add(item);
                    // A missing DHCP flag is defaulted to false, in the baseline's interface too,
                    // so this default does not count as an unsaved change.
                    if (wanInfo.isDhcp() == null) {
                        wanInfo.setDhcp(false);
                        // Finds the baseline interface that matches by identity. This works
                        // because wanInfo is the object held by this.pageData, while the baseline
                        // is a separate deep copy.
                        Wan savedWan = wanInfo == this.pageData.getLan1() ? originalPageData.getLan1()
                                : wanInfo == this.pageData.getLan2() ? originalPageData.getLan2()
                                : originalPageData.getWan();
                        if (savedWan != null && savedWan.isDhcp() == null) {
                            savedWan.setDhcp(false);
                        }
                    }

                    break;
                case "dhcpv6":
                    item = RemoteSettingItemBuilder.buildMultiSwitchItem(s, 34, getString(R.string.DHCP_IPV6),
                            wanInfo.getDhcpv6());
                    itemList.add(item);
                    break;
                case "ip_address":
                    content = getString(R.string.IDS_IP_ADDRESS);
                    String ipAddress = wanInfo.getIpAddress();
                    // The DHCP flag is passed as the builder's enable argument, and tips type 1 is
                    // given only when DHCP is off.
                    enable = wanInfo.isDhcp();
                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 2;
                    if (!wanInfo.isDhcp()) tipsType = 1;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 2, content, ipAddress, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "main_multicast_enable":
                    item = RemoteSettingItemBuilder.buildMultiSwitchItem(s, 26,
                            getString(R.string.IDS_MAIN_MULTICAST), wanInfo.isMainMulticastEnable());
                    itemList.add(item);
                    break;
                case "main_multicast_address":
                    String multicastTitle = getString(R.string.IDS_MAIN_MULTICASTADDR);
                    String multicastValue = wanInfo.getMainMulticastAddress();
                    // The multicast address row receives the inverse of the multicast enable flag.
                    boolean multicastFlag = !wanInfo.isMainMulticastEnable();
                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 2;
                    int tipsMode = 20;
                    item = (RemoteSettingEditTipsItem) RemoteSettingItemBuilder.buildMultiTipsItem(s, 27,
                            multicastTitle, multicastValue, multicastFlag, maxLength, inputType, tipsMode);
                    int minLen = wanRange.getItems().get(s).getMinLen();
                    int maxLen = wanRange.getItems().get(s).getMaxLen();
                    itemList.add(item);
                    break;
                case "mac_address":
                    content = getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_MAC_ADDRESS);
                    String macAddress = wanInfo.getMacAddress();
                    // The MAC row always passes true, a fixed length of 20 and input type 1, with
                    // no length taken from the range.
                    enable = true;
                    maxLength = 20;
                    inputType = 1;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 38, content, macAddress, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "subnet_mask":
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 3, getString(R.string.IDS_SUB_NETMASK), wanInfo.getSubnetMask(),
                            wanInfo.isDhcp(), maxLength = wanRange.getItems().get(s).getMaxLen(), 2, wanInfo.isDhcp() ? 0 : 2);
                    itemList.add(item);
                    break;
                case "gateway":
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 4, getString(R.string.IDS_GATEWAY), wanInfo.getGateway(),
                            wanInfo.isDhcp(), wanRange.getItems().get(s).getMaxLen(), 2, wanInfo.isDhcp() ? 0 : 3);
                    itemList.add(item);
                    break;
                case "dns1":
                    content = getString(R.string.IDS_DNS1);
                    String dns1Address = wanInfo.getDns1();
                    enable = wanInfo.isDhcp();
                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 2;
                    if (!wanInfo.isDhcp()) tipsType = 6;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 7, content, dns1Address, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "dns2":
                    content = getString(R.string.IDS_DNS2);
                    String dns2Address = wanInfo.getDns2();
                    enable = wanInfo.isDhcp();
                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 2;
                    if (!wanInfo.isDhcp()) tipsType = 6;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 8, content, dns2Address, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "ipv6_address":
                    // On LAN1 or LAN2 the IPv6 address is always passed false. Otherwise it
                    // follows dhcpv6, falling back to DHCP. Example: WAN with dhcpv6 null and DHCP
                    // on gives true and tips 0.
                    if (netCardSelect.equals("LAN1") || netCardSelect.equals("LAN2")) {
                        enable = false;
                    } else {
                        enable = wanInfo.getDhcpv6() != null ? wanInfo.getDhcpv6() : wanInfo.isDhcp();
                    }
                    content = getString(R.string.IDS_IPV6_ADDRESS);
                    String ipv6Address = wanInfo.getIpv6Address();

                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 1;
                    tipsType = enable ? 0 : 4;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 5, content, ipv6Address, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "ipv6_gateway":
                    if (netCardSelect.equals("LAN1") || netCardSelect.equals("LAN2")) {
                        enable = false;
                    } else {
                        enable = wanInfo.getDhcpv6() != null ? wanInfo.getDhcpv6() : wanInfo.isDhcp();
                    }
                    content = getString(R.string.IDS_IPV6_GATEWAY);
                    String ipv6Gateway = wanInfo.getIpv6Gateway();

                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 1;
                    tipsType = enable ? 0 : 5;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 6, content, ipv6Gateway, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "ipv6_dns1":
                    content = getString(R.string.IDS_IPV6_DNS1);
                    String ipv6Dns1 = wanInfo.getIpv6Dns1();

                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 1;
                    // IPv6 DNS rows follow dhcpv6 and fall back to the IPv4 flag when it is missing.
                    enable = wanInfo.getDhcpv6() != null ? wanInfo.getDhcpv6() : wanInfo.isDhcp();
                    tipsType = enable ? 0 : 13;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 35, content, ipv6Dns1, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "ipv6_dns2":
                    content = getString(R.string.IDS_IPV6_DNS2);
                    String ipv6Dns2 = wanInfo.getIpv6Dns2();
                    maxLength = wanRange.getItems().get(s).getMaxLen();
                    inputType = 1;
                    enable = wanInfo.getDhcpv6() != null ? wanInfo.getDhcpv6() : wanInfo.isDhcp();
                    tipsType = enable ? 0 : 13;
                    item = RemoteSettingItemBuilder.buildMultiTipsItem(s, 36, content, ipv6Dns2, enable,
                            maxLength, inputType, tipsType);
                    itemList.add(item);
                    break;
                case "ipv6_prefixlen":
                    if (netCardSelect.equals("LAN1") || netCardSelect.equals("LAN2")) {
                        enable = false;
                    } else {
                        enable = wanInfo.getDhcpv6() != null ? wanInfo.getDhcpv6() : wanInfo.isDhcp();
                    }
                    String prefixlenStr = getString(R.string.IDS_NET_GENERAL_IPV6_PREFIXLEN);
                    String ipv6Prefixlen = String.valueOf(wanInfo.getIpv6Prefixlen());

                    // Prefix length is a numeric range row that uses the range's min and max, not
                    // a length.
                    int min = wanRange.getItems().get(s).getMin();
                    int max = wanRange.getItems().get(s).getMax();
                    inputType = 2;
                    item = RemoteSettingItemBuilder.buildMultiNumberRangeTipsItem(s, 56,
                            prefixlenStr, ipv6Prefixlen, enable, min, max, inputType, enable ? tipsType : 17);
                    itemList.add(item);
                    break;
                default:
                    break;
            }
        });
        //默认路由的选项赋值
        defaultRouteItems.clear();
        // Default route options reuse the card selection entries with the same size rule. Unlike
        // the selection loop, this one does not force LAN1.
        if (networkRange.getDefaultRoute() != null) {
            for (NetWorkBaseRange.Items item : networkRange.getNetCardSelect().getItems()) {
                if ((item.getItems().size() == 1 && netCardMode.equals("Single Address Mode")) || (item.getItems().size() == 2)) {
                    defaultRouteItems.addAll(item.getItems());
                    break;
                }
            }
        }
        if (networkRange.getDns1() != null) {
            String dns1Title = getString(R.string.IDS_DNS1);
            String dns1Value = wanInfo.getDns1();
            // An empty per-interface DNS value falls back to the page-level DNS value.
            if (dns1Value.isEmpty()) {
                dns1Value = this.pageData.getDns1();
            }
            // 有多个默认路由选项时, 按默认路由所在网卡的DHCP状态决定
            boolean enable;
            // defaultRouteItems is filled above for this build. With at most one route choice the
            // current interface's DHCP flag decides. With several route choices, the DHCP state of the route's
            // interface decides. Example: route "LAN2" with LAN2 DHCP on enables the row even
            // while LAN1 is being edited.
            if (this.pageData.getDefaultRoute() == null || defaultRouteItems.isEmpty() || defaultRouteItems.size() <= 1) {
                enable = wanInfo.isDhcp();
            } else if ("LAN1".equals(this.pageData.getDefaultRoute()) && pageData.getLan1() != null) {
                enable = pageData.getLan1().isDhcp();
            } else if ("LAN2".equals(this.pageData.getDefaultRoute()) && pageData.getLan2() != null) {
                enable = pageData.getLan2().isDhcp();
            } else {
                enable = wanInfo.isDhcp();
            }
            BaseSettingItem dns1 = RemoteSettingItemBuilder.buildMultiTipsItem("dns1", 39,
                    dns1Title, dns1Value, enable, networkRange.getDns1().getMaxLen(), 2, 0);
            itemList.add(dns1);
        }

        if (networkRange.getDns2() != null) {
            String dns2Title = getString(R.string.IDS_DNS2);
            String dns2Value = wanInfo.getDns2();
            if (dns2Value.isEmpty()) {
                dns2Value = this.pageData.getDns2();
            }

            boolean enable;
            // Enabled by the same default-route rule as the DNS1 row above.
            if (this.pageData.getDefaultRoute() == null || defaultRouteItems.isEmpty() || defaultRouteItems.size() <= 1) {
                enable = wanInfo.isDhcp();
            } else if ("LAN1".equals(this.pageData.getDefaultRoute()) && pageData.getLan1() != null) {
                enable = pageData.getLan1().isDhcp();
            } else if ("LAN2".equals(this.pageData.getDefaultRoute()) && pageData.getLan2() != null) {
                enable = pageData.getLan2().isDhcp();
            } else {
                enable = wanInfo.isDhcp();
            }
            BaseSettingItem dns2 = RemoteSettingItemBuilder.buildMultiTipsItem("dns2", 40,
                    dns2Title, dns2Value, enable, networkRange.getDns2().getMaxLen(), 2, 0);
            itemList.add(dns2);
        }
        if (networkRange.getDefaultRoute() != null) {
            if (!defaultRouteItems.isEmpty()) {
                SpinnerSettingItem settingItem = new SpinnerSettingItem(42, getString(R.string.IDS_NET_DEFAULT_ROUTE));
                settingItem.setItems(defaultRouteItems);
                // Disabled in Single Address Mode. The checked position comes from the page's
                // default route and is -1 when that route is not an option.
                boolean defaultRouteDisable = (netCardMode.equals("Single Address Mode"));
                settingItem.getDisable().postValue(defaultRouteDisable);
                settingItem.getCheckedPosition().postValue(defaultRouteItems.indexOf(this.pageData.getDefaultRoute()));
                itemList.add(settingItem);
            }
        }

        // A PoE row is added for each field present in the PoE range. The IP and mask rows follow
        // the PoE DHCP flag and use tips type 2 when it is off.
        if (networkRange.getPoe() != null) {
            NetWorkBaseRange.PoeRangeBean.ItemsBean poeRange = networkRange.getPoe().getItems();
            if (poeRange != null) {
                PoeBean poe = this.pageData.getPoe();
                if (poeRange.getPoeDhcp() != null) {
                    itemList.add(RemoteSettingItemBuilder.buildMultiSwitchItem("poedhcp", 53,
                            getString(R.string.IDS_NET_GENERAL_POE_DHCP_SERVER), poe.getPoeDhcp()));
                }
                if (poeRange.getPoeIpAddress() != null) {
                    itemList.add(RemoteSettingItemBuilder.buildMultiTipsItem("poe_ip_address", 54,
                            getString(R.string.IDS_NET_GENERAL_POE_IP_ADDRESS), poe.getPoeIpAddress(), poe.getPoeDhcp(),
                            poeRange.getPoeIpAddress().getMaxLen(), 2, poe.getPoeDhcp() ? 0 : 2));
                }
                if (poeRange.getPoeSubnetMask() != null) {
                    itemList.add(RemoteSettingItemBuilder.buildMultiTipsItem("poe_subnet_mask", 55,
                            getString(R.string.IDS_NET_GENERAL_POE_SUBNET_MASK), poe.getPoeSubnetMask(), poe.getPoeDhcp(),
                            poeRange.getPoeSubnetMask().getMaxLen(), 2, poe.getPoeDhcp() ? 0 : 2));
                }
            }
        }
        // The list is posted to be delivered later on the main thread, while refreshResult is set
        // right away.
        normalItemList.postValue(itemList);
        if (isRefresh) {
            refreshResult.setValue(true);
        }
    }

    /**
     * Relies on NetWorkBaseInfo equality against the deep-copied baseline. The DHCP and subnet
     * mask baseline adjustments keep filled-in defaults from counting as changes.
     */
    public boolean checkDataChanged() {
        return !pageData.equals(originalPageData);
    }

    /**
     * Chains two requests: the range request runs on the IO scheduler, its result is stored in
     * doOnNext on the main thread, and flatMap then issues the value request. isRefresh decides
     * whether a failure is reported through refreshResult or appearQueryException.
     */
    public void getNetworkRangeAndBase(boolean isRefresh) {
        loading.setValue(true);
        if (device == null) return;
        RemoteSettingApi.getNetworkBaseRange(context, device.getApiLoginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> networkRange = response.getData())
                .flatMap(response -> RemoteSettingApi.getNetworkBase(context, device.getApiLoginInfo()))
                .subscribe(new Observer<ApiResponse<NetWorkBaseInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<NetWorkBaseInfo> networkBaseInfoApiResponse) {
                        // Both result and data must be present. On success loading is not cleared
                        // here but in onComplete.
                        if (networkBaseInfoApiResponse.getResult() != null && networkBaseInfoApiResponse.getData() != null) {
                            if (networkBaseInfoApiResponse.getData() != null) {
                                RemoteSettingNetWorkViewModel.this.pageData = networkBaseInfoApiResponse.getData();
                                // The baseline is copied before the build because the build's DHCP
                                // case reads and adjusts originalPageData.
                                originalPageData = DeepCopyUtils.copy(RemoteSettingNetWorkViewModel.this.pageData);
                                // A missing card mode in the response keeps the previous value.
                                if (RemoteSettingNetWorkViewModel.this.pageData.getNetCardMode() != null) {
                                    netCardMode = RemoteSettingNetWorkViewModel.this.pageData.getNetCardMode();
                                }
                                buildNormalMultipleItems(RemoteSettingNetWorkViewModel.this.pageData, isRefresh);
                                // Seeding runs after the build, because the build may force the
                                // selection to LAN1 and default a null DHCP flag to false.
                                seedToggles();
                            } else {
                                if (isRefresh) {
                                    refreshResult.setValue(false);
                                } else {
                                    appearQueryException.setValue(true);
                                }
                            }
                        } else {
                            loading.setValue(false);
                            if (isRefresh) {
                                refreshResult.setValue(false);
                            } else {
                                appearQueryException.setValue(true);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        if (isRefresh) {
                            refreshResult.setValue(false);
                        } else {
                            appearQueryException.setValue(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });
    }

    /**
     * The switches' last values start as loaded (for the interface the rows edit), so a first
     * switch-off of a loaded "on" value counts as a change.
     */
    private void seedToggles() {
        // Resolves the interface the same way setNewData does. A null DHCP or DHCPv6 flag seeds
        // false.
        Wan wanInfo;
        if (networkRange.getLan1() != null && "LAN1".equals(netCardSelect)) {
            wanInfo = pageData.getLan1();
        } else if (networkRange.getLan2() != null && "LAN2".equals(netCardSelect)) {
            wanInfo = pageData.getLan2();
        } else {
            wanInfo = pageData.getWan();
        }
        if (wanInfo != null) {
            dhcp = Boolean.TRUE.equals(wanInfo.isDhcp());
            dhcpv6 = Boolean.TRUE.equals(wanInfo.getDhcpv6());
            mainMulticastEnable = wanInfo.isMainMulticastEnable();
        }
        // With no PoE object the PoE switch seeds false.
        poeDhcp = pageData.getPoe() != null && Boolean.TRUE.equals(pageData.getPoe().getPoeDhcp());
    }

    public MutableLiveData<List<MultiItemEntity>> getNormalItemList() {
        return normalItemList;
    }

    @Override
    public void initData() {
        getNetworkRangeAndBase(false);
    }

    public void saveNetworkBaseInfo() {
        // When nothing has changed, success is shown without sending a request.
        if (pageData.equals(originalPageData)) {
            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
            return;
        }
        loading.setValue(true);
        // Copies each page field into a "net_general" request, so every interface and the PoE
        // settings are sent together and not only the edited ones.
        GeneralNetworkRequestBean bean = new GeneralNetworkRequestBean();
        RequestWrapper<GeneralNetworkRequestBean> requestWrapper = new RequestWrapper<>();
        bean.setPageType("net_general");
        bean.setWan(pageData.getWan());
        bean.setLan(pageData.getLan());
        bean.setLan1(pageData.getLan1());
        bean.setLan2(pageData.getLan2());
        bean.setP2pSwitch(pageData.isP2pSwitch());
        bean.setDns1(pageData.getDns1());
        bean.setDns2(pageData.getDns2());
        bean.setNetCardMode(pageData.getNetCardMode());
        bean.setNetCardSelect(pageData.getNetCardSelect());
        bean.setDefaultRoute(pageData.getDefaultRoute());
        bean.setWebCompatibilityMode(pageData.isWebCompatibilityMode());
        bean.setVideoEncryptTransfer(pageData.getVideoEncryptTransfer());
        bean.setPoe(pageData.getPoe());
        requestWrapper.setData(bean);
        RemoteSettingApi.setGeneral(context, requestWrapper, device.getApiLoginInfo()).subscribe(response -> {
            loading.setValue(false);
            if (!"success".equals(response.getResult()) && device.isConnected.get()) {
                // data_saving_busy has its own message. Other error codes are turned into text by
                // ErrorCodeUtils.
                if ("data_saving_busy".equals(response.getErrorCode())) {
                    ToastUtils.showShort(R.string.REMOTESETTING_DATA_SAVING_BUSY);
                } else {
                    ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(response.getErrorCode()));
                }
            } else {
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                // A successful save makes the saved state the new baseline, so checkDataChanged
                // reports false until the next edit.
                originalPageData = DeepCopyUtils.copy(pageData);
            }
        },throwable -> {
            loading.setValue(false);
            ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(throwable.getMessage()));
        });
    }

    /**
     * The first switch handles the mode and selection spinners. The second resolves the edited
     * interface and writes the value by row id. Ids 41 and 37 have no case in the second switch,
     * so after rebuilding they do nothing more there.
     */
    public void setNewData(BaseSettingItem item, Object newValue) {
        try {
            switch (item.getId()) {
                case 41:
                    String modeValue = (String) newValue;
                    // The first mode event, while no mode is known, only records the value and
                    // neither writes pageData nor rebuilds. An unchanged value is ignored.
                    if (TextUtils.isEmpty(netCardMode)) {
                        netCardMode = modeValue;
                        return;
                    } else if (netCardMode.equals(modeValue)) {
                        return;
                    } else {
                        netCardMode = modeValue;
                    }
                    this.pageData.setNetCardMode(modeValue);
                    this.pageData.setNetCardMode(netCardMode);
                    buildNormalMultipleItems(this.pageData, false);
                    seedToggles();
                    break;
                case 37:
                    String netSelectValue = (String) newValue;
                    if (TextUtils.isEmpty(netCardSelect)) {
                        netCardSelect = netSelectValue;
                        return;
                    } else if (netCardSelect.equals(netSelectValue) || netSelectValue.equals("WAN")) {
                        return;
                    } else {
                        netCardSelect = netSelectValue;
                    }
                    this.pageData.setNetCardSelect(netSelectValue);
                    buildNormalMultipleItems(this.pageData, false);
                    seedToggles();
                    break;
            }

            Wan wanInfo;
            // In Single Address Mode the build has already set the selection to LAN1, so edits go
            // to LAN1.
            if (networkRange.getLan1() != null && this.netCardSelect.equals("LAN1")) {
                wanInfo = pageData.getLan1();
            } else if (networkRange.getLan2() != null && this.netCardSelect.equals("LAN2")) {
                wanInfo = pageData.getLan2();
            } else {
                wanInfo = pageData.getWan();
            }

            if (wanInfo == null) return;
            switch (item.getId()) {
                case 1:
                    boolean newDhcpValue = (Boolean) newValue;
                    // Repeated switch events carrying the current value return early and trigger
                    // no rebuild.
                    if (dhcp == newDhcpValue) return;
                    dhcp = newDhcpValue;
                    wanInfo.setDhcp(dhcp);
                    buildNormalMultipleItems(this.pageData, false);
                    break;
                case 34:
                    boolean newDhcpv6Value = (Boolean) newValue;
                    if (dhcpv6 == newDhcpv6Value) return;
                    dhcpv6 = newDhcpv6Value;
                    wanInfo.setDhcpv6(dhcpv6);
                    buildNormalMultipleItems(this.pageData, false);
                    break;
                case 26:
                    boolean newMainMulticastValue = (Boolean) newValue;
                    if (mainMulticastEnable == newMainMulticastValue) return;
                    mainMulticastEnable = newMainMulticastValue;
                    wanInfo.setMainMulticastEnable(mainMulticastEnable);
                    buildNormalMultipleItems(this.pageData, false);
                    break;
                case 27://主多播地址
                    String newMainMulticastAddr = (String) newValue;
                    wanInfo.setMainMulticastAddress(newMainMulticastAddr);
                    break;
                case 42:
                    String netDrValue = (String) newValue;
                    // Rebuilds so the page-level DNS rows re-evaluate their enable flag for the
                    // new route.
                    this.pageData.setDefaultRoute(netDrValue);
                    buildNormalMultipleItems(this.pageData, false);
                    break;
                case 3:
                    wanInfo.setSubnetMask((String) newValue);
                    // When the saved WAN had no subnet mask, the mask filled in on the WAN is also
                    // set in the baseline so it is not reported as a change.
                    if (wanInfo == pageData.getWan() && originalPageData.getWan() != null && originalPageData.getWan().getSubnetMask() == null) {
                        originalPageData.getWan().setSubnetMask((String) newValue);
                    }
                    break;
                case 4:
                    wanInfo.setGateway((String) newValue);
                    break;
                case 2:
                    wanInfo.setIpAddress((String) newValue);
                    break;
                case 5:
                    wanInfo.setIpv6Address((String) newValue);
                    break;
                case 6:
                    wanInfo.setIpv6Gateway((String) newValue);
                    break;
                case 56:
                    // Empty text keeps the previous prefix length. Other text is parsed with
                    // Integer.valueOf.
                    if (!TextUtils.isEmpty(newValue.toString()))
                        wanInfo.setIpv6Prefixlen(Integer.valueOf(newValue.toString()));
                    break;
                case 35:
                    wanInfo.setIpv6Dns1((String) newValue);
                    break;
                case 36:
                    wanInfo.setIpv6Dns2((String) newValue);
                    break;
                case 7:
                    wanInfo.setDns1((String) newValue);
                    break;
                case 8:
                    wanInfo.setDns2((String) newValue);
                    break;
                case 53:
                    boolean newPoeDhcp = (Boolean) newValue;
                    if (poeDhcp == newPoeDhcp) return;
                    poeDhcp = newPoeDhcp;
                    // These PoE cases dereference pageData.getPoe(). When it is null the resulting
                    // NullPointerException is caught at the end and the edit is dropped.
                    pageData.getPoe().setPoeDhcp(poeDhcp);
                    buildNormalMultipleItems(this.pageData, false);
                    break;
                case 54:
                    pageData.getPoe().setPoeIpAddress((String) newValue);
                    break;
                case 55:
                    pageData.getPoe().setPoeSubnetMask((String) newValue);
                    break;
                case 9:
                    Boolean p2pSwitch = (Boolean) newValue;
                    pageData.setP2pSwitch(p2pSwitch);
                    break;
                default:
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
