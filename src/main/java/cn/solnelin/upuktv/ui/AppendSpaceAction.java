package cn.solnelin.upuktv.ui;

/**
 * Zero-argument callback that appends a single space to the keyboard's text.
 */
public final class AppendSpaceAction extends w1.f_2 implements v1.a_2 {
    final UyghurKeyboardView keyboard;

    public AppendSpaceAction(UyghurKeyboardView keyboard) {
        super(0);
        this.keyboard = keyboard;
    }

    public final void doAppend() {
        keyboard.appendText(" ");
    }

    @Override
    public Object invoke() {
        doAppend();
        return m1.h_2.a;
    }
}
