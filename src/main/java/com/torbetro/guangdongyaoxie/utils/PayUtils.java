/*
 * Asks the server for an order's payment status and maps the reply onto three listener outcomes:
 * paid, unpaid with the server's status text, or failed. The request goes through HttpServiceUtil,
 * which is given OrderPayStatueBean as the class to parse the reply into. Server, load and
 * no-network errors all end in payError with the message. Each HTTP callback calls exactly one
 * listener method.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.torbetro.guangdongyaoxie.bean.OrderPayStatueBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果查询
 */
public class PayUtils {

    /**
     * 向服务器确认订单的支付状态
     *
     * @param merOrderId 下单时返回的订单号
     */
    public static void updatePay(String merOrderId, final PayStatusListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", merOrderId);
        HttpServiceUtil.getDataReturnObject(params, URLConstant.URL_ORDER_PAY_INFO, OrderPayStatueBean.class,
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object o) {
                        // The cast relies on the reply being parsed as OrderPayStatueBean, the
                        // class passed to the request above.
                        OrderPayStatueBean bean = (OrderPayStatueBean) o;
                        // order_status 1：已支付，其他：未支付
                        if (bean != null && bean.order_status == 1) {
                            listener.paySuccess();
                        } else {
                            // A null bean is reported as unpaid with the fixed text, not as an
                            // error.
                            listener.payUndefind(bean != null ? bean.order_status_text : "未支付");
                        }
                    }

                    @Override
                    public void error(String msg) {
                        listener.payError(msg);
                    }

                    @Override
                    public void loadError(String msg) {
                        listener.payError(msg);
                    }

                    @Override
                    public void notNet(String msg) {
                        listener.payError(msg);
                    }
                });
    }

    /**
     * The listener is used without a null check, so callers must supply one.
     */
    public interface PayStatusListener {
        void paySuccess();

        void payError(String msg);

        void payUndefind(String payMsg);
    }
}
