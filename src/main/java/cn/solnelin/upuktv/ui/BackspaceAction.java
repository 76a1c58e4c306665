package cn.solnelin.upuktv.ui;

/**
 * Zero-argument callback that deletes one character through the keyboard.
 */
public final class BackspaceAction extends w1.f_2 implements v1.a_2 {
    final UyghurKeyboardView keyboard;

    public BackspaceAction(UyghurKeyboardView keyboard) {
        super(0);
        this.keyboard = keyboard;
    }

    public final void doBackspace() {
        keyboard.backspace();
    }

    @Override
    public Object invoke() {
        doBackspace();
        return m1.h_2.a;
    }
}
