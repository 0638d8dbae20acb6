package hr.ixvemex.android.sisalscanner;

public final class R {

    public static final class attr {
        public static final int camera_id = 2130903129;
        public static final int show_fps = 2130903434;
    }

    public static final class color {
        public static final int possible_result_points = 2131034247;
        public static final int result_points = 2131034270;
        public static final int viewfinder_border = 2131034317;
        public static final int viewfinder_laser = 2131034318;
        public static final int viewfinder_mask = 2131034319;
        public static final int result_view = 2131034272;
        public static final int contents_text = 2131034181;
        public static final int encode_view = 2131034207;
        public static final int transparent = 2131034316;
        public static final int result_minor_text = 2131034269;
        public static final int result_text = 2131034271;
        public static final int status_text = 2131034291;
    }

    public static final class id {
        public static final int front = 2131230876;
        public static final int back = 2131230770;
        public static final int any = 2131230762;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296267;
        public static final int viewfinder_border_width = 2131296268;
    }

    public static final class styleable {
        public static final int CameraBridgeViewBase_camera_id = 0;
        public static final int CameraBridgeViewBase_show_fps = 1;
        public static final int[] CameraBridgeViewBase = {2130903129, 2130903434};
    }

    public static final class string {
        public static final int app_name = 2131624081;
    }
}
