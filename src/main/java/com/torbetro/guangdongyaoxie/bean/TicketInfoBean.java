/*
 * Mirrors the invoice-record reply, parsed from the whole response body as a list of invoice rows.
 * Each row carries the server fields plus dataType, which the client sets to turn a row into a
 * placeholder for the not-logged-in, empty, failed or offline state. Because dataType is
 * transient, serialization skips it, and an unset int reads as 0, which is a normal data row.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.util.List;

/**
 * @ClassName: TicketInfoBean
 * @Description:开票记录（Gson 解析整个返回体）
 */
public class TicketInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InvoiceListBean> invoice_list;

        public List<InvoiceListBean> getInvoice_list() {
            return invoice_list;
        }

        public static class InvoiceListBean {
            private String id;//订单id
            private String score_year;//学年
            private String class_name;//课程名
            private String pay_time;//支付时间
            /**
             * Status 0 and status 3 both allow an application. Read this field together with
             * is_expired_invoice_apply_time, which blocks applying when it is 1.
             */
            private int invoice_status;//0、3：可申请，1：等待审核，2：已开票
            private int is_expired_invoice_apply_time;//0：可申请，1：已过申请时间
            private String invoice_url;//发票下载链接
            /**
             * 仅客户端使用：0 数据行；-1 未登录、1 无记录、2 加载失败、3 无网络的占位行
             */
            private transient int dataType;

            public String getId() {
                return id;
            }

            public String getScore_year() {
                return score_year;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getPay_time() {
                return pay_time;
            }

            public int getInvoice_status() {
                return invoice_status;
            }

            public int getIs_expired_invoice_apply_time() {
                return is_expired_invoice_apply_time;
            }

            public String getInvoice_url() {
                return invoice_url;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }
        }
    }
}
