/*
 * Read-only tree node with a display label, a value and child nodes; AreaPickerView treats a
 * district's missing children as an empty list.
 */
package com.torbetro.guangdongyaoxie.utils.areapicker;

import java.util.List;

/**
 * 地区（省 / 市 / 区），由 assets/region.json 解析；value 是地区编码
 */
public class AddressBean {
    private String label;
    private String value;
    private List<AddressBean> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<AddressBean> getChildren() {
        return children;
    }
}
