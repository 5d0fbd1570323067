/*
 * Shows the device information list and its toolbar. A RemoteSettingMultiAdapter renders the rows
 * that InformationViewModel builds, and observers push each new list into the adapter and open a
 * retry dialog when a query fails. The toolbar buttons close the screen or reload. initListener
 * runs setup in a fixed order so the adapter exists before any observer delivers data.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.information.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.databinding.FragmentInformationBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.viewmodel.InformationViewModel;

public class InformationFragment extends BaseRemoteSettingFragment<FragmentInformationBinding, InformationViewModel>
        implements BaseQuickAdapter.OnItemChildClickListener {
    private RemoteSettingMultiAdapter mInformationAdapter;
    private static final String TAG = "InformationFragment";

    @Override
    public InformationViewModel getViewModel() {
        return getFragmentViewModel(InformationViewModel.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindViewModel() {
        mDataBinding.setViewModel(mViewModel);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void initListener() {
        // initView must run before bindData, because the list observer calls setNewData on
        // mInformationAdapter, which would still be null otherwise.
        initView();
        bindData();
        setUpToolBarListener();
        initBadge(getActivity(), mDataBinding.backButton);
    }

    private void initView() {
        // Seeds the adapter with whatever list the view model holds now, which is null until the
        // first load has posted one.
        mInformationAdapter = new RemoteSettingMultiAdapter(mViewModel.getInformationItemList().getValue());
        mInformationAdapter.setOnItemChildClickListener(this);
        mDataBinding.informationRecycler.setAdapter(mInformationAdapter);
    }

    public void bindData() {

        mViewModel.getAppearQueryException().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showQueryExceptionTipsDialog();
            }
        });

        mViewModel.getInformationItemList().observe(getViewLifecycleOwner(), items -> {
            // Replacing adapter data while the RecyclerView is computing a layout throws, so in
            // that case the update is deferred to the view's message queue.
            if (mDataBinding.informationRecycler.isComputingLayout()) {
                mDataBinding.informationRecycler.post(() -> mInformationAdapter.setNewData(items));
            } else {
                mInformationAdapter.setNewData(items);
            }
        });
    }


    private void setUpToolBarListener() {
        mDataBinding.backButton.setOnClickListener((v) -> requireActivity().finish());
        // Passing true marks a user refresh: success sets refreshResult, and failure raises the
        // query exception dialog instead of a toast.
        mDataBinding.refreshButton.setOnClickListener(v -> mViewModel.loadData(true));
    }

    private void showQueryExceptionTipsDialog() {
        QueryExceptionDialog.showQueryExceptionTipsDialog(requireActivity(), new QueryExceptionDialog.QueryExceptionListener() {
            @Override
            public void onExit() {
                requireActivity().finish();
            }

            @Override
            public void onRefresh() {
                // Retrying from the dialog reloads with false, so a second failure shows a toast
                // rather than reopening the dialog.
                mViewModel.loadData(false);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
