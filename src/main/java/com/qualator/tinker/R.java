package com.qualator.tinker;

public final class R {

    /**
     * Resource id. It must equal the packaged resource table's id.
     */
    public static final class anim {
        public static final int null_anim = 2131034152;

        public anim() {
        }
    }

    /**
     * Resource id. It must equal the packaged resource table's id.
     */
    public static final class array {
        public static final int env_array = 2131558400;

        public array() {
        }
    }

    /**
     * Resource ids. Each must equal the packaged resource table's id.
     */
    public static final class id {
        public static final int kd_root = 2131689509;
        public static final int progressBar = 2131690268;

        public id() {
        }
    }

    /**
     * Resource id. It must equal the packaged resource table's id.
     */
    public static final class layout {
        public static final int loading = 2130968789;

        public layout() {
        }
    }

    /**
     * String resource ids. Each value must match the id of the same-named string in the packaged
     * resource table. A mismatch makes getString return another string or throw
     * Resources.NotFoundException.
     */
    public static final class string {
        public static final int config_name = 2131230868;
        public static final int env_switch = 2131230870;
        public static final int permission_cancel = 2131231027;
        public static final int permission_desc_calendar = 2131231028;
        public static final int permission_desc_camera = 2131231029;
        public static final int permission_desc_contacts = 2131231030;
        public static final int permission_desc_location = 2131231031;
        public static final int permission_desc_microphone = 2131231032;
        public static final int permission_desc_phone = 2131231033;
        public static final int permission_desc_sensors = 2131231034;
        public static final int permission_desc_sms = 2131231035;
        public static final int permission_desc_storage = 2131231036;
        public static final int permission_end = 2131231037;
        public static final int permission_header = 2131231038;
        public static final int permission_help = 2131231039;
        public static final int permission_setting = 2131231040;
        public static final int vap_host = 2131231086;
        public static final int vap_http = 2131231087;
        public static final int vap_https = 2131231088;
        public static final int wdut_version = 2131231089;

        public string() {
        }
    }
}
