/*
 * Zero-argument callback that appends one space character to the keyboard's text through
 * appendText, returning Unit so Kotlin callers can treat it as a plain action.
 */
package cn.solnelin.upuktv.ui;

public final class AppendSpaceAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
        return kotlin.Unit.INSTANCE;
    }
}
