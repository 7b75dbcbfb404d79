/** Stand-in for the Boxing media picker's picker fragment (not served): a grid of the device's pictures or videos. */
package com.bilibili.boxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {
    private static final String ARG_MULTI = "multi";

    private PickerPresenter mPresenter;
    private BoxingConfig mConfig;
    private Boxing.OnBoxingFinishListener mListener;
    private final List<BaseMedia> mMedias = new ArrayList<>();
    /** 选中的路径，按选择顺序 */
    private final List<String> mPicked = new ArrayList<>();
    private BaseAdapter mAdapter;

    protected static <F extends AbsBoxingViewFragment> F withMulti(F fragment, boolean multi) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_MULTI, multi);
        fragment.setArguments(args);
        return fragment;
    }

    /** 列视频（true）还是图片 */
    public abstract boolean isVideo();

    public void setPresenter(PickerPresenter presenter) {
        mPresenter = presenter;
    }

    void setup(BoxingConfig config, Boxing.OnBoxingFinishListener listener) {
        mConfig = config;
        mListener = listener;
    }

    /**
     * This draws its own three-column grid, whereas in Boxing the concrete subclass supplies the
     * view and this base class holds only picker logic.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMedias.size();
            }

            @Override
            public Object getItem(int position) {
                return mMedias.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(parent.getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    ImageView image = new ImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView mark = new TextView(parent.getContext());
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xFF2196F3);
                    mark.setPadding(12, 4, 12, 4);
                    cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = mMedias.get(position).getPath();
                Glide.with(AbsBoxingViewFragment.this).load(new File(path))
                        .apply(new RequestOptions().centerCrop().placeholder(mConfig == null ? 0 : mConfig.getMediaPlaceHolderRes()))
                        .into((ImageView) cell.getChildAt(0));
                int index = mPicked.indexOf(path);
                TextView mark = (TextView) cell.getChildAt(1);
                mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                mark.setText(String.valueOf(index + 1));
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(mMedias.get(position).getPath()));
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.loadMedias(getContext(), isVideo());
        }
    }

    public void showMedia(List<BaseMedia> medias) {
        mMedias.clear();
        mMedias.addAll(medias);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 单选：点哪个就是哪个；多选：点一下选中，再点取消，最多 maxCount 个 */
    private void pick(String path) {
        int max = mConfig == null ? 9 : mConfig.getMaxCount();
        if (!getArguments().getBoolean(ARG_MULTI)) {
            mPicked.clear();
            mPicked.add(path);
        } else if (mPicked.contains(path)) {
            mPicked.remove(path);
        } else if (mPicked.size() >= max) {
            Toast.makeText(getContext(), "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mPicked.add(path);
        }
        mAdapter.notifyDataSetChanged();
        // The current selection is reported after every click, even in multi-pick mode and even
        // when a deselect leaves it empty; Boxing's own fragment reports only when its subclass
        // calls onFinish.
        if (mListener != null) {
            ArrayList<BaseMedia> medias = new ArrayList<>();
            for (String p : mPicked) {
                medias.add(new BaseMedia(p));
            }
            mListener.onBoxingFinish(new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias), medias);
        }
    }
}
