/*
 * Shows one level of local settings as a divided vertical list and writes the user's choice to
 * shared preferences. The host activity passes the rows through initData, which must happen before
 * onActivityCreated builds the adapter from that list, while newInstance stores the view type and
 * a child flag as arguments. On each resume the saved index for the view type is read back, and
 * updateData marks the matching row selected before the adapter is refreshed. Clicking a parent
 * row hands its children to the ChangeFragmentListener for a deeper level. Clicking a child row
 * saves the choice and goes back with onBackPressed, and other rows save directly.
 */
package com.dallatia.camviewplus.local.config;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.LocalConfigAdapter;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.model.LocalConfigItemModel;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import java.util.List;

public class LocalConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "LocalConfigFragment";

    private RecyclerView mRvConfig;
    /**
     * Set in onAttach, which throws ClassCastException unless the host is a LocalConfigActivity,
     * and cleared in onDetach; preference writes and onBackPressed use it as their context.
     */
    private LocalConfigActivity activity;

    /**
     * Handed to the adapter in initRvConfig; updateData and the click handler change these models
     * in place and then call notifyDataSetChanged.
     */
    private List<LocalConfigItemModel> mConfigList;
    /**
     * Must be set through setChangeFragInterface before a parent row with children is clicked,
     * because onItemChildClick calls it without a null check.
     */
    private ChangeFragmentListener mConfigInterface;
    // 1视频比例设置 2界面配置
    private int mViewType;
    private LocalConfigAdapter adapter;
    /**
     * Last index read in onResume; the default case reuses it unchanged, so for an unknown view
     * type it stays 0.
     */
    private int index = 0;

    /**
     * Needs activity from onAttach, mRvConfig from onCreateView and mConfigList from initData.
     */
    private void initRvConfig() {
        adapter = new LocalConfigAdapter(R.layout.item_local_config, mConfigList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line, getContext().getTheme()));
        mRvConfig.addItemDecoration(dividerItemDecoration);
        mRvConfig.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvConfig.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * hasSensorIn is stored under the key localConfigIsChild; onResume reads it back and skips the
     * saved-state refresh when it is true, unless the type is 0.
     */
    public static LocalConfigFragment newInstance(int type, boolean hasSensorIn) {
        Bundle args = new Bundle();
        args.putInt("localConfigType", type);
        args.putBoolean("localConfigIsChild", hasSensorIn);
        LocalConfigFragment fragment = new LocalConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 按索引更新选中状态及父项标题
    private void updateData(int index) {
        // Each view type has its own selection rule; in every case a row counts as chosen when its
        // getIndex equals index.
        switch (mViewType) {
            case 2:
                // In case 2 a parent's shown title becomes its selected child's title, else its
                // first child's title: with children A (unselected) and B (selected), visiting A
                // sets the title to A, then visiting B overwrites it with B.
                boolean flag = true;
                boolean selectedFlag = true;
                for (LocalConfigItemModel bean : mConfigList) {
                    if (bean.getIndex() == index) {
                        bean.setIsSelect(true);
                        if (bean.isParent.get()) {
                            for (LocalConfigItemModel childBean : bean.getmChildItemModel()) {
                                if (childBean.getIsSelect()) {
                                    selectedFlag = false;
                                    bean.setTitleValue(childBean.getTitle().get());
                                } else {
                                    if (bean.getmChildItemModel().size() > 0 && selectedFlag) {
                                        bean.setTitleValue(bean.getmChildItemModel().get(0).getTitle().get());
                                    }
                                }
                            }
                        }
                    } else {
                        bean.setIsSelect(false);
                        if (bean.isParent.get()) {
                            for (LocalConfigItemModel childBean : bean.getmChildItemModel()) {
                                if (childBean.getIsSelect()) {
                                    flag = false;
                                    bean.setTitleValue(childBean.getTitle().get());
                                } else {
                                    if (bean.getmChildItemModel().size() > 0 && flag) {
                                        bean.setTitleValue(bean.getmChildItemModel().get(0).getTitle().get());
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case 0:
                for (LocalConfigItemModel bean : mConfigList) {
                    // A matching top-level row is only marked selected; its children are left as
                    // they are.
                    if (bean.getIndex() == index) {
                        bean.setIsSelect(true);
                    } else {
                        // Case 0 keeps top-level and child indices in one number space: a
                        // non-matching parent is reset to unselected with an empty title, then a
                        // child whose index equals index selects both child and parent and copies
                        // the child's title, e.g. index 3 with children 3 and 4 selects child 3
                        // and titles the parent with it.
                        if (bean.isParent.get()) {
                            bean.setIsSelect(false);
                            bean.setTitleValue("");
                            for (LocalConfigItemModel childBean : bean.getmChildItemModel()) {
                                if (childBean.getIndex() == index) {
                                    childBean.setIsSelect(true);
                                    bean.setIsSelect(true);
                                    bean.setTitleValue(childBean.title.get());
                                } else {
                                    childBean.setIsSelect(false);
                                }
                            }
                        } else {
                            bean.setIsSelect(false);
                        }
                    }
                }
                break;
            default:
                // Any other type, including 1, is a flat single choice over the top-level rows,
                // with children untouched.
                for (LocalConfigItemModel bean : mConfigList) {
                    if (bean.getIndex() == index) {
                        bean.setIsSelect(true);
                    } else {
                        bean.setIsSelect(false);
                    }
                }
                break;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public void initData(List<LocalConfigItemModel> list) {
        mConfigList = list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set mRvConfig, which initRvConfig needs.
        initRvConfig();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LocalConfigActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_local_config, container, false);
        mRvConfig = view.findViewById(R.id.rv_config);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only empty lists and negative positions are rejected; position is used directly as an
        // index into mConfigList, so the adapter must be showing that same list.
        if (mConfigList == null || mConfigList.size() <= 0 || position < 0) return;
        LocalConfigItemModel itemModel = mConfigList.get(position);
        if (itemModel.isParent.get()) {
            List<LocalConfigItemModel> childList = itemModel.getmChildItemModel();
            if (childList.size() > 0) {
                // flag stays true only when no child is selected yet; in that case the first child
                // becomes the default choice and is saved.
                boolean flag = true;
                for (LocalConfigItemModel bean : childList) {
                    if (bean.getIsSelect()) {
                        flag = false;
                        break;
                    }
                }
                if (mViewType == 2) {
                    // For type 2 the parent's own index is saved as the launch choice on every
                    // parent click, before the child level opens.
                    SharedPrefsUtils.setInt(activity, "configLaunch", itemModel.getIndex());
                }
                if (flag) {
                    if (mViewType == 0) {
                        // For type 0 the saved stream type is 0 for this default, not the first
                        // child's own index.
                        childList.get(0).setIsSelect(true);
                        //存储最大窗口数据流
                        SharedPrefsUtils.setInt(activity, "configMaxSizeStreamType", 0);
                    } else if (mViewType == 2) {
                        childList.get(0).setIsSelect(true);
                        // The clicked parent's index picks the key.
                        // The child's value must be a Long or the cast throws.
                        if (itemModel.getIndex() == 1) {
                            SharedPrefsUtils.setLong(activity, "configLaunchGroupId", (Long) childList.get(0).getValue());
                        } else if (itemModel.getIndex() == 2) {
                            SharedPrefsUtils.setLong(activity, "configLaunchDeviceId", (Long) childList.get(0).getValue());
                        }
                    }
                }
                // Runs whether or not a default was chosen, so a parent with children always opens
                // the next level.
                mConfigInterface.changeFragment(childList, true);
            }
        } else if (itemModel.getIsChild()) {
            switch (mViewType) {
                case 2:
                    // For type 2 with parent index 1 or 2, every row in this list is cleared
                    // before the clicked child is selected and its value saved as a Long; any
                    // other parent index changes nothing.
                    if (itemModel.getParentIndex() == 1) {
                        for (LocalConfigItemModel bean : mConfigList) {
                            bean.setIsSelect(false);
                        }
                        itemModel.setIsSelect(true);
                        SharedPrefsUtils.setLong(activity, "configLaunchGroupId", (Long) itemModel.getValue());
                    } else if (itemModel.getParentIndex() == 2) {
                        for (LocalConfigItemModel bean : mConfigList) {
                            bean.setIsSelect(false);
                        }
                        itemModel.setIsSelect(true);
                        SharedPrefsUtils.setLong(activity, "configLaunchDeviceId", (Long) itemModel.getValue());
                    }
                    break;
                case 0:
                    // Type 0 goes through updateData so the clicked child's index is both shown
                    // selected and saved as the stream type.
                    updateData(itemModel.getIndex());
                    //存储最大窗口数据流
                    SharedPrefsUtils.setInt(activity, "configMaxSizeStreamType", itemModel.getIndex());
                    break;
                default:
                    break;
            }
            // Runs for every view type, including those that changed nothing.
            adapter.notifyDataSetChanged();
            // 更新状态后直接返回上级菜单
            activity.onBackPressed();
        } else {
            // A plain row is selected through updateData and its own index is saved under the key
            // for the view type; unknown types only update the display.
            updateData(itemModel.getIndex());
            adapter.notifyDataSetChanged();
            switch (mViewType) {
                case 1:
                    SharedPrefsUtils.setInt(activity, "configVideoAspectRatio", itemModel.getIndex());
                    break;
                case 2:
                    SharedPrefsUtils.setInt(activity, "configLaunch", itemModel.getIndex());
                    break;
                case 0:
                    //存储最大窗口数据流
                    SharedPrefsUtils.setInt(activity, "configMaxSizeStreamType", itemModel.getIndex());
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: ");
        // Arguments are read on each resume, so the fragment must have been created through
        // newInstance or getArguments returns null.
        mViewType = getArguments().getInt("localConfigType");
        boolean hasSensorIn = getArguments().getBoolean("localConfigIsChild", false);
        // Skipped until initData has supplied a list, and also when the child flag is set for any
        // type other than 0.
        if (mConfigList != null && (mViewType == 0 || !hasSensorIn)) {
            switch (mViewType) {
                case 1:
                    // Falls back to the AppConfig default when the key has never been written; the
                    // same holds for the other two keys below.
                    index = SharedPrefsUtils.getInt(activity, "configVideoAspectRatio", AppConfig.INSTANCE.getDefaultVideoSize());
                    updateData(index);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    index = SharedPrefsUtils.getInt(activity, "configLaunch", AppConfig.INSTANCE.getDefaultLaunchType());
                    updateData(index);
                    adapter.notifyDataSetChanged();
                    break;
                case 0:
                    index = SharedPrefsUtils.getInt(activity, "configMaxSizeStreamType", AppConfig.INSTANCE.getDefaultStreamTypeInFullWindow());
                    updateData(index);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    updateData(index);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onResume();
    }

    public void setChangeFragInterface(ChangeFragmentListener listener) {
        this.mConfigInterface = listener;
    }
}
