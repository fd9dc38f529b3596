package com.torbetro.guangdongyaoxie.bean;

public class BIllDataTotalBean {
    public static class BiilBean {
        /**
         * dataType is an int, so it reads 0 unless set.
         */
        public int dataType;
        public String company_name;
        public String company_idcard;
    }
}
