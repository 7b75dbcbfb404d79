package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.adapter.AddressUserListAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserTbookApiResult;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通讯录：读取手机联系人，交给服务器匹配，列出结果
 */
public class ContactFragment extends BaseFragment {

    private AddressUserListAdapter mAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.common_list_layout;
    }

    @Override
    protected void initViewsAndData(View view) {
        ListView listView = (ListView) view.findViewById(R.id.common_lv);
        mAdapter = new AddressUserListAdapter();
        View empty = LayoutInflater.from(listView.getContext()).inflate(R.layout.empty_view, listView, false);
        ((TextView) empty.findViewById(R.id.notice_tv)).setText("通讯录中还没有好友");
        ((ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
        listView.setAdapter(mAdapter);
        requestContacts();
    }

    @Override
    public void onEvent(String event) {
        if (EventBusConsts.NOTIFY_USERLIST.equals(event)) {
            requestContacts();
        }
    }

    private void requestContacts() {
        PermissionsUtil.requestPermission(mActivity, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                matchContacts();
            }

            @Override
            public void permissionDenied(String[] permission) {
                Toast.makeText(mActivity, "没有读取通讯录的权限", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void matchContacts() {
        Observable.fromCallable(this::readContacts)
                .flatMap(new Func1<List<HashMap<String, String>>, Observable<List<UserTbookApiResult>>>() {
                    @Override
                    public Observable<List<UserTbookApiResult>> call(List<HashMap<String, String>> contacts) {
                        return NetWorkUtils.getInstance().getInterfaceService().matchContacts(contacts);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<List<UserTbookApiResult>>() {
                    @Override
                    public void onNext(List<UserTbookApiResult> list) {
                        mAdapter.setData(list);
                        SharedPreUtils.getInstance().setInt(Consts.ADDRESS_NUM, list.size());
                        EventBus.getDefault().post(new AddressBean(list.size()));
                    }
                });
    }

    /**
     * 手机联系人 {name, mobile}，号码去掉空格、横线和 +86
     */
    private List<HashMap<String, String>> readContacts() {
        List<HashMap<String, String>> contacts = new ArrayList<>();
        Cursor cursor = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            if (number == null) {
                continue;
            }
            number = number.replaceAll("[\\s-]", "");
            if (number.startsWith("+86")) {
                number = number.substring(3);
            }
            HashMap<String, String> contact = new HashMap<>();
            contact.put("name", cursor.getString(0));
            contact.put("mobile", number);
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }
}
