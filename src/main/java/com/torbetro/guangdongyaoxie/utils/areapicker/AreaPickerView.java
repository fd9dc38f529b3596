/*
 * Bottom-anchored dialog that shows three side-by-side single-choice lists for province, city and
 * district, built in code with a cancel, title and confirm bar on top. mProvince, mCity and
 * mDistrict hold the current selection. Picking a province resets city and district to 0 and
 * refills the lower lists, and picking a city resets the district. Confirm dismisses the dialog
 * and reports the indexes through the varargs callback, sending two values when the chosen city
 * has no districts. setSelect must be called before showing, because only it fills the lists the
 * first time.
 */
package com.torbetro.guangdongyaoxie.utils.areapicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗：三列列表，选省后列出其市，选市后列出其区；确定时回调所选下标，
 * 市下没有区时只回调省、市两个下标
 */
public class AreaPickerView extends Dialog {
    /**
     * Root of the tree. Cities and districts are looked up from it by index on every fill, never
     * cached.
     */
    private final List<AddressBean> mProvinces;
    private final ListView mProvinceList;
    private final ListView mCityList;
    private final ListView mDistrictList;
    /**
     * Current indexes into mProvinces, into the province's children, and into that city's
     * children. Each is reset whenever its parent changes.
     */
    private int mProvince;
    private int mCity;
    private int mDistrict;
    private AreaPickerViewCallback mCallback;

    public AreaPickerView(Context context, int style, List<AddressBean> addressBeans) {
        super(context, style);
        mProvinces = addressBeans;
        // Density turns dp sizes into pixels: 12 dp of bar padding and a 240 dp list area become
        // 36 px and 720 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText("选择地区");
        title.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#31D099"));
        bar.addView(cancel);
        // The title takes weight 1 and zero width, so it fills the space and pushes the two
        // buttons to the edges.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        mProvinceList = addList(lists);
        mCityList = addList(lists);
        mDistrictList = addList(lists);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density)));
        setContentView(root);

        // getWindow may return null; when a window exists, the dialog is pinned to the bottom at
        // full width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvince = position;
                // A new province always starts at its first city and that city's first district.
                selectCity(0, 0);
            }
        });
        mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCity = position;
                // A new city always starts at its first district.
                selectDistrict(0);
            }
        });
        mDistrictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index changes; no list is refilled.
                mDistrict = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, and it closes even when no callback
                // is set.
                dismiss();
                if (mCallback == null) {
                    return;
                }
                // Decided from the current province and city, so a city with no children reports
                // only (province, city).
                if (districts().isEmpty()) {
                    mCallback.callback(mProvince, mCity);
                } else {
                    mCallback.callback(mProvince, mCity, mDistrict);
                }
            }
        });
    }

    /**
     * Each list gets zero width and weight 1, so the three columns share the width equally.
     */
    private ListView addList(LinearLayout parent) {
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    /**
     * 打开时选中上次的下标；null 时选中第一项
     */
    public void setSelect(int... value) {
        // When not null, the array needs at least two indexes. A missing third index defaults to
        // district 0, so setSelect(3, 1) selects province 3, city 1, district 0.
        if (value == null) {
            select(0, 0, 0);
        } else {
            select(value[0], value[1], value.length > 2 ? value[2] : 0);
        }
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Fills from the top down: mProvince must be set before cities() can resolve, and mCity before
     * districts() can.
     */
    private void select(int province, int city, int district) {
        mProvince = province;
        fill(mProvinceList, mProvinces, province);
        selectCity(city, district);
    }

    private void selectCity(int city, int district) {
        mCity = city;
        fill(mCityList, cities(), city);
        selectDistrict(district);
    }

    private void selectDistrict(int district) {
        mDistrict = district;
        fill(mDistrictList, districts(), district);
    }

    private List<AddressBean> cities() {
        // Reads mProvince, so it must be updated before this is called.
        return mProvinces.get(mProvince).getChildren();
    }

    /**
     * 没有下级区县的市返回空列表
     */
    private List<AddressBean> districts() {
        // Reads mCity within the current province. A city with null children gives an empty list,
        // so fill shows nothing and confirm sends two indexes.
        List<AddressBean> districts = cities().get(mCity).getChildren();
        return districts == null ? new ArrayList<AddressBean>() : districts;
    }

    /**
     * Builds a new adapter each time, which drops the previous check state.
     */
    private void fill(ListView list, List<AddressBean> beans, int checked) {
        List<String> labels = new ArrayList<>();
        for (AddressBean bean : beans) {
            labels.add(bean.getLabel());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        // Checks and scrolls to the index only when it lies inside the list; the stored field
        // keeps the index either way.
        if (checked < labels.size()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
    }

    /**
     * Receives province and city, plus the district index when the city has districts.
     */
    public interface AreaPickerViewCallback {
        void callback(int... value);
    }
}
