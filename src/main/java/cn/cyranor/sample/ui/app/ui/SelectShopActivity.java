/*
 * Lets the user pick products from a server-supplied list and returns their ids to the caller.
 * initView builds the RecyclerView and adapter, and initData sets up the toolbar and calls
 * requestShopList, whose response replaces mData and feeds the adapter. Tapping a row flips that
 * row's selection flag in mData. Submit joins the selected ids into one string and returns it
 * under "extID" with RESULT_OK, while cancel just finishes.
 */
package cn.cyranor.sample.ui.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ListUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.app.adapter.SelectShopAdapter;
import cn.cyranor.sample.ui.app.beans.SelectShopBean;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectShopActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_key)
    EditText etKey;

    private SelectShopAdapter mAdapter;
    /**
     * Backs the rows shown in the list; requestShopList swaps this reference for the response's
     * list. The row-click handler and submit both read it by position or in order, so it has to
     * match what the adapter displays.
     */
    private List<SelectShopBean.DataBean> mData = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_select_shop;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(SelectShopActivity.this);
        // Hides any soft keyboard tied to the search field as the page opens.
        KeyboardUtils.hideSoftInput(etKey);
        initAdapter();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "选择直播产品", R.color.fontWhite);
        requestShopList();
    }

    @Override
    protected void initToolbar(Toolbar toolbar, CharSequence title, int fontColor) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, fontColor));
        setSupportActionBar(toolbar);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // Walks mData in list order, so ids come out in display order. With nothing
                // selected, listID stays empty and is still joined and returned.
                List<String> listID = new ArrayList<>();
                for (SelectShopBean.DataBean dataBean : mData){
                    if (dataBean.isSelect()){
                        // Appending "" turns the id into its string form, e.g. an id of 12 becomes
                        // "12".
                        listID.add(dataBean.getId()+"");
                    }
                }
                Bundle bundle = new Bundle();
                String dataSting = ListUtils.listToString(listID);
                bundle.putString("extID",dataSting);
                LogUtil.d("选择的商品ID:"+ListUtils.listToString(listID));
                AppUtils.activityResult(mContext,getIntent(),bundle,Activity.RESULT_OK);
                break;
        }
    }

    /**
     * ----------逻辑处理---------
     */

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new SelectShopAdapter();
        rvList.setAdapter(mAdapter);
        // The current flag is read from the adapter's item, and its inverse is written to mData at
        // the same position. notifyItemChanged then redraws just that row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SelectShopBean.DataBean dataBean = (SelectShopBean.DataBean) adapter.getItem(position);
            mData.get(position).setSelect(!dataBean.isSelect());
            mAdapter.notifyItemChanged(position);
        });
    }

    /**
     * 请求商品列表
     */
    public void requestShopList() {
        // 判断网络
        if (!NetworkUtils.isConnected()) {
            // With no connection, this shows the offline message and returns without sending a
            // request, so the list keeps its current rows.
            SnackBarUtils.showSnackBar(this,R.string.net_work_offline,0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The trimmed search text is sent as the "title" parameter; a blank field sends an empty
        // string.
        map.put("title",etKey.getText().toString().trim());
        // The call runs on the io scheduler and delivers on the main thread, which is why onNext
        // can touch mData and the adapter directly.
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestShopList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<SelectShopBean>() {
                    @Override
                    public void onNext(SelectShopBean bean) {
                        // Code 1 means success. Any other code shows the server's msg in a
                        // snackbar and leaves the list unchanged, as does a success whose data is
                        // null.
                        switch (bean.getCode()) {
                            case 1:
                                if(null != bean.getData()){
                                    // The old list is emptied and then replaced by the response's
                                    // list, so later row clicks and submit read the new data.
                                    mData.clear();
                                    mData = bean.getData();
                                    mAdapter.setNewData(mData);
                                }
                                break;
                            default:
                                SnackBarUtils.showSnackBar(SelectShopActivity.this,bean.getMsg(),0xFFF44336);
                                break;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared exception handler; nothing on this screen is
                        // reset.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
