package com.ixvivia.myspeakerlite;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int back=2131165271;        public static int back1=2131165272;        public static int border1=2131165273;        public static int border2=2131165274;        public static int border3=2131165275;        public static int cancel=2131165284;        public static int cursor=2131165285;        public static int cursor1=2131165286;        public static int go=2131165292;        public static int ic_launcher=2131165295;        public static int kbdleftgreen=2131165303;        public static int kbdleftmenu=2131165304;        public static int kbdleftorange=2131165305;        public static int kbdleftyellow=2131165306;        public static int kbdmidgreen=2131165307;        public static int kbdmidmenu=2131165308;        public static int kbdmidorange=2131165309;        public static int kbdmidyellow=2131165310;        public static int kbdrightgreen=2131165311;        public static int kbdrightmenu=2131165312;        public static int kbdrightorange=2131165313;        public static int kbdrightyellow=2131165314;        public static int keyboardkeymiddle=2131165315;        public static int keyboardleft=2131165316;        public static int keyboardright=2131165317;        public static int mainround1=2131165326;        public static int mainround2=2131165327;        public static int mainround3=2131165328;        public static int mainround5=2131165329;        public static int mainround6=2131165330;        public static int no=2131165352;        public static int portset=2131165365;        public static int portset1=2131165366;        public static int portset2=2131165367;        public static int rounded=2131165368;        public static int rounded1=2131165369;        public static int roundedborder=2131165370;        public static int roundgrey=2131165371;        public static int save=2131165372;        public static int sym_keyboard_123=2131165373;        public static int sym_keyboard_abc=2131165374;        public static int sym_keyboard_delete=2131165375;        public static int sym_keyboard_done=2131165376;        public static int sym_keyboard_down=2131165377;        public static int sym_keyboard_left=2131165378;        public static int sym_keyboard_return=2131165379;        public static int sym_keyboard_right=2131165380;        public static int sym_keyboard_shift=2131165381;        public static int sym_keyboard_up=2131165382;        public static int yes=2131165387;    }

    public static final class id {
        private id() {}

        public static int action_settings=2131230787;        public static int back=2131230809;        public static int cancel=2131230824;        public static int caption=2131230826;        public static int caption1=2131230827;        public static int caption2=2131230828;        public static int commands=2131230853;        public static int cursor1=2131230866;        public static int delete=2131230875;        public static int deleteinstr=2131230876;        public static int exitins=2131230916;        public static int go=2131230938;        public static int grid_item_label=2131230942;        public static int heading=2131230948;        public static int imageView1=2131230960;        public static int infobox=2131230964;        public static int input=2131230965;        public static int instructions=2131230966;        public static int list_title=2131230983;        public static int main_delete=2131230986;        public static int main_layout=2131230987;        public static int menu_layout=2131231011;        public static int no=2131231058;        public static int onoff1=2131231070;        public static int onoff2=2131231071;        public static int optionbox=2131231072;        public static int optiontext=2131231073;        public static int phrase=2131231088;        public static int pkview=2131231090;        public static int save=2131231106;        public static int savedtext=2131231109;        public static int title=2131231206;        public static int words=2131231238;        public static int yes=2131231244;    }

    public static final class dimen {
        public static int activity_horizontal_margin=2131099730;        public static int activity_vertical_margin=2131099731;
        private dimen() {}
    }

    public static final class layout {
        private layout() {}

        public static int delete=2131427357;        public static int greyrow=2131427373;        public static int info=2131427374;        public static int list_phrases=2131427375;        public static int main=2131427380;        public static int mainrow1=2131427381;        public static int mainrow5=2131427382;        public static int mainrow6=2131427383;        public static int menu=2131427398;        public static int options=2131427435;
    }

    public static final class string {
        private string() {}

        public static int action_settings=2131689499;        public static int app_name=2131689501;        public static int back=2131689503;        public static int caption=2131689506;        public static int commands=2131689512;        public static int del1=2131689513;        public static int delete=2131689514;        public static int delete1=2131689515;        public static int desc=2131689516;        public static int info1=2131689523;        public static int input=2131689524;        public static int instr=2131689525;        public static int instruct=2131689526;        public static int menu=2131689564;        public static int myphrase=2131689601;        public static int nospcs=2131689604;        public static int nowifi=2131689605;        public static int off=2131689606;        public static int on=2131689607;        public static int option1=2131689608;        public static int option2=2131689609;        public static int option3=2131689610;        public static int option4=2131689611;        public static int phrases=2131689617;        public static int spchcomm=2131689619;        public static int stphrases=2131689621;        public static int title=2131689622;        public static int txtentry=2131689623;        public static int updating=2131689624;        public static int warn1=2131689625;        public static int warn2=2131689626;        public static int warn3=2131689627;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme=2131755016;        public static int AppTheme=2131755017;
    }

    public static final class raw {
        private raw() {}

        public static int welcome=2131623936;    }

    public static final class menu {
        private menu() {}

        public static int my_speaker_lite=2131492864;
    }
}
