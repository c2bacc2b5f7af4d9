package com.pelnevel.android.report.mobile_campus.module.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An app list as the server sends it: {"DATA": [app, ...]}.
 */
public class YDAPPInfo implements Serializable {

    public List<DATABean> DATA;

    /**
     * One app. LX is the launch type ("1" native, "2" page, "4"/"6" H5, "5" external).
     */
    public static class DATABean implements Serializable {
        private String YYID;
        private String YYMC;
        private String LX;
        private String URL;
        /**
         * Only for native apps: the package to launch or the file to download.
         */
        public AppIndependent appIndependent;

        public String getYYID() {
            return YYID;
        }

        public String getYYMC() {
            return YYMC;
        }

        public String getLX() {
            return LX;
        }

        public String getURL() {
            return URL;
        }
    }

    public static class AppIndependent implements Serializable {
        public String packageName;
        public String androidFile;
        public String androidScheme;
    }
}
