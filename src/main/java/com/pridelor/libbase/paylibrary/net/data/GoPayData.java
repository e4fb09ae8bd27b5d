package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Reply of pay/goPay: the product on sale with its VIP plans, and the user's order (paid) or
 * pre-order (not yet paid).
 */
public class GoPayData {
    /**
     * Decides which order field applies: order when paid, preOrder otherwise. The field name
     * matches the reply's "isPay" key.
     */
    private boolean isPay;
    private Product product;
    private Order order;
    private Order preOrder;

    public boolean isPay() {
        return isPay;
    }

    public Product getProduct() {
        return product;
    }

    public Order getOrder() {
        return order;
    }

    public Order getPreOrder() {
        return preOrder;
    }

    public static class Product {
        private String name;
        /**
         * Prices stay strings as sent, with no parsing here.
         */
        private String aliPrice;
        private String wxPrice;
        private String buyInfo;
        /**
         * Null when the reply has no plans.
         */
        private List<VipTypeInfo> vipTypeInfo;

        public String getName() {
            return name;
        }

        public String getAliPrice() {
            return aliPrice;
        }

        public String getWxPrice() {
            return wxPrice;
        }

        public String getBuyInfo() {
            return buyInfo;
        }

        public List<VipTypeInfo> getVipTypeInfo() {
            return vipTypeInfo;
        }
    }

    public static class Order {
        private String orderNum;
        /**
         * Kept as the server's text, not parsed into a time.
         */
        private String expireTime;

        public String getOrderNum() {
            return orderNum;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }

    public static class VipTypeInfo {
        /**
         * An id string as sent by the server.
         */
        private String vipTypeNum;
        private String title;
        private String price;
        private String description;
        private String promote;
        private boolean deleteLine;

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getPromote() {
            return promote;
        }

        public boolean isDeleteLine() {
            return deleteLine;
        }
    }
}
