package me.evdanor.switchbutton;

public final class R {
    public static final class attr {
        public static final int frameDrawable = 2130772534;
        public static final int sliderDrawable = 2130772537;
        public static final int stateDrawable = 2130772535;
        public static final int stateMaskDrawable = 2130772536;
        public static final int withTextInterval = 2130772538;
    }

    public static final class styleable {
        public static final int SwitchButton_frameDrawable = 0;
        public static final int SwitchButton_sliderDrawable = 3;
        public static final int SwitchButton_stateDrawable = 1;
        public static final int SwitchButton_stateMaskDrawable = 2;
        public static final int SwitchButton_withTextInterval = 4;
        public static final int[] SwitchButton = {R.attr.frameDrawable, R.attr.stateDrawable, R.attr.stateMaskDrawable, R.attr.sliderDrawable, R.attr.withTextInterval};
    }
}
